/*
 * Binds the five views of RecyclerMyAcitivty by id. inject looks up each view in source, casts it
 * to the target field's type and assigns it directly, and reset sets the same fields back to null.
 * The fields are written from outside the class, so they cannot be private. Each id must exist in
 * the inflated layout, because findRequiredView fails otherwise and puts the quoted field
 * description in its error.
 */
package software.alsanex.variety.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class RecyclerMyAcitivty$$ViewInjector<T extends software.alsanex.variety.activity.RecyclerMyAcitivty> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
        target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
        view = finder.findRequiredView(source, R.id.top_bar_img_back, "field 'topBarImgBack'");
        target.topBarImgBack = finder.castView(view, R.id.top_bar_img_back, "field 'topBarImgBack'");
        view = finder.findRequiredView(source, R.id.demo_swiperefreshlayout, "field 'mSwiperefreshlayout'");
        target.mSwiperefreshlayout = finder.castView(view, R.id.demo_swiperefreshlayout, "field 'mSwiperefreshlayout'");
        view = finder.findRequiredView(source, R.id.demo_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.demo_recycler, "field 'mRecyclerView'");
    }

    /**
     * Sets every bound field to null so the target holds no views once it is unbound. A field
     * added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
        target.llNoData = null;
        target.noDataText = null;
        target.topBarImgBack = null;
        target.mSwiperefreshlayout = null;
        target.mRecyclerView = null;
    }
}
