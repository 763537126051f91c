/*
 * Binds the four views of a best-seller row holder from a layout. inject looks up each id in
 * source and casts the view to the field's type, and fails when a view is absent or of the wrong
 * type. reset nulls the same four fields so the holder drops its view references.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class BsetSellerHorAdapter$ViewHolder$$ViewInjector<T extends BsetSellerHorAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Each quoted string is the field description that ButterKnife puts into its error message
    // when the id is missing or the cast fails.
    View view = (View)finder.findRequiredView(source, R.id.image_product, "field 'mImageProduct'");
    target.mImageProduct = ((ImageView)finder.castView(view, R.id.image_product, "field 'mImageProduct'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = ((TextView)finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'"));
    view = (View)finder.findRequiredView(source, R.id.ll_price, "field 'mLlPrice'");
    target.mLlPrice = ((TextView)finder.castView(view, R.id.ll_price, "field 'mLlPrice'"));
    view = (View)finder.findRequiredView(source, R.id.view_product, "field 'mViewProduct'");
    target.mViewProduct = ((LinearLayout)finder.castView(view, R.id.view_product, "field 'mViewProduct'"));
  }

  public void reset(T target)
  {
    target.mImageProduct = null;
    target.mTvProductName = null;
    target.mLlPrice = null;
    target.mViewProduct = null;
  }
}
