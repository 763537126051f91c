/*
 * Binds the eight view fields of a ShareDrenListAdapter row holder. inject looks up each view by
 * its resource id inside the given source and casts it to the field's type. reset sets the same
 * fields back to null. ButterKnife.inject(this, view) in the holder's constructor reaches this
 * class, so every id must be present in the row layout when the holder is built, not later when a
 * field is first used.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class ShareDrenListAdapter$ViewHolder$$ViewInjector<T extends ShareDrenListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error that quotes the field description when its id
   * is missing from source, so item_share_dren_list must contain all eight ids. castView then
   * assigns the view to the field's declared type, so each id must sit on a view of that type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_the_number, "field 'tvTheNumber'");
    target.tvTheNumber = finder.castView(view, R.id.tv_the_number, "field 'tvTheNumber'");
    view = finder.findRequiredView(source, R.id.share_dren_image_user, "field 'shareDrenImageUser'");
    target.shareDrenImageUser = finder.castView(view, R.id.share_dren_image_user, "field 'shareDrenImageUser'");
    view = finder.findRequiredView(source, R.id.share_dren_text_blewn, "field 'shareDrenTextBlewn'");
    target.shareDrenTextBlewn = finder.castView(view, R.id.share_dren_text_blewn, "field 'shareDrenTextBlewn'");
    view = finder.findRequiredView(source, R.id.share_dren_image_level_use, "field 'shareDrenImageLevelUse'");
    target.shareDrenImageLevelUse = finder.castView(view, R.id.share_dren_image_level_use, "field 'shareDrenImageLevelUse'");
    view = finder.findRequiredView(source, R.id.image_have_zan, "field 'imageHaveZan'");
    target.imageHaveZan = finder.castView(view, R.id.image_have_zan, "field 'imageHaveZan'");
    view = finder.findRequiredView(source, R.id.ll_love_and_number, "field 'llLoveAndNumber'");
    target.llLoveAndNumber = finder.castView(view, R.id.ll_love_and_number, "field 'llLoveAndNumber'");
    view = finder.findRequiredView(source, R.id.item_mingci, "field 'tvPaiMing'");
    target.tvPaiMing = finder.castView(view, R.id.item_mingci, "field 'tvPaiMing'");
    view = finder.findRequiredView(source, R.id.item_dian_zan, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.item_dian_zan, "field 'tvZan'");
  }

  /**
   * Clears exactly the eight fields set in inject, so the holder no longer points at the row's
   * views. The views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.tvTheNumber = null;
    target.shareDrenImageUser = null;
    target.shareDrenTextBlewn = null;
    target.shareDrenImageLevelUse = null;
    target.imageHaveZan = null;
    target.llLoveAndNumber = null;
    target.tvPaiMing = null;
    target.tvZan = null;
  }
}
