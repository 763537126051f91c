/*
 * Binds the search screen's nine views onto a SearchVarietyActivity by resource id and clears them
 * again. inject looks up each view in the source with findRequiredView, casts it to the field's
 * declared type and assigns it, so a layout missing any of these ids fails during injection rather
 * than later. reset sets the same nine fields back to null, so views must be re-injected before
 * the activity touches them again.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import software.alsanex.variety.R;
import software.alsanex.variety.view.MyHomeListView;

public class SearchVarietyActivity$$ViewInjector<T extends SearchVarietyActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds one view and then casts it; the description string only labels the
   * field in a failure message. For example, a view with id search_varitey1 that is not a
   * MyHomeListView fails at the cast step, naming 'searchVaritey'.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.variety_input_name, "field 'varietyInputName'");
    target.varietyInputName = finder.castView(view, R.id.variety_input_name, "field 'varietyInputName'");
    // The resource id search_varitey1 is bound to the field searchVaritey; the two names differ,
    // so search the layout by the id.
    view = finder.findRequiredView(source, R.id.search_varitey1, "field 'searchVaritey'");
    target.searchVaritey = finder.castView(view, R.id.search_varitey1, "field 'searchVaritey'");
    view = finder.findRequiredView(source, R.id.search_title_relative, "field 'searchTitleRelative'");
    target.searchTitleRelative = finder.castView(view, R.id.search_title_relative, "field 'searchTitleRelative'");
    view = finder.findRequiredView(source, R.id.variety_tv, "field 'varietyTv'");
    target.varietyTv = finder.castView(view, R.id.variety_tv, "field 'varietyTv'");
    view = finder.findRequiredView(source, R.id.topic_tv, "field 'topicTv'");
    target.topicTv = finder.castView(view, R.id.topic_tv, "field 'topicTv'");
    view = finder.findRequiredView(source, R.id.iv_search_return, "field 'ivSearchReturn'");
    target.ivSearchReturn = finder.castView(view, R.id.iv_search_return, "field 'ivSearchReturn'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
  }

  /**
   * Clears exactly the fields set in inject, so both methods must be edited together when a
   * binding is added or removed.
   */
  @Override public void reset(T target) {
    target.varietyInputName = null;
    target.searchVaritey = null;
    target.searchTitleRelative = null;
    target.varietyTv = null;
    target.topicTv = null;
    target.ivSearchReturn = null;
    target.noDataText = null;
    target.llNoData = null;
    target.pullToRefresh = null;
  }
}
