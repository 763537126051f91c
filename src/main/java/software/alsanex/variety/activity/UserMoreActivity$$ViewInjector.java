/*
 * Binds the activity's iMUserPhone TextView to the layout view i_m_user_chear when inject runs,
 * and sets the field back to null in reset; findRequiredView fails if that view is missing.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class UserMoreActivity$$ViewInjector<T extends software.alsanex.variety.activity.UserMoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_m_user_chear, "field 'iMUserPhone'");
    target.iMUserPhone = finder.castView(view, R.id.i_m_user_chear, "field 'iMUserPhone'");
  }

  @Override public void reset(T target) {
    target.iMUserPhone = null;
  }
}
