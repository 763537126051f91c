/*
 * ButterKnife injector for BestsellerAdapter.ViewHolder: inject finds the banner image and the
 * product RecyclerView by id and casts them into their fields, failing if either is missing; reset
 * nulls both.
 */
package software.alsanex.variety.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class BestsellerAdapter$ViewHolder$$ViewInjector<T extends BestsellerAdapter.ViewHolder> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_bestseller_imageview, "field 'mImageBestsellerImageview'");
    target.mImageBestsellerImageview = finder.castView(view, R.id.image_bestseller_imageview, "field 'mImageBestsellerImageview'");
    view = finder.findRequiredView(source, R.id.recyle_view, "field 'mRecyleView'");
    target.mRecyleView = finder.castView(view, R.id.recyle_view, "field 'mRecyleView'");
  }

  /**
   * Drops the view references held by the holder.
   */
  @Override public void reset(T target) {
    target.mImageBestsellerImageview = null;
    target.mRecyleView = null;
  }
}
