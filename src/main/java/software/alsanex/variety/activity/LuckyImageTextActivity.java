/*
 * Shows the prize details in a WebView. The address is built from the h5 server base, the details
 * action and the msg1 extra as the id, and the loading dialog stays up until the page finishes
 * loading.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;

/**
 * 夺宝图文详情：msg1 为奖品 id，页面由 h5 服务器的抽奖详情页给出
 */
public class LuckyImageTextActivity extends PublicTopActivity {
    @ViewInject(id = R.id.webview)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pager);
        setAllTitle(true, R.string.lucky_image_text_title, false, 0, false, 0, null);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for each finished page load, and closes the dialog shown before loadUrl.
                loadingToast.dismiss();
            }
        });
        loadingToast.show();
        // If the msg1 extra is missing, string concatenation gives "?id=null".
        webView.loadUrl(GetDataConfing.ipu + GetDataConfing.Action_lucky_Details + "?id="
                + getIntent().getStringExtra("msg1"));
    }
}
