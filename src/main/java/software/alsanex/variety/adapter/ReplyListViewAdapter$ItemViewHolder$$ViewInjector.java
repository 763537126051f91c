/*
 * Binds the ten views of a reply-list row into the fields of a
 * ReplyListViewAdapter.ItemViewHolder, and clears them again. ButterKnife.inject is called from
 * the holder's constructor with the inflated row and reaches inject here. inject fills each field
 * by finding its resource id in that row and casting the found view to the field's type. reset
 * sets the same fields back to null.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.view.MyImageView;

public class ReplyListViewAdapter$ItemViewHolder$$ViewInjector<T extends ReplyListViewAdapter.ItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a row layout without one of these ids makes injection
   * fail rather than leave that field null. The quoted field name goes into the failure message.
   * castView also names the field when the view's class doesn't match, for example a plain
   * ImageView under item_touxiang_listview where a MyImageView is wanted.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_touxiang_listview, "field 'mIvICon'");
    target.mIvICon = (MyImageView) finder.castView(view, R.id.item_touxiang_listview, "field 'mIvICon'");
    view = (View) finder.findRequiredView(source, R.id.item_name_listview, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.item_name_listview, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.item_time_listview, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.item_time_listview, "field 'mTvTime'");
    view = (View) finder.findRequiredView(source, R.id.pinglunren, "field 'mTvCarlis1'");
    target.mTvCarlis1 = (TextView) finder.castView(view, R.id.pinglunren, "field 'mTvCarlis1'");
    view = (View) finder.findRequiredView(source, R.id.pinglunhuati1, "field 'mTvhuati1'");
    target.mTvhuati1 = (TextView) finder.castView(view, R.id.pinglunhuati1, "field 'mTvhuati1'");
    view = (View) finder.findRequiredView(source, R.id.punlun2, "field 'mTvCarlis2'");
    target.mTvCarlis2 = (TextView) finder.castView(view, R.id.punlun2, "field 'mTvCarlis2'");
    view = (View) finder.findRequiredView(source, R.id.pingunhuati, "field 'mTvhuati2'");
    target.mTvhuati2 = (TextView) finder.castView(view, R.id.pingunhuati, "field 'mTvhuati2'");
    view = (View) finder.findRequiredView(source, R.id.zhaopian, "field 'mIvPhono'");
    target.mIvPhono = (ImageView) finder.castView(view, R.id.zhaopian, "field 'mIvPhono'");
    view = (View) finder.findRequiredView(source, R.id.pinglunren3, "field 'mTvCarlis3'");
    target.mTvCarlis3 = (TextView) finder.castView(view, R.id.pinglunren3, "field 'mTvCarlis3'");
    view = (View) finder.findRequiredView(source, R.id.xiangqing, "field 'mTvDetails'");
    target.mTvDetails = (TextView) finder.castView(view, R.id.xiangqing, "field 'mTvDetails'");
  }

  /**
   * Drops the holder's references to all ten views, matching the fields that inject assigns, so a
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mIvICon = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvCarlis1 = null;
    target.mTvhuati1 = null;
    target.mTvCarlis2 = null;
    target.mTvhuati2 = null;
    target.mIvPhono = null;
    target.mTvCarlis3 = null;
    target.mTvDetails = null;
  }
}
