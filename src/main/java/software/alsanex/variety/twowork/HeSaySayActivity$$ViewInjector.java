/*
 * Binds the activity's webView field to the view with id webview_ta on inject, throwing through
 * ButterKnife if that view is missing or not castable, and nulls the field on reset.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class HeSaySayActivity$$ViewInjector<T extends software.alsanex.variety.twowork.HeSaySayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview_ta, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webview_ta, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.webView = null;
  }
}
