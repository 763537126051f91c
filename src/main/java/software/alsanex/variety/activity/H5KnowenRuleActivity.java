/*
 * Shows a web page loaded from GetDataConfing.ipTalk plus a fixed path, and offers sharing it. The
 * top-bar function icon opens a share popup. Tapping a platform in the popup dismisses it and
 * calls goShare with the page's current URL and a code for that platform. onActivityResult
 * forwards results to UMShareAPI so the share SDK receives what the share screens return.
 */
package software.alsanex.variety.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.umeng.socialize.UMShareAPI;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.view.SharePopWindows;

/**
 * <p><b>文件名:</b> H5KnowenRuleActivity.java <p>
 * <p><b>用途:</b>认识大咖</p>
 */

public class H5KnowenRuleActivity extends PublicTopActivity{
    @ViewInject(id = R.id.webview)
    private WebView webView;
    private SharePopWindows sharePop;

    /**
     * Shared by every popup item; sharePop is the popup created by the latest toShare call, so it
     * must exist before a click arrives.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePop.dismiss();
            String sharetitle = "分享大咖规则";
            String content = "";
            // Uses the WebView's current URL at click time rather than the start URL.
            String linkUrl=webView.getUrl();

            switch (v.getId()) {
                case R.id.share_wechat_friend://微信好友
                    // Each case passes the same title, content and URL and differs only in the
                    // last argument, which picks the platform named in the case comment.
                    getMyApplication().goShare(H5KnowenRuleActivity.this,sharetitle,content,linkUrl,1,"",0);
                    break;
                case R.id.share_wechat_circle://微信朋友圈
                    getMyApplication().goShare(H5KnowenRuleActivity.this,sharetitle,content,linkUrl,1,"",1);
                    break;

                case R.id.share_qq_friend://qq好友
                    getMyApplication().goShare(H5KnowenRuleActivity.this,sharetitle,content,linkUrl,1,"",3);
                    break;
                case R.id.share_qq_zone://qq空间
                    getMyApplication().goShare(H5KnowenRuleActivity.this, sharetitle, content, linkUrl, 1, "", 4);
                    break;
                case R.id.share_sina://新浪微博
                    getMyApplication().goShare(H5KnowenRuleActivity.this,sharetitle,content,linkUrl,1,"",2);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_knowen_rule);
        setAllTitle(true, R.string.dashi_tui, false, 0, false, 0, null);
        initViews();
        // ivFun is the top-bar function icon from the base class; it is made visible here and
        // given the share action.
        ivFun.setImageResource(R.mipmap.share_image);
        ivFun.setVisibility(View.VISIBLE);
        ivFun.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {

                toShare(v);
            }
        });
        // Shown after loadUrl has started; onPageFinished in initViews dismisses it.
        loadingToast.show();

    }

    private void initViews()
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript is enabled and file access is disabled before the page loads.
        webView.loadUrl(GetDataConfing.ipTalk + "//App/SpreadEnvoy");
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                loadingToast.dismiss();
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true means the WebView does not follow navigations itself, and nothing
                // here loads them, so links tapped inside the page do not change the shown page.
                return true;
            }
        });

    }

    //分享
    public void toShare(View v) {
        sharePop = new SharePopWindows(H5KnowenRuleActivity.this, itemsOnClick,false);
        // The inflated layout only serves as the anchor view for showAtLocation; it is not
        // attached to the window.
        View parent = H5KnowenRuleActivity.this.getLayoutInflater().inflate(R.layout.activity_productinfo, null);
        sharePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window alpha change is undone with setWindowAlpa(false) in the dismiss listener,
        // however the popup closes.
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes share-screen results to the share SDK after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
