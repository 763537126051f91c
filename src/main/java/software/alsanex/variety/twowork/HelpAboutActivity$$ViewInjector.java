/*
 * Binds HelpAboutActivity's views once its layout is set. Each required view is looked up by id in
 * the source, cast, and stored in the matching field. The list sends item clicks to onItemClick,
 * and the six category rows send taps to the shared onClick through debouncing listeners. The
 * call-phone row is only stored, because the activity attaches its own listener. reset nulls all
 * eight fields so the activity keeps no view references after unbinding.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * The class is generic over subclasses, so the same binding code serves any subtype of
 * HelpAboutActivity.
 */
public class HelpAboutActivity$$ViewInjector<T extends HelpAboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the layout, findRequiredView reports this description string, so
    // binding fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClick'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // All four arguments are passed on unchanged, so onItemClick can index data by position.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.zhanghao_about, "field 'zhanghaoAbout' and method 'onClick'");
    target.zhanghaoAbout = finder.castView(view, R.id.zhanghao_about, "field 'zhanghaoAbout'");
    // The debouncing listener collapses rapid repeated taps, so a double tap does not open two
    // HelpTwoActivity screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_about, "field 'orderAbout' and method 'onClick'");
    target.orderAbout = finder.castView(view, R.id.order_about, "field 'orderAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.retun_money, "field 'retunMoney' and method 'onClick'");
    target.retunMoney = finder.castView(view, R.id.retun_money, "field 'retunMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.return_packet, "field 'returnPacket' and method 'onClick'");
    target.returnPacket = finder.castView(view, R.id.return_packet, "field 'returnPacket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shopping_cart, "field 'shoppingCart' and method 'onClick'");
    target.shoppingCart = finder.castView(view, R.id.shopping_cart, "field 'shoppingCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_ka, "field 'shareKa' and method 'onClick'");
    target.shareKa = finder.castView(view, R.id.share_ka, "field 'shareKa'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This row gets only a field binding and no listener, because HelpAboutActivity.onCreate
    // attaches its own click handler to it.
    view = finder.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone'");
    target.llCallPhone = finder.castView(view, R.id.ll_call_phone, "field 'llCallPhone'");
  }

  /**
   * Clears the same eight fields that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.listview = null;
    target.zhanghaoAbout = null;
    target.orderAbout = null;
    target.retunMoney = null;
    target.returnPacket = null;
    target.shoppingCart = null;
    target.shareKa = null;
    target.llCallPhone = null;
  }
}
