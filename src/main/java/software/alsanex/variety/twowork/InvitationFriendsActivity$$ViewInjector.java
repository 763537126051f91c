/*
 * Binds the phone-number input and invite button of InvitationFriendsActivity, and sends button
 * clicks through a debouncing listener to the activity's onClick. reset nulls both fields.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class InvitationFriendsActivity$$ViewInjector<T extends InvitationFriendsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing et_input_number view makes findRequiredView fail with this description before the
    // button is bound.
    view = finder.findRequiredView(source, R.id.et_input_number, "field 'etInputNumber'");
    target.etInputNumber = finder.castView(view, R.id.et_input_number, "field 'etInputNumber'");
    view = finder.findRequiredView(source, R.id.btn_now_invate, "field 'btnNowInvate' and method 'onClick'");
    target.btnNowInvate = finder.castView(view, R.id.btn_now_invate, "field 'btnNowInvate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.etInputNumber = null;
    target.btnNowInvate = null;
  }
}
