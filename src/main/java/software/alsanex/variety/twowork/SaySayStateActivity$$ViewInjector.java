/*
 * Binds the share-message screen's list, pull-to-refresh container, select-all icon, delete text
 * and two bottom bars to the activity's fields by resource id. Each view is found as required and
 * cast to its field's type. Only the select-all icon and the delete text get click listeners, both
 * routed to the activity's onClick. reset nulls all six fields.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import software.alsanex.variety.R;
import software.alsanex.variety.view.ListViewNoScroll;

public class SaySayStateActivity$$ViewInjector<T extends SaySayStateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list and the refresh container get no listeners here; the activity attaches the
        // refresh listener itself in onCreate.
        view = finder.findRequiredView(source, R.id.list_share_dren_message, "field 'listShareDrenMessage'");
        target.listShareDrenMessage = (ListViewNoScroll) finder.castView(view, R.id.list_share_dren_message, "field 'listShareDrenMessage'");
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
        target.pullToRefresh = (PullToRefreshScrollView) finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
        // Select-all and delete share the single onClick handler, which switches on the view id.
        // The debouncing listener filters rapid repeat taps.
        view = finder.findRequiredView(source, R.id.image_chose, "field 'imageChose' and method 'onClick'");
        target.imageChose = (ImageView) finder.castView(view, R.id.image_chose, "field 'imageChose'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_del_text, "field 'tvDelText' and method 'onClick'");
        target.tvDelText = (TextView) finder.castView(view, R.id.tv_del_text, "field 'tvDelText'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        // The two bottom bars get no listeners; the activity shows or hides them when edit mode
        // changes.
        view = finder.findRequiredView(source, R.id.ll_buttom_ll, "field 'll_buttom'");
        target.ll_buttom = (RelativeLayout) finder.castView(view, R.id.ll_buttom_ll, "field 'll_buttom'");
        view = finder.findRequiredView(source, R.id.ll_buttom_ll2, "field 'll_buttom2'");
        target.ll_buttom2 = (RelativeLayout) finder.castView(view, R.id.ll_buttom_ll2, "field 'll_buttom2'");
      }

  /**
   * Clearing the six fields drops the activity's view references after unbinding.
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
