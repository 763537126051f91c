/*
 * Binds RePlyListVIewActivity's four view fields to their layout views by id when
 * ButterKnife.inject runs, and clears them again in reset. Each lookup uses findRequiredView, so a
 * layout without one of these ids fails at inject time, and the quoted field name is the text used
 * to describe that failure.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import software.alsanex.variety.R;
import software.alsanex.variety.view.MyHomeListView;

public class RePlyListVIewActivity$$ViewInjector<T extends RePlyListVIewActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    // The search_varitey1 id binds to mListView, the list that shows the replies.
    view = finder.findRequiredView(source, R.id.search_varitey1, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.search_varitey1, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.llNoData = null;
    target.noDataText = null;
    target.pullToRefresh = null;
    target.mListView = null;
  }
}
