/*
 * Shows the page whose URL is in the msg1 extra under the title from msg2. Followed links stay in
 * the same WebView, and Back walks that view's history before leaving.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

/**
 * 网页：msg1 为链接地址，msg2 为标题（首页广告、专栏的 URLType 1）
 */
public class WebPagerActivity extends PublicTopActivity {
    @ViewInject(id = R.id.webview)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pager);
        setAllTitle(true, 0, false, 0, false, 0, null);
        tvTitle.setText(getIntent().getStringExtra("msg2"));

        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is on, while file access is off for the loaded pages.
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the indicator shown before the first load; it is also called,
                // harmlessly, after every later page finishes.
                loadingToast.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same view and true is returned, so taps never hand
                // the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        loadingToast.show();
        webView.loadUrl(getIntent().getStringExtra("msg1"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and only then leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
