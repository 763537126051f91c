/*
 * Binds the eleven view fields of RefreshFootAdapter.ItemViewHolder to views in a row layout by
 * resource id, and clears them again. ButterKnife.inject, called in the holder's constructor, runs
 * inject with the row view as source. reset sets each of those fields back to null.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

/**
 * The type bound on T lets inject and reset write the holder's package-private fields directly,
 * with no reflection.
 */
public class RefreshFootAdapter$ItemViewHolder$$ViewInjector<T extends RefreshFootAdapter.ItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view does not match the field's type. The quoted field text names the field in the error
    // message, so a layout missing any of these ids fails when the row holder is created rather
    // than on later use.
    view = finder.findRequiredView(source, R.id.item_touxiang_listview, "field 'mIvICon'");
    target.mIvICon = finder.castView(view, R.id.item_touxiang_listview, "field 'mIvICon'");
    view = finder.findRequiredView(source, R.id.item_name_listview, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_name_listview, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_time_listview, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_time_listview, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.pinglunren, "field 'mTvCarlis1'");
    target.mTvCarlis1 = finder.castView(view, R.id.pinglunren, "field 'mTvCarlis1'");
    view = finder.findRequiredView(source, R.id.pinglunhuati1, "field 'mTvhuati1'");
    target.mTvhuati1 = finder.castView(view, R.id.pinglunhuati1, "field 'mTvhuati1'");
    view = finder.findRequiredView(source, R.id.punlun2, "field 'mTvCarlis2'");
    target.mTvCarlis2 = finder.castView(view, R.id.punlun2, "field 'mTvCarlis2'");
    view = finder.findRequiredView(source, R.id.pingunhuati, "field 'mTvhuati2'");
    target.mTvhuati2 = finder.castView(view, R.id.pingunhuati, "field 'mTvhuati2'");
    view = finder.findRequiredView(source, R.id.zhaopian, "field 'mIvPhono'");
    target.mIvPhono = finder.castView(view, R.id.zhaopian, "field 'mIvPhono'");
    view = finder.findRequiredView(source, R.id.pinglunren3, "field 'mTvCarlis3'");
    target.mTvCarlis3 = finder.castView(view, R.id.pinglunren3, "field 'mTvCarlis3'");
    view = finder.findRequiredView(source, R.id.xiangqing, "field 'mTvDetails'");
    target.mTvDetails = finder.castView(view, R.id.xiangqing, "field 'mTvDetails'");
  }

  /**
   * Nulls the same eleven fields that inject filled, in the same order, so the holder no longer
   * refers to the row's views.
   */
  @Override public void reset(T target) {
    target.mIvICon = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.button = null;
    target.mTvCarlis1 = null;
    target.mTvhuati1 = null;
    target.mTvCarlis2 = null;
    target.mTvhuati2 = null;
    target.mIvPhono = null;
    target.mTvCarlis3 = null;
    target.mTvDetails = null;
  }
}
