/*
 * Binds a MessageTwoActivity's views to its fields and attaches their listeners. inject finds each
 * required view by id in source through the finder, casts it to the field's type and stores it on
 * the target. The list gets an item-click listener, and the select-all image and delete text get
 * debounced click listeners; all of them forward to the target's onItemClick or onClick. reset
 * nulls the same six fields and leaves the listeners in place. inject must run before any of these
 * fields or handlers are used.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import software.alsanex.variety.R;
import software.alsanex.variety.view.ListViewNoScroll;

public class MessageTwoActivity$$ViewInjector<T extends software.alsanex.variety.twowork.MessageTwoActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so the error raised when the id is
        // missing from the layout says what needed the view.
        view = (View) finder.findRequiredView(source, R.id.list_share_dren_message, "field \'listShareDrenMessage\' and method \'onItemClick\'");
        // castView checks the found view against ListViewNoScroll, so a layout with another widget
        // at this id fails here instead of at first use.
        target.listShareDrenMessage = (ListViewNoScroll) finder.castView(view, R.id.list_share_dren_message, "field \'listShareDrenMessage\'");
        ((AdapterView<?>) view).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(
              AdapterView<?> p0,
              View p1,
              int p2,
              long p3
            ) {
              // The arguments pass through unchanged, so the activity uses position p2 directly as
              // an index into its shareData list.
              target.onItemClick(p0, p1, p2, p3);
            }
          });
        view = (View) finder.findRequiredView(source, R.id.pull_to_refresh, "field \'pullToRefresh\'");
        target.pullToRefresh = (PullToRefreshScrollView) finder.castView(view, R.id.pull_to_refresh, "field \'pullToRefresh\'");
        view = (View) finder.findRequiredView(source, R.id.image_chose, "field \'imageChose\' and method \'onClick\'");
        target.imageChose = (ImageView) finder.castView(view, R.id.image_chose, "field \'imageChose\'");
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap calls doClick, and onClick, only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
        view = (View) finder.findRequiredView(source, R.id.tv_del_text, "field \'tvDelText\' and method \'onClick\'");
        target.tvDelText = (TextView) finder.castView(view, R.id.tv_del_text, "field \'tvDelText\'");
        // This view shares target.onClick with imageChose, and the activity tells the two apart by
        // view id.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
        // The layout id ll_buttom_ll maps to the field ll_buttom; neither bottom bar gets a
        // listener.
        view = (View) finder.findRequiredView(source, R.id.ll_buttom_ll, "field \'ll_buttom\'");
        target.ll_buttom = (RelativeLayout) finder.castView(view, R.id.ll_buttom_ll, "field \'ll_buttom\'");
        view = (View) finder.findRequiredView(source, R.id.ll_buttom_ll2, "field \'ll_buttom2\'");
        target.ll_buttom2 = (RelativeLayout) finder.castView(view, R.id.ll_buttom_ll2, "field \'ll_buttom2\'");
    }

    /**
     * Clears only the fields that inject set.
     */
    @Override public void reset(T target) {
        target.listShareDrenMessage = null;
        target.pullToRefresh = null;
        target.imageChose = null;
        target.tvDelText = null;
        target.ll_buttom = null;
        target.ll_buttom2 = null;
    }
}
