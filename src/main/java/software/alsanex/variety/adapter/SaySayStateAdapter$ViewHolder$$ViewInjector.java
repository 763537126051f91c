/*
 * Binds the eight views of a like-or-comment row into the fields of a
 * SaySayStateAdapter.ViewHolder, reached through ButterKnife.inject in the holder's constructor.
 * inject finds each view by resource id in the inflated row, casts it to the field's type and
 * names the field in any failure. reset nulls the same eight fields.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class SaySayStateAdapter$ViewHolder$$ViewInjector<T extends SaySayStateAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.zan_image_user, "field 'mZanImageUser'");
    target.mZanImageUser = (ImageView) finder.castView(view, R.id.zan_image_user, "field 'mZanImageUser'");
    view = (View) finder.findRequiredView(source, R.id.zan_user_tv, "field 'mZanUserTv'");
    target.mZanUserTv = (TextView) finder.castView(view, R.id.zan_user_tv, "field 'mZanUserTv'");
    view = (View) finder.findRequiredView(source, R.id.my_say_image, "field 'mMySayImage'");
    target.mMySayImage = (ImageView) finder.castView(view, R.id.my_say_image, "field 'mMySayImage'");
    view = (View) finder.findRequiredView(source, R.id.my_con, "field 'mMyCon'");
    target.mMyCon = (TextView) finder.castView(view, R.id.my_con, "field 'mMyCon'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_zan_type, "field 'mTvZanType'");
    target.mTvZanType = (TextView) finder.castView(view, R.id.tv_zan_type, "field 'mTvZanType'");
    // The RelativeLayout field rlMy is bound from R.id.my_ll, so a layout that makes my_ll a
    // different view class fails at castView.
    view = (View) finder.findRequiredView(source, R.id.item_chose, "field 'item_chose'");
    target.item_chose = (ImageView) finder.castView(view, R.id.item_chose, "field 'item_chose'");
    view = (View) finder.findRequiredView(source, R.id.my_ll, "field 'rlMy'");
    target.rlMy = (RelativeLayout) finder.castView(view, R.id.my_ll, "field 'rlMy'");
  }

  /**
   * Must list every field that inject sets, so the holder keeps no view after reset.
   */
  @Override public void reset(T target) {
    target.mZanImageUser = null;
    target.mZanUserTv = null;
    target.mMySayImage = null;
    target.mMyCon = null;
    target.mTvTime = null;
    target.mTvZanType = null;
    target.item_chose = null;
    target.rlMy = null;
  }
}
