/*
 * Binds the forget-password screen's two input fields, its get-code button and its reset text view
 * into the activity's fields, and routes clicks on the last two to the activity's single onClick
 * method; reset clears those fields again.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up in source as a required view, cast to the field's type and stored on
   * target; the quoted descriptions name the field and method in the error ButterKnife raises when
   * a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
    target.mEtInputPhone = (EditText) finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
    view = (View) finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
    target.mEtCheckCode = (EditText) finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
    view = (View) finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mEoginbycodeBtnGetcode' and method 'onClick'");
    target.mEoginbycodeBtnGetcode = (Button) finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mEoginbycodeBtnGetcode'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // a double tap reaches onClick once; both listeners call the same target.onClick, which tells
    // the views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.reset_password, "field 'mResetPassword' and method 'onClick'");
    target.mResetPassword = (TextView) finder.castView(view, R.id.reset_password, "field 'mResetPassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four field references are nulled; the click listeners set in inject stay on the
   * views.
   */
  @Override public void reset(T target) {
    target.mEtInputPhone = null;
    target.mEtCheckCode = null;
    target.mEoginbycodeBtnGetcode = null;
    target.mResetPassword = null;
  }
}
