/*
 * Binds the views of UserLoginActivity's login layout to its fields and routes clicks on seven of
 * them to the activity's single onClick method. inject looks up each id in the source through the
 * ButterKnife Finder, casts the view to the field's widget type and stores it on the target. For
 * every clickable view it also installs a DebouncingOnClickListener. reset sets all nine fields
 * back to null. inject has to run after the layout is in place; the activity calls
 * ButterKnife.inject(this) right after setContentView.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

/**
 * Typed on T rather than on UserLoginActivity itself, so the same injector can also fill a
 * subclass's inherited fields.
 */
public class UserLoginActivity$$ViewInjector<T extends UserLoginActivity> implements ButterKnife.Injector<T> {
    /**
     * source is handed unchanged to the finder, which decides how to search it for views; the
     * local view variable is reused for each of the nine lookups in turn.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is only used in the error message; a required lookup fails with an
        // exception naming this field when the id is absent, rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
        // castView checks that the found view really is an EditText and fails with the same field
        // description if the layout uses another widget class.
        target.mEtInputPhone = (EditText) finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = (EditText) finder.castView(view, R.id.et_password, "field 'mEtPassword'");
        view = (View) finder.findRequiredView(source, R.id.login_tv_forgetpwd, "field 'mLoginTvForgetpwd' and method 'onClick'");
        target.mLoginTvForgetpwd = (TextView) finder.castView(view, R.id.login_tv_forgetpwd, "field 'mLoginTvForgetpwd'");
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap on this text triggers onClick once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                // The clicked view is passed through so that onClick can tell the seven buttons
                // apart by switching on its id.
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        // Same find, cast and listen pattern for the password-login button, whose click leads to
        // GoLogin.
        view = (View) finder.findRequiredView(source, R.id.tv_next_stop, "field 'mTvNextStop' and method 'onClick'");
        target.mTvNextStop = (TextView) finder.castView(view, R.id.tv_next_stop, "field 'mTvNextStop'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = (View) finder.findRequiredView(source, R.id.tv_to_regester, "field 'mTvToRegester' and method 'onClick'");
        target.mTvToRegester = (TextView) finder.castView(view, R.id.tv_to_regester, "field 'mTvToRegester'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = (View) finder.findRequiredView(source, R.id.tv_login_by_phone, "field 'mTvLoginByPhone' and method 'onClick'");
        target.mTvLoginByPhone = (TextView) finder.castView(view, R.id.tv_login_by_phone, "field 'mTvLoginByPhone'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        // The three third-party login icons are ImageViews, so the cast here differs from the
        // TextView buttons above while the click routing stays the same.
        view = (View) finder.findRequiredView(source, R.id.login_iv_wechat, "field 'mLoginIvWechat' and method 'onClick'");
        target.mLoginIvWechat = (ImageView) finder.castView(view, R.id.login_iv_wechat, "field 'mLoginIvWechat'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = (View) finder.findRequiredView(source, R.id.login_iv_qq, "field 'mLoginIvQq' and method 'onClick'");
        target.mLoginIvQq = (ImageView) finder.castView(view, R.id.login_iv_qq, "field 'mLoginIvQq'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = (View) finder.findRequiredView(source, R.id.login_iv_weibo, "field 'mLoginIvWeibo' and method 'onClick'");
        target.mLoginIvWeibo = (ImageView) finder.castView(view, R.id.login_iv_weibo, "field 'mLoginIvWeibo'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Nulls exactly the nine fields that inject filled; the click listeners stay attached to the
     * views themselves.
     */
    @Override public void reset(T target) {
        target.mEtInputPhone = null;
        target.mEtPassword = null;
        target.mLoginTvForgetpwd = null;
        target.mTvNextStop = null;
        target.mTvToRegester = null;
        target.mTvLoginByPhone = null;
        target.mLoginIvWechat = null;
        target.mLoginIvQq = null;
        target.mLoginIvWeibo = null;
    }
}
