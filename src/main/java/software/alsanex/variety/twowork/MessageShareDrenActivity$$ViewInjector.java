/*
 * ButterKnife view injector for MessageShareDrenActivity. inject looks up six views by id in the
 * source, casts each one and stores it in the matching field of the target. It also wires the
 * list's item clicks and two debounced button clicks back to the target's onItemClick and onClick
 * methods. reset clears the same six fields.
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

public class MessageShareDrenActivity$$ViewInjector<T extends software.alsanex.variety.twowork.MessageShareDrenActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView/castView pair fails with the given description instead of leaving a
   * field null, so every id must exist in the inflated layout with the declared widget type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_share_dren_message, "field 'listShareDrenMessage' and method 'onItemClick'");
    target.listShareDrenMessage = (ListViewNoScroll) finder.castView(view, R.id.list_share_dren_message, "field 'listShareDrenMessage'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four arguments are passed through unchanged, so the position the activity receives
          // is the adapter position it uses to index its own data list.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = (PullToRefreshScrollView) finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.image_chose, "field 'imageChose' and method 'onClick'");
    target.imageChose = (ImageView) finder.castView(view, R.id.image_chose, "field 'imageChose'");
    // The image_chose and tv_del_text listeners both call the same target.onClick, so the activity
    // has to tell them apart by view id; the debouncing base class suppresses rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_del_text, "field 'tvDelText' and method 'onClick'");
    target.tvDelText = (TextView) finder.castView(view, R.id.tv_del_text, "field 'tvDelText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_buttom_ll, "field 'll_buttom'");
    target.ll_buttom = (RelativeLayout) finder.castView(view, R.id.ll_buttom_ll, "field 'll_buttom'");
    view = finder.findRequiredView(source, R.id.ll_buttom_ll2, "field 'll_buttom2'");
    target.ll_buttom2 = (RelativeLayout) finder.castView(view, R.id.ll_buttom_ll2, "field 'll_buttom2'");
  }

  /**
   * Only the six field references are nulled; the listeners set in inject stay attached to the
   * views themselves.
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
