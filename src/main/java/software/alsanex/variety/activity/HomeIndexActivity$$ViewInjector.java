/*
 * Binds HomeIndexActivity's view fields to the views found in a given source, and clears them
 * again. inject looks up each id through the Finder, casts the view to the field's declared type
 * and assigns it. The grid view also gets an item click listener that forwards to the activity's
 * onProductItemClick. reset sets each bound field back to null.
 */
package software.alsanex.variety.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.youth.banner.Banner;

import software.alsanex.variety.R;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.MyHomeListView;

/**
 * T is bounded to HomeIndexActivity so that the field assignments and the onProductItemClick call
 * compile against it. A subclass of the activity can reuse this same injector.
 */
public class HomeIndexActivity$$ViewInjector<T extends software.alsanex.variety.activity.HomeIndexActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the Finder searches. findRequiredView throws instead of returning null
     * when an id is absent, so a layout that lacks any of these ids fails here rather than later
     * through a null field. The quoted strings only describe the field in that error message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_iv_back, "field 'topIvBack'");
        // castView casts the found view to the field's type, and reports the id and field
        // description if the view is of another class.
        target.topIvBack = finder.castView(view, R.id.top_iv_back, "field 'topIvBack'");
        view = finder.findRequiredView(source, R.id.top_tv_title, "field 'topTvTitle'");
        target.topTvTitle = finder.castView(view, R.id.top_tv_title, "field 'topTvTitle'");
        view = finder.findRequiredView(source, R.id.top_iv_function, "field 'topIvFunction'");
        target.topIvFunction = finder.castView(view, R.id.top_iv_function, "field 'topIvFunction'");
        view = finder.findRequiredView(source, R.id.top_tv_function, "field 'topTvFunction'");
        target.topTvFunction = finder.castView(view, R.id.top_tv_function, "field 'topTvFunction'");
        view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.home_index_banner, "field 'mHomeIndexBanner'");
        target.mHomeIndexBanner = finder.castView(view, R.id.home_index_banner, "field 'mHomeIndexBanner'");
        view = finder.findRequiredView(source, R.id.headlines_today, "field 'headlinesToday'");
        target.headlinesToday = finder.castView(view, R.id.headlines_today, "field 'headlinesToday'");
        view = finder.findRequiredView(source, R.id.index_listview, "field 'mIndexListview'");
        target.mIndexListview = finder.castView(view, R.id.index_listview, "field 'mIndexListview'");
        view = finder.findRequiredView(source, R.id.view_more, "field 'viewMore'");
        target.viewMore = finder.castView(view, R.id.view_more, "field 'viewMore'");
        view = finder.findRequiredView(source, R.id.item_more_listview, "field 'itemMoreListview'");
        target.itemMoreListview = finder.castView(view, R.id.item_more_listview, "field 'itemMoreListview'");
        view = finder.findRequiredView(source, R.id.home_index_headlines_today, "field 'mHomeIndexHeadlinesToday'");
        target.mHomeIndexHeadlinesToday = finder.castView(view, R.id.home_index_headlines_today, "field 'mHomeIndexHeadlinesToday'");
        view = finder.findRequiredView(source, R.id.home_index_boom, "field 'homeIndexBoom'");
        target.homeIndexBoom = finder.castView(view, R.id.home_index_boom, "field 'homeIndexBoom'");
        // This description names both the field and the click method because one lookup serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.home_index_grid_view, "field 'homeIndexGridView' and method 'onProductItemClick'");
        target.homeIndexGridView = finder.castView(view, R.id.home_index_grid_view, "field 'homeIndexGridView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    // Passes all four callback arguments through unchanged. target is final so
                    // that this anonymous listener can capture it.
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                            ) {
                        target.onProductItemClick(p0,p1,p2,p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.changxiao_item, "field 'changxiaoItem'");
        target.changxiaoItem = finder.castView(view, R.id.changxiao_item, "field 'changxiaoItem'");
        view = finder.findRequiredView(source, R.id.home_index, "field 'mHomeIndex'");
        target.mHomeIndex = finder.castView(view, R.id.home_index, "field 'mHomeIndex'");
        // Field names do not follow the ids here: swipe_target fills mHomeIndexScrollview, and
        // best_selling_game below fills mShopping.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mHomeIndexScrollview'");
        target.mHomeIndexScrollview = finder.castView(view, R.id.swipe_target, "field 'mHomeIndexScrollview'");
        view = finder.findRequiredView(source, R.id.swipe_layout_home, "field 'swipeLayoutHome'");
        target.swipeLayoutHome = finder.castView(view, R.id.swipe_layout_home, "field 'swipeLayoutHome'");
        view = finder.findRequiredView(source, R.id.best_selling_game, "field 'mShopping'");
        target.mShopping = finder.castView(view, R.id.best_selling_game, "field 'mShopping'");
    }

    /**
     * Only the field references are dropped; the item click listener that inject set on the grid
     * view stays attached to that view.
     */
    @Override public void reset(T target) {
        target.topIvBack = null;
        target.topTvTitle = null;
        target.topIvFunction = null;
        target.topTvFunction = null;
        target.mBanner = null;
        target.mHomeIndexBanner = null;
        target.headlinesToday = null;
        target.mIndexListview = null;
        target.viewMore = null;
        target.itemMoreListview = null;
        target.mHomeIndexHeadlinesToday = null;
        target.homeIndexBoom = null;
        target.homeIndexGridView = null;
        target.changxiaoItem = null;
        target.mHomeIndex = null;
        target.mHomeIndexScrollview = null;
        target.swipeLayoutHome = null;
        target.mShopping = null;
    }
}
