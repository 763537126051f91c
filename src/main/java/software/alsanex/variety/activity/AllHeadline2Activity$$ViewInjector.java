/*
 * Looks up each of the four views the headline screen uses by its resource id in the given source,
 * casts it to the type of the matching field and stores it on the target; reset sets those same
 * four fields back to null so the target no longer holds the views.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import software.alsanex.variety.R;
import software.alsanex.variety.view.MyHomeListView;

public class AllHeadline2Activity$$ViewInjector<T extends AllHeadline2Activity> implements ButterKnife.Injector<T>
{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails with an exception instead of returning null when the id is
		// absent, and the quoted field name is what that failure message reports.
		view = finder.findRequiredView(source, R.id.all_item_headline_listivew, "field 'allItemHeadlineListivew'");
		target.allItemHeadlineListivew = finder.castView(view, R.id.all_item_headline_listivew, "field 'allItemHeadlineListivew'");
		view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
		target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
		view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
		target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
		view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
		target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
	}

	@Override
	public void reset(T target)
	{
		target.allItemHeadlineListivew = null;
		target.pullToRefresh = null;
		target.noDataText = null;
		target.llNoData = null;
	}

}
