/*
 * Fills the seven view fields of WonderfulRecommendationAdapter.ViewHolder from a row view and
 * clears them again. inject looks up each field's resource id in source, casts the view to the
 * field's type and assigns it. reset sets the same seven fields back to null. ViewHolder's
 * constructor triggers inject through ButterKnife.inject.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class WonderfulRecommendationAdapter$ViewHolder$$ViewInjector<T extends software.alsanex.variety.adapter.WonderfulRecommendationAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * finder hides how views are found in source, here a row view. Each field takes a find step and
   * then a cast step, and the quoted string only labels error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the layout lacks this id, ButterKnife fails here with a message naming
    // the field, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.product_image, "field 'mProductImage'");
    // Casts to the field's declared type, ImageView here. A layout view of another type raises an
    // error that names the field.
    target.mProductImage = finder.castView(view, R.id.product_image, "field 'mProductImage'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.product_desc, "field 'mProductDesc'");
    target.mProductDesc = finder.castView(view, R.id.product_desc, "field 'mProductDesc'");
    view = finder.findRequiredView(source, R.id.money_sing, "field 'mMoneySing'");
    target.mMoneySing = finder.castView(view, R.id.money_sing, "field 'mMoneySing'");
    view = finder.findRequiredView(source, R.id.product_money, "field 'mProductMoney'");
    target.mProductMoney = finder.castView(view, R.id.product_money, "field 'mProductMoney'");
    view = finder.findRequiredView(source, R.id.proudct_sale_number, "field 'mProudctSaleNumber'");
    target.mProudctSaleNumber = finder.castView(view, R.id.proudct_sale_number, "field 'mProudctSaleNumber'");
    view = finder.findRequiredView(source, R.id.proudct_add_shopping, "field 'mProudctAddShopping'");
    target.mProudctAddShopping = finder.castView(view, R.id.proudct_add_shopping, "field 'mProudctAddShopping'");
  }

  /**
   * Drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.mProductImage = null;
    target.mProductName = null;
    target.mProductDesc = null;
    target.mMoneySing = null;
    target.mProductMoney = null;
    target.mProudctSaleNumber = null;
    target.mProudctAddShopping = null;
  }
}
