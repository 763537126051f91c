/*
 * Binds four views of the BindPhoneActivity layout to the activity's fields by id, and sends
 * clicks on the get-code button and the reset_password view to the activity's onClick. Each view
 * is first looked up as required and then cast to the field's type. The quoted description string
 * names the field, and the method where one is bound, for the error raised when lookup or casting
 * fails. reset undoes the field binding only; the click listeners stay on the views.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class BindPhoneActivity$$ViewInjector<T extends BindPhoneActivity> implements ButterKnife.Injector<T> {
    /**
     * Runs once per injection. The local view is reused for each lookup, so each listener is
     * attached to the view found just before it.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
        target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
        target.mEtCheckCode = finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
        view = (View) finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode' and method 'onClick'");
        target.mLoginbycodeBtnGetcode = finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode'");
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap starts one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.reset_password, "field 'mResetPassword' and method 'onClick'");
        target.mResetPassword = finder.castView(view, R.id.reset_password, "field 'mResetPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the four fields set in inject, so the target stops referencing its views.
     */
    @Override public void reset(T target) {
        target.mEtInputPhone = null;
        target.mEtCheckCode = null;
        target.mLoginbycodeBtnGetcode = null;
        target.mResetPassword = null;
    }
}
