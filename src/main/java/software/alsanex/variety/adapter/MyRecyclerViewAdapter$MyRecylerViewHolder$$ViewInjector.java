/*
 * Binds the seven views of one row into a MyRecyclerViewAdapter.MyRecylerViewHolder. inject finds
 * each view in source by its R.id, casts it to the field's type and stores it. reset sets the same
 * seven fields back to null. The holder's constructor calls ButterKnife.inject, so inject runs
 * before onBindViewHolder reads any of these fields.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class MyRecyclerViewAdapter$MyRecylerViewHolder$$ViewInjector<T extends MyRecyclerViewAdapter.MyRecylerViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Any id missing from the row layout makes findRequiredView throw, and a view whose class does
   * not match its field makes castView throw. The quoted text only names the field in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_iv_icon_recycler, "field 'itemIvIconRecycler'");
    target.itemIvIconRecycler = (ImageView) finder.castView(view, R.id.item_iv_icon_recycler, "field 'itemIvIconRecycler'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_name_recycler, "field 'itemTvNameRecycler'");
    target.itemTvNameRecycler = (TextView) finder.castView(view, R.id.item_tv_name_recycler, "field 'itemTvNameRecycler'");
    view = (View) finder.findRequiredView(source, R.id.item_fans_recycler, "field 'itemFansRecycler'");
    target.itemFansRecycler = (TextView) finder.castView(view, R.id.item_fans_recycler, "field 'itemFansRecycler'");
    view = (View) finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = (LinearLayout) finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    view = (View) finder.findRequiredView(source, R.id.item_first_recycler, "field 'itemFirstRecycler'");
    target.itemFirstRecycler = (TextView) finder.castView(view, R.id.item_first_recycler, "field 'itemFirstRecycler'");
    view = (View) finder.findRequiredView(source, R.id.item_two_recycler, "field 'itemTwoRecycler'");
    target.itemTwoRecycler = (TextView) finder.castView(view, R.id.item_two_recycler, "field 'itemTwoRecycler'");
    view = (View) finder.findRequiredView(source, R.id.item_three_recycler, "field 'itemThreeRecycler'");
    target.itemThreeRecycler = (TextView) finder.castView(view, R.id.item_three_recycler, "field 'itemThreeRecycler'");
  }

  /**
   * After reset the holder keeps no view references, so a later bind on it would reach null
   * fields.
   */
  @Override public void reset(T target) {
    target.itemIvIconRecycler = null;
    target.itemTvNameRecycler = null;
    target.itemFansRecycler = null;
    target.itemLayout = null;
    target.itemFirstRecycler = null;
    target.itemTwoRecycler = null;
    target.itemThreeRecycler = null;
  }
}
