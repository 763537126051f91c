/*
 * Binds the four views that AllHeadlineActivity's layout must contain into the activity's
 * package-private fields, and clears them again. inject looks up each id under source through
 * ButterKnife's Finder, which reports the quoted field description when a view is absent or has
 * the wrong type. reset nulls the same four fields so the activity no longer holds the views.
 */
package software.alsanex.variety.activity;

import android.view.View;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class AllHeadlineActivity$$ViewInjector<T extends AllHeadlineActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_item_headline_listivew, "field 'allItemHeadlineListivew'");
    target.allItemHeadlineListivew = finder.castView(view, R.id.all_item_headline_listivew, "field 'allItemHeadlineListivew'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override public void reset(T target) {
    target.allItemHeadlineListivew = null;
    target.swipeRefreshLayout = null;
    target.noDataText = null;
    target.llNoData = null;
  }
}
