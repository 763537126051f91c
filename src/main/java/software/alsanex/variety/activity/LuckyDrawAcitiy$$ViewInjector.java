/*
 * Generated ButterKnife binder for LuckyDrawAcitiy's view fields. inject looks up 27 views by
 * resource id in the source layout, casts each one to its field's type and stores it on the target
 * activity. reset clears the same 27 fields to null. The ids and field names here must stay in
 * step with the @InjectView annotations on the activity. inject can only succeed after the
 * activity's layout has been set, because each lookup searches views that already exist.
 */
package software.alsanex.variety.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyGallery;
import software.alsanex.variety.view.MyScrollView;

/**
 * The type bound T extends LuckyDrawAcitiy lets the generated code assign the activity's
 * package-private fields directly. This only works because both classes are in the same package.
 */
public class LuckyDrawAcitiy$$ViewInjector<T extends LuckyDrawAcitiy> implements ButterKnife.Injector<T> {
  /**
   * Runs once per ButterKnife.inject call. The finder decides how views are found in source; here
   * source is the activity itself. Each required lookup throws an IllegalStateException if the id
   * is missing from the layout, and the quoted description names the field in that message. The
   * first missing view stops the method, so any fields listed after it stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_luck_rule, "field 'tlLuckRule'");
    // castView infers the target type from the field it is assigned to, here a RelativeLayout. If
    // the view in the layout has a different class, it throws an IllegalStateException that also
    // carries the description, rather than a bare ClassCastException.
    target.tlLuckRule = finder.castView(view, R.id.tl_luck_rule, "field 'tlLuckRule'");
    view = finder.findRequiredView(source, R.id.productinfo_gallery_guanggao, "field 'g_guanggao'");
    // The field is a MyGallery, so the layout must declare that custom view under this id. A plain
    // Gallery would fail at this cast.
    target.g_guanggao = finder.castView(view, R.id.productinfo_gallery_guanggao, "field 'g_guanggao'");
    view = finder.findRequiredView(source, R.id.productinfo_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
    target.i_ll_guanggao_zhishiqi = finder.castView(view, R.id.productinfo_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.progress_bar_parent, "field 'progressBarParent'");
    target.progressBarParent = finder.castView(view, R.id.progress_bar_parent, "field 'progressBarParent'");
    view = finder.findRequiredView(source, R.id.tv_issue_name, "field 'tvIssueName'");
    target.tvIssueName = finder.castView(view, R.id.tv_issue_name, "field 'tvIssueName'");
    view = finder.findRequiredView(source, R.id.tv_need_all_number, "field 'tvNeedAllNumber'");
    target.tvNeedAllNumber = finder.castView(view, R.id.tv_need_all_number, "field 'tvNeedAllNumber'");
    view = finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'");
    target.tvGoodsNumber = finder.castView(view, R.id.tv_goods_number, "field 'tvGoodsNumber'");
    view = finder.findRequiredView(source, R.id.tv_canyu_number, "field 'tvCanyuNumber'");
    target.tvCanyuNumber = finder.castView(view, R.id.tv_canyu_number, "field 'tvCanyuNumber'");
    view = finder.findRequiredView(source, R.id.tv_canyu_all_phone, "field 'tvCanyuAllPhone'");
    target.tvCanyuAllPhone = finder.castView(view, R.id.tv_canyu_all_phone, "field 'tvCanyuAllPhone'");
    view = finder.findRequiredView(source, R.id.rl_canyu, "field 'rlCanyu'");
    target.rlCanyu = finder.castView(view, R.id.rl_canyu, "field 'rlCanyu'");
    view = finder.findRequiredView(source, R.id.lisview_lucky, "field 'lisviewLucky'");
    // The list of winners must be a ListViewNoScroll in the layout to pass this cast.
    target.lisviewLucky = finder.castView(view, R.id.lisview_lucky, "field 'lisviewLucky'");
    view = finder.findRequiredView(source, R.id.infodetail_rl_exitlogin, "field 'infodetailRlExitlogin'");
    target.infodetailRlExitlogin = finder.castView(view, R.id.infodetail_rl_exitlogin, "field 'infodetailRlExitlogin'");
    view = finder.findRequiredView(source, R.id.rl_lucky_good, "field 'rlLuckyGood'");
    target.rlLuckyGood = finder.castView(view, R.id.rl_lucky_good, "field 'rlLuckyGood'");
    view = finder.findRequiredView(source, R.id.lucky_recyclerview, "field 'luckyRecyclerview'");
    // The recycler view is bound here. The activity installs its layout manager and adapter later,
    // in inViewData.
    target.luckyRecyclerview = finder.castView(view, R.id.lucky_recyclerview, "field 'luckyRecyclerview'");
    view = finder.findRequiredView(source, R.id.rl_issue, "field 'rlIssue'");
    target.rlIssue = finder.castView(view, R.id.rl_issue, "field 'rlIssue'");
    view = finder.findRequiredView(source, R.id.rl_all_luccky, "field 'rlAllLuccky'");
    target.rlAllLuccky = finder.castView(view, R.id.rl_all_luccky, "field 'rlAllLuccky'");
    view = finder.findRequiredView(source, R.id.rl_image_text, "field 'rlImageText'");
    target.rlImageText = finder.castView(view, R.id.rl_image_text, "field 'rlImageText'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_tiem_tow, "field 'tvTiemTow'");
    target.tvTiemTow = finder.castView(view, R.id.tv_tiem_tow, "field 'tvTiemTow'");
    view = finder.findRequiredView(source, R.id.rl_canyu_true, "field 'rlCanyuTrue'");
    target.rlCanyuTrue = finder.castView(view, R.id.rl_canyu_true, "field 'rlCanyuTrue'");
    view = finder.findRequiredView(source, R.id.tv_canyu_false, "field 'tvCanyuFalse'");
    target.tvCanyuFalse = finder.castView(view, R.id.tv_canyu_false, "field 'tvCanyuFalse'");
    view = finder.findRequiredView(source, R.id.tv_canpin_miaoshu, "field 'tvCanpinMiaoshu'");
    target.tvCanpinMiaoshu = finder.castView(view, R.id.tv_canpin_miaoshu, "field 'tvCanpinMiaoshu'");
    view = finder.findRequiredView(source, R.id.rl_time_item, "field 'rlTimeItem'");
    target.rlTimeItem = finder.castView(view, R.id.rl_time_item, "field 'rlTimeItem'");
    view = finder.findRequiredView(source, R.id.rl_jilu, "field 'rlJilu'");
    target.rlJilu = finder.castView(view, R.id.rl_jilu, "field 'rlJilu'");
    view = finder.findRequiredView(source, R.id.lrl_lucky_canyu, "field 'lrlLuckyCanyu'");
    target.lrlLuckyCanyu = finder.castView(view, R.id.lrl_lucky_canyu, "field 'lrlLuckyCanyu'");
    view = finder.findRequiredView(source, R.id.scrollview_lucky, "field 'scrollviewLucky'");
    // The scroll view is bound last. The activity resizes it through its layout params when data
    // arrives.
    target.scrollviewLucky = finder.castView(view, R.id.scrollview_lucky, "field 'scrollviewLucky'");
  }

  /**
   * Releases the view references so the activity no longer holds the detached views. It nulls
   * exactly the 27 fields that inject sets, and it must be kept in step with that method when a
   * view is added or removed.
   */
  @Override public void reset(T target) {
    target.tlLuckRule = null;
    target.g_guanggao = null;
    target.i_ll_guanggao_zhishiqi = null;
    target.tvGoodsName = null;
    target.progressBarParent = null;
    target.tvIssueName = null;
    target.tvNeedAllNumber = null;
    target.tvGoodsNumber = null;
    target.tvCanyuNumber = null;
    target.tvCanyuAllPhone = null;
    target.rlCanyu = null;
    target.lisviewLucky = null;
    target.infodetailRlExitlogin = null;
    target.rlLuckyGood = null;
    target.luckyRecyclerview = null;
    target.rlIssue = null;
    target.rlAllLuccky = null;
    target.rlImageText = null;
    target.tvTime = null;
    target.tvTiemTow = null;
    target.rlCanyuTrue = null;
    target.tvCanyuFalse = null;
    target.tvCanpinMiaoshu = null;
    target.rlTimeItem = null;
    target.rlJilu = null;
    target.lrlLuckyCanyu = null;
    // After this line, any activity code that touches these fields would hit a
    // NullPointerException until inject runs again.
    target.scrollviewLucky = null;
  }
}
