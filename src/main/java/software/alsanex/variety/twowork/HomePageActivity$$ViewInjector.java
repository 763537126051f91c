/*
 * Binds HomePageActivity's view fields and click handlers to views found in a hierarchy, and later
 * clears the fields. inject walks a fixed list of ids. For each id, findRequiredView finds the
 * view in source, castView assigns it to the matching field on target, and where a handler exists
 * a DebouncingOnClickListener on that same view forwards the tap to a target method. reset nulls
 * every field that inject assigned and detaches no listeners. inject must run after the layout
 * holding these ids is set, and the fields stay null until then.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class HomePageActivity$$ViewInjector<T extends HomePageActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can capture it. Each quoted description
   * string is only used in the exception thrown when an id is missing or its view has the wrong
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so every id in this method must exist in the
    // layout. castView casts to whatever type the receiving field declares, so changing a field's
    // widget type in the activity must match the layout.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.user_image_photo, "field 'userImagePhoto'");
    target.userImagePhoto = finder.castView(view, R.id.user_image_photo, "field 'userImagePhoto'");
    view = finder.findRequiredView(source, R.id.user_level, "field 'userLevel'");
    target.userLevel = finder.castView(view, R.id.user_level, "field 'userLevel'");
    view = finder.findRequiredView(source, R.id.customer_number, "field 'customerNumber'");
    target.customerNumber = finder.castView(view, R.id.customer_number, "field 'customerNumber'");
    view = finder.findRequiredView(source, R.id.sale_number, "field 'saleNumber'");
    target.saleNumber = finder.castView(view, R.id.sale_number, "field 'saleNumber'");
    view = finder.findRequiredView(source, R.id.return_money_number, "field 'returnMoneyNumber'");
    target.returnMoneyNumber = finder.castView(view, R.id.return_money_number, "field 'returnMoneyNumber'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.shared_customer_number, "field 'sharedCustomerNumber'");
    target.sharedCustomerNumber = finder.castView(view, R.id.shared_customer_number, "field 'sharedCustomerNumber'");
    view = finder.findRequiredView(source, R.id.home_pager_share_bonus_number, "field 'homePagerShareBonusNumber'");
    target.homePagerShareBonusNumber = finder.castView(view, R.id.home_pager_share_bonus_number, "field 'homePagerShareBonusNumber'");
    // The listener must be attached right after this lookup, while view still refers to this
    // button. Reordering the reassignments of view would hang the handler on a different widget.
    // This button calls the no-argument onClick(), whereas tv_say and tv_daka call the
    // onClick(View) overload.
    view = finder.findRequiredView(source, R.id.btn_go_ta_say_say, "field 'btnGoTaSaySay' and method 'onClick'");
    target.btnGoTaSaySay = finder.castView(view, R.id.btn_go_ta_say_say, "field 'btnGoTaSaySay'");
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick call, so a double tap
    // starts at most one screen or popup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home_pager_share_customer_number, "field 'tvHomePagerShareCustomerNumber'");
    target.tvHomePagerShareCustomerNumber = finder.castView(view, R.id.tv_home_pager_share_customer_number, "field 'tvHomePagerShareCustomerNumber'");
    view = finder.findRequiredView(source, R.id.tv_home_pager_sale_number, "field 'tvHomePagerSaleNumber'");
    target.tvHomePagerSaleNumber = finder.castView(view, R.id.tv_home_pager_sale_number, "field 'tvHomePagerSaleNumber'");
    view = finder.findRequiredView(source, R.id.tv_home_pager_share_bonus_number, "field 'tvHomePagerShareBonusNumber'");
    target.tvHomePagerShareBonusNumber = finder.castView(view, R.id.tv_home_pager_share_bonus_number, "field 'tvHomePagerShareBonusNumber'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.user_name, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.ll_saysa, "field 'll_saysa'");
    target.ll_saysa = finder.castView(view, R.id.ll_saysa, "field 'll_saysa'");
    // go_attention and go_private_message both route to onClickGo(View), which tells them apart by
    // p0's id, so the clicked view itself must be passed through.
    view = finder.findRequiredView(source, R.id.go_attention, "field 'isAnttent' and method 'onClickGo'");
    target.isAnttent = finder.castView(view, R.id.go_attention, "field 'isAnttent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickGo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_private_message, "field 'ivMessagePrivate' and method 'onClickGo'");
    target.ivMessagePrivate = finder.castView(view, R.id.go_private_message, "field 'ivMessagePrivate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickGo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.total_sale_number, "field 'tvSaleTotal'");
    target.tvSaleTotal = finder.castView(view, R.id.total_sale_number, "field 'tvSaleTotal'");
    view = finder.findRequiredView(source, R.id.share_daka_ll, "field 'share_daka_ll' and method 'kenowGui'");
    target.share_daka_ll = finder.castView(view, R.id.share_daka_ll, "field 'share_daka_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.kenowGui(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_say, "field 'mTvSay' and method 'onClick'");
    target.mTvSay = finder.castView(view, R.id.tv_say, "field 'mTvSay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_daka, "field 'mTvDaka' and method 'onClick'");
    target.mTvDaka = finder.castView(view, R.id.tv_daka, "field 'mTvDaka'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_kehu_top, "field 'rlKehuTop'");
    target.rlKehuTop = finder.castView(view, R.id.rl_kehu_top, "field 'rlKehuTop'");
    // goKeHu takes no view argument, so the view passed to doClick is dropped here.
    view = finder.findRequiredView(source, R.id.share_kehu_number, "field 'shareKehuNumber' and method 'goKeHu'");
    target.shareKehuNumber = finder.castView(view, R.id.share_kehu_number, "field 'shareKehuNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goKeHu();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bg_head, "field 'rl_head'");
    target.rl_head = finder.castView(view, R.id.rl_bg_head, "field 'rl_head'");
    view = finder.findRequiredView(source, R.id.scroll_view_daka, "field 'scroll_view_daka'");
    target.scroll_view_daka = finder.castView(view, R.id.scroll_view_daka, "field 'scroll_view_daka'");
    view = finder.findRequiredView(source, R.id.tv_qianming, "field 'tv_qianming'");
    target.tv_qianming = finder.castView(view, R.id.tv_qianming, "field 'tv_qianming'");
    view = finder.findRequiredView(source, R.id.tv_fun, "field 'tv_fun'");
    target.tv_fun = finder.castView(view, R.id.tv_fun, "field 'tv_fun'");
    view = finder.findRequiredView(source, R.id.tv_kehu, "field 'tv_kehu'");
    target.tv_kehu = finder.castView(view, R.id.tv_kehu, "field 'tv_kehu'");
    // kehu_ll gets a click handler but no field, which is why reset has no line for it.
    view = finder.findRequiredView(source, R.id.kehu_ll, "method 'onClickiii'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickiii();
        }
      });
  }

  /**
   * After reset the fields read null. Any listener attached in inject stays on its view and still
   * calls methods on target.
   */
  @Override public void reset(T target) {
    target.backImage = null;
    target.userImagePhoto = null;
    target.userLevel = null;
    target.customerNumber = null;
    target.saleNumber = null;
    target.returnMoneyNumber = null;
    target.llBottom = null;
    target.sharedCustomerNumber = null;
    target.homePagerShareBonusNumber = null;
    target.btnGoTaSaySay = null;
    target.tvHomePagerShareCustomerNumber = null;
    target.tvHomePagerSaleNumber = null;
    target.tvHomePagerShareBonusNumber = null;
    target.tvUsername = null;
    target.ll_saysa = null;
    target.isAnttent = null;
    target.ivMessagePrivate = null;
    target.tvSaleTotal = null;
    target.share_daka_ll = null;
    target.mTvSay = null;
    target.mTvDaka = null;
    target.rlKehuTop = null;
    target.shareKehuNumber = null;
    target.rl_head = null;
    target.scroll_view_daka = null;
    target.tv_qianming = null;
    target.tv_fun = null;
    target.tv_kehu = null;
  }
}
