/*
 * Binds the five invite-screen views of MyInviteCodeAcitiviy into its package-visible fields and
 * clears them again. inject looks up each id in source and casts it to the field's type; the
 * quoted field name goes into the error raised when a view is absent or of the wrong type. reset
 * sets the same five fields back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;

import software.alsanex.variety.R;

public class MyInviteCodeAcitiviy$$ViewInjector<T extends software.alsanex.variety.activity.MyInviteCodeAcitiviy> implements butterknife.ButterKnife.Injector<T> {
    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every id here must exist in the
        // content already set on the activity when inject runs.
        view = finder.findRequiredView(source, R.id.myinvitation_myiv_icon, "field 'myinvitation_myiv_icon'");
        target.myinvitation_myiv_icon = finder.castView(view, R.id.myinvitation_myiv_icon, "field 'myinvitation_myiv_icon'");
        view = finder.findRequiredView(source, R.id.myinvitation_tv_nickname, "field 'myinvitation_tv_nickname'");
        target.myinvitation_tv_nickname = finder.castView(view, R.id.myinvitation_tv_nickname, "field 'myinvitation_tv_nickname'");
        view = finder.findRequiredView(source, R.id.myinvitation_tv_code, "field 'myinvitation_tv_code'");
        target.myinvitation_tv_code = finder.castView(view, R.id.myinvitation_tv_code, "field 'myinvitation_tv_code'");
        view = finder.findRequiredView(source, R.id.myinvitation_iv_codeimg, "field 'myinvitation_iv_codeimg'");
        target.myinvitation_iv_codeimg = finder.castView(view, R.id.myinvitation_iv_codeimg, "field 'myinvitation_iv_codeimg'");
        view = finder.findRequiredView(source, R.id.myinvitation_tv_rule, "field 'myinvitation_tv_rule'");
        target.myinvitation_tv_rule = finder.castView(view, R.id.myinvitation_tv_rule, "field 'myinvitation_tv_rule'");
    }

    @Override
    public void reset(T target) {
        target.myinvitation_myiv_icon = null;
        target.myinvitation_tv_nickname = null;
        target.myinvitation_tv_code = null;
        target.myinvitation_iv_codeimg = null;
        target.myinvitation_tv_rule = null;
    }
}
