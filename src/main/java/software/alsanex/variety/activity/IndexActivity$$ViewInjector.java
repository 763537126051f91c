/*
 * Binds nineteen views found in source to fields of an IndexActivity. For each view, inject looks
 * it up by resource id, casts it to the field's type and stores it in target. For four of those
 * views, which are lists or grids, it also attaches an item-click listener that passes each click
 * to a method on target. reset sets the same nineteen fields back to null. Any listeners already
 * attached to the views stay in place after reset.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyGallery;

/**
 * T is bounded by IndexActivity, so the injector writes straight into that activity's fields and
 * calls its handler methods; those members must stay visible from this package.
 */
public class IndexActivity$$ViewInjector<T extends IndexActivity> implements ButterKnife.Injector<T> {
    /**
     * One local view is reused for every lookup. findRequiredView fails when an id is absent from
     * source, and the quoted description names the field or method in that failure.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.index_gallery_guanggao, "field 'g_guanggao'");
        // castView converts the found view to the field's declared type, here MyGallery, inferred
        // from the assignment target.
        target.g_guanggao = finder.castView(view, R.id.index_gallery_guanggao, "field 'g_guanggao'");
        view = finder.findRequiredView(source, R.id.index_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
        target.i_ll_guanggao_zhishiqi = finder.castView(view, R.id.index_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
        view = finder.findRequiredView(source, R.id.index_floor2_gridview, "field 'index_floor2_gridview'");
        target.index_floor2_gridview = finder.castView(view, R.id.index_floor2_gridview, "field 'index_floor2_gridview'");
        // One lookup feeds both the field and the listener, so the stored grid and the clickable
        // grid are the same view.
        view = finder.findRequiredView(source, R.id.index_floor3_gridview, "field 'index_floor3_gridview' and method 'geWebView'");
        // castView does not replace view, so the cast on the next line still uses the view found
        // above.
        target.index_floor3_gridview = finder.castView(view, R.id.index_floor3_gridview, "field 'index_floor3_gridview'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                  @Override public void onItemClick(
                    AdapterView<?> p0,
                    View p1,
                    int p2,
                    long p3
                  ) {
                    // All four click arguments are passed on unchanged. The anonymous listener
                    // keeps a reference to the final target for as long as the grid exists.
                    target.geWebView(p0, p1, p2, p3);
                  }
                });
        view = finder.findRequiredView(source, R.id.index_floor4_gridview, "field 'index_floor4_gridview' and method 'goHighestSalesProductInfo'");
        target.index_floor4_gridview = finder.castView(view, R.id.index_floor4_gridview, "field 'index_floor4_gridview'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                  @Override public void onItemClick(
                    AdapterView<?> p0,
                    View p1,
                    int p2,
                    long p3
                  ) {
                    target.goHighestSalesProductInfo(p0, p1, p2, p3);
                  }
                });
        view = finder.findRequiredView(source, R.id.index_floor5_gridview, "field 'index_floor5_gridview' and method 'goEveryDayProductInfo'");
        target.index_floor5_gridview = finder.castView(view, R.id.index_floor5_gridview, "field 'index_floor5_gridview'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                  @Override public void onItemClick(
                    AdapterView<?> p0,
                    View p1,
                    int p2,
                    long p3
                  ) {
                    target.goEveryDayProductInfo(p0, p1, p2, p3);
                  }
                });
        // lvns_service is a ListViewNoScroll, which still counts as an AdapterView, so the same
        // cast and listener pattern applies.
        view = finder.findRequiredView(source, R.id.index_lvns_service, "field 'lvns_service' and method 'ItemClickToProductInfo'");
        target.lvns_service = finder.castView(view, R.id.index_lvns_service, "field 'lvns_service'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                  @Override public void onItemClick(
                    AdapterView<?> p0,
                    View p1,
                    int p2,
                    long p3
                  ) {
                    target.ItemClickToProductInfo(p0, p1, p2, p3);
                  }
                });
        // Resource ids and field names do not match here: miao_end_time fills miao_kill_end_time,
        // and hour, minute and second fill the miao_ fields.
        view = finder.findRequiredView(source, R.id.miao_end_time, "field 'miao_kill_end_time'");
        target.miao_kill_end_time = finder.castView(view, R.id.miao_end_time, "field 'miao_kill_end_time'");
        view = finder.findRequiredView(source, R.id.hour, "field 'miao_hour'");
        target.miao_hour = finder.castView(view, R.id.hour, "field 'miao_hour'");
        view = finder.findRequiredView(source, R.id.minute, "field 'miao_minute'");
        target.miao_minute = finder.castView(view, R.id.minute, "field 'miao_minute'");
        view = finder.findRequiredView(source, R.id.second, "field 'miao_second'");
        target.miao_second = finder.castView(view, R.id.second, "field 'miao_second'");
        view = finder.findRequiredView(source, R.id.index_limit_time_ban, "field 'll_limit_time_ban'");
        target.ll_limit_time_ban = finder.castView(view, R.id.index_limit_time_ban, "field 'll_limit_time_ban'");
        // ll_two_footer fills ll_two_ban, and ll_fouter_footer below fills a RelativeLayout field,
        // so an id search alone will not find these fields.
        view = finder.findRequiredView(source, R.id.ll_two_footer, "field 'll_two_ban'");
        target.ll_two_ban = finder.castView(view, R.id.ll_two_footer, "field 'll_two_ban'");
        view = finder.findRequiredView(source, R.id.ll_thread_footer, "field 'll_thread_footer'");
        target.ll_thread_footer = finder.castView(view, R.id.ll_thread_footer, "field 'll_thread_footer'");
        view = finder.findRequiredView(source, R.id.ll_fouter_footer, "field 'll_four_footer'");
        target.ll_four_footer = finder.castView(view, R.id.ll_fouter_footer, "field 'll_four_footer'");
        view = finder.findRequiredView(source, R.id.id_one_footer, "field 'tvOneFooter'");
        target.tvOneFooter = finder.castView(view, R.id.id_one_footer, "field 'tvOneFooter'");
        view = finder.findRequiredView(source, R.id.tv_two_footer, "field 'tvTwoFooter'");
        target.tvTwoFooter = finder.castView(view, R.id.tv_two_footer, "field 'tvTwoFooter'");
        view = finder.findRequiredView(source, R.id.tv_thread_footer, "field 'tvThreadFooter'");
        target.tvThreadFooter = finder.castView(view, R.id.tv_thread_footer, "field 'tvThreadFooter'");
        view = finder.findRequiredView(source, R.id.tv_fouter_footer, "field 'tvFourFooter'");
        target.tvFourFooter = finder.castView(view, R.id.tv_fouter_footer, "field 'tvFourFooter'");
    }

    /**
     * Only the field references are cleared, in the same set that inject fills; the views and
     * their item-click listeners are left as they were.
     */
    @Override public void reset(T target) {
        target.g_guanggao = null;
        target.i_ll_guanggao_zhishiqi = null;
        target.index_floor2_gridview = null;
        target.index_floor3_gridview = null;
        target.index_floor4_gridview = null;
        target.index_floor5_gridview = null;
        target.lvns_service = null;
        target.miao_kill_end_time = null;
        target.miao_hour = null;
        target.miao_minute = null;
        target.miao_second = null;
        target.ll_limit_time_ban = null;
        target.ll_two_ban = null;
        target.ll_thread_footer = null;
        target.ll_four_footer = null;
        target.tvOneFooter = null;
        target.tvTwoFooter = null;
        target.tvThreadFooter = null;
        target.tvFourFooter = null;
    }
}
