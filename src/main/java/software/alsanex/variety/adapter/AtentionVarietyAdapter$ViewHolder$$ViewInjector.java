/*
 * ButterKnife injector for AtentionVarietyAdapter.ViewHolder. inject finds each of the three
 * required views by id in the row and casts it into its field; reset sets the fields back to null.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class AtentionVarietyAdapter$ViewHolder$$ViewInjector<T extends AtentionVarietyAdapter.ViewHolder> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent from the row.
    view = finder.findRequiredView(source, R.id.item_variety_iv_listview, "field 'mIvVaritey'");
    target.mIvVaritey = finder.castView(view, R.id.item_variety_iv_listview, "field 'mIvVaritey'");
    view = finder.findRequiredView(source, R.id.item_variety_details_listview, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.item_variety_details_listview, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.item_focus_on_listview, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_focus_on_listview, "field 'mTvContent'");
  }

  /**
   * Drops the view references held by the holder.
   */
  @Override public void reset(T target) {
    target.mIvVaritey = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
