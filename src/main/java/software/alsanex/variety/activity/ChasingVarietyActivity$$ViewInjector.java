/*
 * Binds each view of the ChasingVarietyActivity layout to the matching field of the target and
 * routes item clicks on the topic grid back to the target's onItemClick. inject looks up each view
 * by resource id through the Finder, casts it to the field's type and stores it. reset nulls the
 * same eleven fields. The description string passed with every lookup names the field, so
 * ButterKnife can say which binding failed when a required view is absent or has the wrong type.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import software.alsanex.variety.R;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.MyHomeListView;

public class ChasingVarietyActivity$$ViewInjector<T extends ChasingVarietyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each value is cast and stored in its
        // field before the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.hot_variety, "field 'hotVariety'");
        target.hotVariety = (TextView) finder.castView(view, R.id.hot_variety, "field 'hotVariety'");
        view = (View) finder.findRequiredView(source, R.id.my_variety, "field 'myVariety'");
        target.myVariety = (TextView) finder.castView(view, R.id.my_variety, "field 'myVariety'");
        view = (View) finder.findRequiredView(source, R.id.rl_tab, "field 'rlTab'");
        target.rlTab = (RelativeLayout) finder.castView(view, R.id.rl_tab, "field 'rlTab'");
        view = (View) finder.findRequiredView(source, R.id.varitey_listview, "field 'variteyListview'");
        target.variteyListview = (MyHomeListView) finder.castView(view, R.id.varitey_listview, "field 'variteyListview'");
        // The description names both the field and the method because this one view also receives
        // a click listener below.
        view = (View) finder.findRequiredView(source, R.id.latest_topic_grid_view, "field 'latestTopicGridView' and method 'onItemClick'");
        target.latestTopicGridView = (GridViewNoScroll) finder.castView(view, R.id.latest_topic_grid_view, "field 'latestTopicGridView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_latest_topic, "field 'llLatestTopic'");
        target.llLatestTopic = (LinearLayout) finder.castView(view, R.id.ll_latest_topic, "field 'llLatestTopic'");
        view = (View) finder.findRequiredView(source, R.id.activity_chasing_variety, "field 'activityChasingVariety'");
        target.activityChasingVariety = (LinearLayout) finder.castView(view, R.id.activity_chasing_variety, "field 'activityChasingVariety'");
        view = (View) finder.findRequiredView(source, R.id.variety_square, "field 'varietySquare'");
        target.varietySquare = (RelativeLayout) finder.castView(view, R.id.variety_square, "field 'varietySquare'");
        // The field scrollVariety is bound to the id swipe_target, not to an id spelled after the
        // field, so renaming that id in the layout breaks this binding.
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'scrollVariety'");
        target.scrollVariety = (ScrollView) finder.castView(view, R.id.swipe_target, "field 'scrollVariety'");
        view = (View) finder.findRequiredView(source, R.id.infoaction_swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.infoaction_swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = (View) finder.findRequiredView(source, R.id.item_fooview, "field 'itemFooview'");
        target.itemFooview = (RelativeLayout) finder.castView(view, R.id.item_fooview, "field 'itemFooview'");
    }

    @Override
    public void reset(T target) {
        target.hotVariety = null;
        target.myVariety = null;
        target.rlTab = null;
        target.variteyListview = null;
        target.latestTopicGridView = null;
        target.llLatestTopic = null;
        target.activityChasingVariety = null;
        target.varietySquare = null;
        target.scrollVariety = null;
        target.swipeToLoadLayout = null;
        target.itemFooview = null;
    }
}
