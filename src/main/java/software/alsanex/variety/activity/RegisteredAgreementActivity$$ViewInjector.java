/*
 * Binds the single WebView of RegisteredAgreementActivity. inject finds R.id.webview in source,
 * casts it and stores it in the webview field, and reset sets that field back to null. A layout
 * without that id makes the lookup fail.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class RegisteredAgreementActivity$$ViewInjector<T extends software.alsanex.variety.activity.RegisteredAgreementActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    }

    @Override
    public void reset(T target) {
        target.webview = null;
    }
}
