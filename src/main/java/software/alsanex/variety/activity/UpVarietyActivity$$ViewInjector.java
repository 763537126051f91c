/*
 * Binds each view that the activity's screen uses to its matching field through ButterKnife's
 * injector contract. inject looks up every id in source through the finder and casts the view to
 * the field's type. reset sets the same twelve fields back to null. Field names, ids and types
 * here must match the activity's @InjectView declarations one for one, or the binding fails.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import software.alsanex.variety.R;
import software.alsanex.variety.view.MyHomeListView;

/**
 * T is bounded by UpVarietyActivity, so the same injector also fills these fields on any subclass
 * of that activity.
 */
public class UpVarietyActivity$$ViewInjector<T extends UpVarietyActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it has been cast
    // and stored.
    View view;
    // findRequiredView fails with an error naming "field 'topIvBack'" when the id is absent from
    // source, and castView reports the same name when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.top_iv_back, "field 'topIvBack'");
    target.topIvBack = finder.castView(view, R.id.top_iv_back, "field 'topIvBack'");
    view = finder.findRequiredView(source, R.id.top_tv_title, "field 'topTvTitle'");
    target.topTvTitle = finder.castView(view, R.id.top_tv_title, "field 'topTvTitle'");
    view = finder.findRequiredView(source, R.id.top_iv_function, "field 'topIvFunction'");
    target.topIvFunction = finder.castView(view, R.id.top_iv_function, "field 'topIvFunction'");
    view = finder.findRequiredView(source, R.id.top_tv_function, "field 'topTvFunction'");
    target.topTvFunction = finder.castView(view, R.id.top_tv_function, "field 'topTvFunction'");
    view = finder.findRequiredView(source, R.id.hot_variety12, "field 'hotVariety12'");
    target.hotVariety12 = finder.castView(view, R.id.hot_variety12, "field 'hotVariety12'");
    view = finder.findRequiredView(source, R.id.my_variety12, "field 'myVariety12'");
    target.myVariety12 = finder.castView(view, R.id.my_variety12, "field 'myVariety12'");
    view = finder.findRequiredView(source, R.id.rl_tab12, "field 'rlTab12'");
    target.rlTab12 = finder.castView(view, R.id.rl_tab12, "field 'rlTab12'");
    view = finder.findRequiredView(source, R.id.varitey_listview12, "field 'variteyListview12'");
    target.variteyListview12 = finder.castView(view, R.id.varitey_listview12, "field 'variteyListview12'");
    view = finder.findRequiredView(source, R.id.activity_up_variety, "field 'activityUpVariety'");
    target.activityUpVariety = finder.castView(view, R.id.activity_up_variety, "field 'activityUpVariety'");
    // These last three fields sit at the end of the activity, but they are bound in the same pass,
    // so they are set before initData and the request callbacks use them.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
  }

  @Override
  public void reset(T target) {
    // Setting each field to null drops the activity's hold on its views, after which any use of
    // them throws a NullPointerException.
    target.topIvBack = null;
    target.topTvTitle = null;
    target.topIvFunction = null;
    target.topTvFunction = null;
    target.hotVariety12 = null;
    target.myVariety12 = null;
    target.rlTab12 = null;
    target.variteyListview12 = null;
    target.activityUpVariety = null;
    target.pullToRefresh = null;
    target.llNoData = null;
    target.noDataText = null;
  }
}
