/*
 * Binds HelpDetilsActivity's question title, answer text and call row by id. Taps on the call row
 * go through a debouncing listener to the activity's no-argument onClick, and reset clears the
 * three fields again.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class HelpDetilsActivity$$ViewInjector<T extends HelpDetilsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.requset_tv, "field 'requsetTv'");
    target.requsetTv = finder.castView(view, R.id.requset_tv, "field 'requsetTv'");
    view = finder.findRequiredView(source, R.id.tv_helper_detils, "field 'tvHelperDetils'");
    target.tvHelperDetils = finder.castView(view, R.id.tv_helper_detils, "field 'tvHelperDetils'");
    // The call row is the only view here that gets a listener; if ll_call_phone is missing,
    // binding fails with this description.
    view = finder.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone' and method 'onClick'");
    target.llCallPhone = finder.castView(view, R.id.ll_call_phone, "field 'llCallPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // No view is passed because the activity's onClick takes no parameters.
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.requsetTv = null;
    target.tvHelperDetils = null;
    target.llCallPhone = null;
  }
}
