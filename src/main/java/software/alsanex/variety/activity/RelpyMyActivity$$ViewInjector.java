/*
 * Binds the four views of RelpyMyActivity, including the SwipeToLoadLayout around the list. inject
 * finds each id in source, casts the view to the field's type and writes it into the target's
 * non-private field, and reset sets all four to null. Every lookup is required, so the inflated
 * layout must contain each id, and the quoted field name appears in the failure message.
 */
package software.alsanex.variety.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import software.alsanex.variety.R;

public class RelpyMyActivity$$ViewInjector<T extends software.alsanex.variety.activity.RelpyMyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview_relpy, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview_relpy, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
        target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
        view = finder.findRequiredView(source, R.id.infoaction_swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.infoaction_swipeToLoadLayout, "field 'swipeToLoadLayout'");
    }

    @Override
    public void reset(T target) {
        target.mRecyclerview = null;
        target.llNoData = null;
        target.noDataText = null;
        target.swipeToLoadLayout = null;
    }
}
