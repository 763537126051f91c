/*
 * Binds PhoneCodeLoginActivity's views and click handlers. inject looks up each required view in
 * source by id through the ButterKnife finder, casts it into the matching target field, and
 * attaches a DebouncingOnClickListener that forwards clicks to the activity. reset clears the six
 * view fields again.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class PhoneCodeLoginActivity$$ViewInjector<T extends PhoneCodeLoginActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted strings passed to the finder describe each binding by field or method name, and the
   * cast calls name only the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
    target.mEtInputPhone = (EditText) finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
    target.mEtCheckCode = (EditText) finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
    // The get-code button and the three social icons all call the same onClick(View), which
    // switches on the view id to pick the action.
    view = finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode' and method 'onClick'");
    target.mLoginbycodeBtnGetcode = (Button) finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_wechat, "field 'mLoginIvWechat' and method 'onClick'");
    target.mLoginIvWechat = (ImageView) finder.castView(view, R.id.login_iv_wechat, "field 'mLoginIvWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_qq, "field 'mLoginIvQq' and method 'onClick'");
    target.mLoginIvQq = (ImageView) finder.castView(view, R.id.login_iv_qq, "field 'mLoginIvQq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_weibo, "field 'mLoginIvWeibo' and method 'onClick'");
    target.mLoginIvWeibo = (ImageView) finder.castView(view, R.id.login_iv_weibo, "field 'mLoginIvWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The password-login text has no field bound to it; a click on it only calls loginByPwd.
    view = finder.findRequiredView(source, R.id.tv_password_login, "method 'loginByPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.loginByPwd(p0);
        }
      });
    // go_regester also has no field and calls the no-argument onClick overload, which runs GoLogin
    // rather than the id switch in onClick(View).
    view = finder.findRequiredView(source, R.id.go_regester, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the six view fields are cleared here; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.mEtInputPhone = null;
    target.mEtCheckCode = null;
    target.mLoginbycodeBtnGetcode = null;
    target.mLoginIvWechat = null;
    target.mLoginIvQq = null;
    target.mLoginIvWeibo = null;
  }
}
