/*
 * Binds the reset-password screen's views to the activity's fields and routes their taps to its
 * two click handlers. inject looks up each id in the given source, casts the view to the field's
 * type and stores it on the target. The eye icons and the confirm button are wired to onClicks,
 * and the two password rows to onClick. reset clears the same seven fields.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.et_input_password, "field 'mEtInputPassword'");
        target.mEtInputPassword = (EditText) finder.castView(view, R.id.et_input_password, "field 'mEtInputPassword'");
        view = finder.findRequiredView(source, R.id.iv_password_eye, "field 'mLIvPasswordEye' and method 'onClicks'");
        target.mLIvPasswordEye = (ImageView) finder.castView(view, R.id.iv_password_eye, "field 'mLIvPasswordEye'");
        // onClicks has no case for the eye icon ids, so the visibility toggle is reached only
        // through the ll_password row bound below.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClicks(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.et_input_password_confim, "field 'mEtInputPasswordConfim'");
        target.mEtInputPasswordConfim = (EditText) finder.castView(view, R.id.et_input_password_confim, "field 'mEtInputPasswordConfim'");
        view = finder.findRequiredView(source, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain' and method 'onClicks'");
        target.mIvPasswordEyeAgain = (ImageView) finder.castView(view, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClicks(p0);
            }
          });
        // tv_sure is the only view here whose tap reaches goSubmit through onClicks.
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClicks'");
        target.mTvSure = (TextView) finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClicks(p0);
            }
          });
        // Both password rows go to onClick, which maps each row to the toggle for its own field.
        view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onClick'");
        target.llPassword = (RelativeLayout) finder.castView(view, R.id.ll_password, "field 'llPassword'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.ll_password_confim, "field 'llPasswordConfim' and method 'onClick'");
        target.llPasswordConfim = (RelativeLayout) finder.castView(view, R.id.ll_password_confim, "field 'llPasswordConfim'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
      }

  /**
   * Nulling every bound field lets the activity drop its view references once reset is called.
   */
  @Override public void reset(T target) {
    target.mEtInputPassword = null;
    target.mLIvPasswordEye = null;
    target.mEtInputPasswordConfim = null;
    target.mIvPasswordEyeAgain = null;
    target.mTvSure = null;
    target.llPassword = null;
    target.llPasswordConfim = null;
  }
}
