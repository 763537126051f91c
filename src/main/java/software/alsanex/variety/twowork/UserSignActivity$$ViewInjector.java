/*
 * Binds UserSignActivity's signature field and routes clicks on the submit button to its onClick.
 * reset nulls only the field, since the listener is held by the view.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class UserSignActivity$$ViewInjector<T extends software.alsanex.variety.twowork.UserSignActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.say_et_content, "field 'sayEtContent'");
    target.sayEtContent = finder.castView(view, R.id.say_et_content, "field 'sayEtContent'");
    view = finder.findRequiredView(source, R.id.subimt_sign, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow too closely, so a rapid double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.sayEtContent = null;
  }
}
