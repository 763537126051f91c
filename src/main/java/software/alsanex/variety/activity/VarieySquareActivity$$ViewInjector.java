/*
 * Binds the square screen's views to the activity's fields and clears them again. inject looks up
 * each layout id in the given source, casts the found view to the type of its field and stores it.
 * reset sets the same eleven fields back to null. The activity must declare every field named here
 * with a matching type. inject must run after its layout is set, since every lookup is required.
 */
package software.alsanex.variety.activity;

import android.view.View;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class VarieySquareActivity$$ViewInjector<T extends software.alsanex.variety.activity.VarieySquareActivity> implements ButterKnife.Injector<T> {

  /**
   * Each pair of calls first finds the view by id, and findRequiredView fails with an error naming
   * the quoted field if the id is absent. castView then converts the view to the field's type and
   * fails the same way on a mismatch. One shared local holds each view between the two calls.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_iv_back, "field 'topIvBack'");
    target.topIvBack = finder.castView(view, R.id.top_iv_back, "field 'topIvBack'");
    view = finder.findRequiredView(source, R.id.top_tv_title, "field 'topTvTitle'");
    target.topTvTitle = finder.castView(view, R.id.top_tv_title, "field 'topTvTitle'");
    view = finder.findRequiredView(source, R.id.top_iv_function, "field 'topIvFunction'");
    target.topIvFunction = finder.castView(view, R.id.top_iv_function, "field 'topIvFunction'");
    view = finder.findRequiredView(source, R.id.top_tv_function, "field 'topTvFunction'");
    target.topTvFunction = finder.castView(view, R.id.top_tv_function, "field 'topTvFunction'");
    view = finder.findRequiredView(source, R.id.varitey_listview1, "field 'variteyListview'");
    target.variteyListview = finder.castView(view, R.id.varitey_listview1, "field 'variteyListview'");
    view = finder.findRequiredView(source, R.id.hot_variety1, "field 'hotVariety1'");
    target.hotVariety1 = finder.castView(view, R.id.hot_variety1, "field 'hotVariety1'");
    view = finder.findRequiredView(source, R.id.my_variety1, "field 'myVariety1'");
    target.myVariety1 = finder.castView(view, R.id.my_variety1, "field 'myVariety1'");
    view = finder.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1'");
    target.rlTab1 = finder.castView(view, R.id.rl_tab1, "field 'rlTab1'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  /**
   * Drops every reference that inject took, so the activity no longer holds its views; the views
   * themselves are not touched.
   */
  @Override public void reset(T target) {
    target.topIvBack = null;
    target.topTvTitle = null;
    target.topIvFunction = null;
    target.topTvFunction = null;
    target.variteyListview = null;
    target.hotVariety1 = null;
    target.myVariety1 = null;
    target.rlTab1 = null;
    target.pullToRefresh = null;
    target.noDataText = null;
    target.llNoData = null;
  }
}
