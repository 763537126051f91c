/*
 * Binds the views of a RegesterActivity to its fields and connects two click handlers. inject
 * looks up each id through ButterKnife's Finder as a required view, casts it and assigns the
 * matching field in turn. reset later sets the same eight fields back to null.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class RegesterActivity$$ViewInjector<T extends RegesterActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
        target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
        view = finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
        target.mEtCheckCode = finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
        // The get-code button is stored in a field and also given a DebouncingOnClickListener. The
        // listener passes the clicked view to onClick(View), which switches on the view id.
        view = finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode' and method 'onClick'");
        target.mLoginbycodeBtnGetcode = finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.et_input_pwd, "field 'mEtPwd'");
        target.mEtPwd = finder.castView(view, R.id.et_input_pwd, "field 'mEtPwd'");
        view = finder.findRequiredView(source, R.id.et_input_pwd_agein, "field 'mEtPwdAgain'");
        target.mEtPwdAgain = finder.castView(view, R.id.et_input_pwd_agein, "field 'mEtPwdAgain'");
        view = finder.findRequiredView(source, R.id.tv_register_read, "field 'tvRegisterRead'");
        target.tvRegisterRead = finder.castView(view, R.id.tv_register_read, "field 'tvRegisterRead'");
        // The register view forwards to the no-argument onClick overload, so the clicked view is
        // dropped here.
        view = finder.findRequiredView(source, R.id.go_regester, "field 'goRegester' and method 'onClick'");
        target.goRegester = finder.castView(view, R.id.go_regester, "field 'goRegester'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick();
            }
          });
        view = finder.findRequiredView(source, R.id.et_input_invite_code_agein, "field 'mEtInviteCodeAgein'");
        target.mEtInviteCodeAgein = finder.castView(view, R.id.et_input_invite_code_agein, "field 'mEtInviteCodeAgein'");
      }

  /**
   * Sets to null the same eight fields that inject assigned, so the activity no longer refers to
   * those views. The click listeners set on the views are not removed here.
   */
  @Override public void reset(T target) {
    target.mEtInputPhone = null;
    target.mEtCheckCode = null;
    target.mLoginbycodeBtnGetcode = null;
    target.mEtPwd = null;
    target.mEtPwdAgain = null;
    target.tvRegisterRead = null;
    target.goRegester = null;
    target.mEtInviteCodeAgein = null;
  }
}
