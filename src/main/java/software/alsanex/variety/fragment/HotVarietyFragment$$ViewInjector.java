/*
 * Binds the three views of a HotVarietyFragment. inject looks up each required view by id in the
 * source and casts it into the matching target field. reset sets those fields back to null so the
 * fragment no longer holds the views.
 */
package software.alsanex.variety.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.MyHomeListView;

public class HotVarietyFragment$$ViewInjector<T extends HotVarietyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.hot_listview, "field 'hotListview'");
    target.hotListview = finder.castView(view, R.id.hot_listview, "field 'hotListview'");
    view = finder.findRequiredView(source, R.id.latest_topic_grid_view, "field 'latestTopicGridView'");
    target.latestTopicGridView = finder.castView(view, R.id.latest_topic_grid_view, "field 'latestTopicGridView'");
    view = finder.findRequiredView(source, R.id.ll_latest_topic, "field 'llLatestTopic'");
    target.llLatestTopic = finder.castView(view, R.id.ll_latest_topic, "field 'llLatestTopic'");
  }

  @Override public void reset(T target) {
    target.hotListview = null;
    target.latestTopicGridView = null;
    target.llLatestTopic = null;
  }
}
