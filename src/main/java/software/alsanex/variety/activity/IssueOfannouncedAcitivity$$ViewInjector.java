/*
 * Binds the three views of the past-draw announcement screen to their fields on the target
 * activity, and clears them again. inject finds each required view by id in the source, then casts
 * it to the field's type. reset sets the same three fields back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import software.alsanex.variety.R;

public class IssueOfannouncedAcitivity$$ViewInjector<T extends software.alsanex.variety.activity.IssueOfannouncedAcitivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in ButterKnife's error if this id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.recylerviiw_winning, "field 'recylerviiwWinning'");
    target.recylerviiwWinning = finder.castView(view, R.id.recylerviiw_winning, "field 'recylerviiwWinning'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  /**
   * Clears exactly the fields that inject set, so the activity no longer keeps the views.
   */
  @Override public void reset(T target) {
    target.recylerviiwWinning = null;
    target.noDataText = null;
    target.llNoData = null;
  }
}
