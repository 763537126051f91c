/*
 * Shows one of four server-hosted pages in a WebView, chosen by the integer "type" extra, along
 * with a matching title. The loading dialog stays up until the page reports it has finished.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;

/**
 * 关于我们
 */
public class UserAboutActivity extends PublicTopActivity {
    /**
     * 0：用户协议 --- 1：购买须知 --- 2：帮助中心 --- 3：推广大使
     */
    public static final String type = "type";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about);
        webView = (WebView) findViewById(R.id.webview);
        // A missing extra gives 0, which loads the registration agreement; a value outside 0 to 3
        // loads no page, sets no title and shows no dialog.
        int aboutType = getIntent().getIntExtra(type, 0);
        if (aboutType == 1) {
            webView.loadUrl(GetDataConfing.ipu + "/App/UserShoppingNotice");
            setAllTitle(true, R.string.buy_must_to_kenow_tv, false, 0, false,
                    0, null);
            loadingToast.show();
        } else if (aboutType == 0) {
            webView.loadUrl(GetDataConfing.ipu + "/App/GetRegistAgreement");
            setAllTitle(true, R.string.user_agreement, false, 0, false,
                    0, null);
            loadingToast.show();
        } else if (aboutType == 2) {
            webView.loadUrl(GetDataConfing.ipu + "/App/HelperCenter");
            setAllTitle(true, R.string.my_wallet_help_center, false, 0, false,
                    0, null);
            loadingToast.show();
        } else if (aboutType == 3) {
            webView.loadUrl(GetDataConfing.ipu + "/App/SpreadEnvoy");
            setAllTitle(true, R.string.dashi_tui, false, 0, false,
                    0, null);
            loadingToast.show();
        }

        // onPageFinished closes the dialog shown above, and shouldOverrideUrlLoading reloads any
        // clicked link in this same WebView, returning true so it does not open outside the app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingToast.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        // Enables JavaScript for the pages, turns off file access and zoom controls, and fits the
        // page to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);

    }
}
