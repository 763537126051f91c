/*
 * Shows one post in a WebView and lets the user comment on it, sign up for it and share it. The
 * post id read from the launching intent goes into the page URL, each of the three POST requests
 * and the share link. onCreate loads the page and asks the server for an IsSignUp flag. That flag
 * shows or hides the sign-up label and sets the WebView height. A successful comment or sign-up
 * reloads the page and repeats the check, and every request and page load drives the same loading
 * indicator from the base activity.
 */
package software.alsanex.variety.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.JsonMap;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.Log;
import software.alsanex.variety.view.SharePopWindows;
import software.alsanex.variety.view.SignUpPopwindws;

public class UpPostsDetailActivity extends PublicTopActivity {


    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.tv_sign_up)
    TextView tvSignUp;
    @InjectView(R.id.toolbox_et_message)
    EditText toolboxEtMessage;
    @InjectView(R.id.toolbox_btn_face)
    CheckBox toolboxBtnFace;
    @InjectView(R.id.chat_send)
    LinearLayout chatSend;
    /**
     * Read from the "UpId" extra. It is sent as Id, ContentId or SuperStarAndVarietyId depending
     * on the request, and is also used in both URLs, so a missing extra puts "null" into them.
     */
    private String postid;
    private String name;
    private SharePopWindows sharePop;
    private Object signUp;
    /**
     * Only assigned when a logged-in user taps the sign-up label. The sign-up success callback
     * dismisses it without a null check.
     */
    private SignUpPopwindws signUpPopwindws;
    /**
     * Taken from the "msg1" extra and used only as the content text of a share.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upposts_detail);
        // Must follow setContentView, because the views are looked up in the content just set. It
        // must also come before any of the fields below are touched.
        ButterKnife.inject(this);
        // The listener passed here is what opens the share popup through toShare.
        setAllTitle(true, 0, true, R.mipmap.share_image, false, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare(view);
            }
        });
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        Intent intent = getIntent();
        postid = intent.getStringExtra("UpId");
        name = intent.getStringExtra("name");
        title = intent.getStringExtra("msg1");
        // tvTitle is inherited from the base activity and shows the "name" extra.
        tvTitle.setText(name);
        tvTitle.setVisibility(View.VISIBLE);
        // Both calls show the loading indicator. Whichever finishes first dismisses it, because
        // the indicator is shared.
        getSignUp();
        setWebViewData();


        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user id is taken as "not logged in". In that case the login screen
                // opens with "msg2" set to true instead of the sign-up popup.
                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                    Intent intent = new Intent(UpPostsDetailActivity.this, UserLoginActivity.class);
                    intent.putExtra("msg2", true);
                    startActivity(intent);
                } else {
                    signUpPopwindws = new SignUpPopwindws(UpPostsDetailActivity.this, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                    signUpPopwindws.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    // This second call replaces the mode set on the line above, so ADJUST_RESIZE
                    // is the mode in effect when the popup shows.
                    signUpPopwindws.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    signUpPopwindws.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }
        });

        // This checkbox acts as the send button. The message is trimmed first, so text of only
        // spaces counts as empty and gets the toast instead of a request.
        toolboxBtnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = toolboxEtMessage.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    toast.showToast("评论不能为空！");
                } else {
                    getSend(trim);
                }

            }
        });
    }

    /**
     * Validates sign-up input in a fixed order and stops at the first failure with one toast:
     * empty contact, empty phone, a phone of exactly 12 characters, then MyUtils.isPhoneLegal.
     * Only if all pass is the request sent. name is logged but never checked. For example, popper
     * "Li" with phone "" shows the empty-phone toast and sends nothing.
     */
    public void setCallback(String name, String popper, String phone) {

        Log.e("name", "昵称不能为空" + name + "联系人不能为空" + popper + "手机号不能为空" + phone);
        if (TextUtils.isEmpty(popper)) {
            toast.showToast("联系人不能为空");

        } else {

            if (TextUtils.isEmpty(phone)) {
                toast.showToast("手机号不能为空");

            } else {

                if (phone.length() == 12) {
                    toast.showToast("请输入11位的手机号！");
                } else {
                    if (!MyUtils.isPhoneLegal(phone)) {
                        toast.showToast("请输入正确的手机号！");
                    } else {
                        getSignUpDatedic(name, popper, phone);
                    }
                }

            }
        }
    }

    /**
     * Posts the comment as Type "2" with empty TopId, ReplyCommentId and TopUserInfoId. On success
     * it shows the server message, hides the chat bar, reloads the page and re-runs the sign-up
     * check so the layout matches the new state.
     */
    private void getSend(String trim) {
        loadingToast.show();
        JsonMap<String, Object> params = new JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        params.put("ContentId", postid);
        params.put("Content", trim);
        params.put("TopId", "");
        params.put("ReplyCommentId", "");
        params.put("TopUserInfoId", "");
        params.put("Type", "2");
        // The callbacks receive the tag passed to doPost, 3 here, but none of them read it. The
        // indicator shown above is dismissed in resultFinally.
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int to = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                toast.showToast(msg);
                chatSend.setVisibility(View.GONE);
                setWebViewData();
                getSignUp();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UpPostsDetailActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_getPostsCpmment, ParamsConfing.typeData, params, 3);
    }

    /**
     * Sends the sign-up for this post. NickName is the stored real name when it is non-empty,
     * otherwise the user name. For example, an empty real name with user name "abc" sends NickName
     * "abc".
     */
    private void getSignUpDatedic(String name, String popper, String phone) {
        loadingToast.show();
        aym.util.json.JsonMap<String, Object> params = new aym.util.json.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("SuperStarAndVarietyId", postid);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        String realName = getMyApplication().getRealName();
        if (TextUtils.isEmpty(realName)) {
            params.put("NickName", getMyApplication().getUserName());
        } else {
            params.put("NickName", realName);
        }
        params.put("UserName", popper);
        params.put("Phone", phone);

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String code = entity.getCode();
                String info = entity.getInfo();
                toast.showToast(msg);
                // Assumes the popup was opened from the sign-up label click. If this runs while
                // signUpPopwindws is still null, it throws.
                signUpPopwindws.dismiss();
                setWebViewData();
                getSignUp();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UpPostsDetailActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_Sobmit_Sign_up, ParamsConfing.typeData, params, 2);
    }

    @Override
    protected void onPause() {
        webView.reload();
        super.onPause();
    }

    /**
     * Each call re-applies the settings, loads the post URL built from postid with isNew=1, and
     * installs a fresh WebViewClient that replaces the earlier one. That is why the reloads after
     * a comment or sign-up also get the loading and URL handling below.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setWebViewData() {
        webView.getSettings().setJavaScriptEnabled(true);//设置是否支持JS
        webView.getSettings().setAllowFileAccess(false);//设置是否支持文件
        webView.getSettings().setBuiltInZoomControls(false);//设置是否可放大缩小，false时不显示放大缩小按钮
        webView.getSettings().setUseWideViewPort(false);//设置启用或禁用网页上的viewpoint meta标签的支持
        webView.getSettings().setLoadWithOverviewMode(true);//设置页面是否应该只在概述的屏幕模式加载
        webView.getSettings().setDomStorageEnabled(true);//设置是否启用或禁用DOM存储API，默认值false
        webView.getSettings().setJavaScriptEnabled(true);//设置是否支持js
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置支持的字符编码
        webView.loadUrl(GetDataConfing.ipShow + "StarOrVariety/VarietyShow?Id=" + postid + "&isNew=1");
        MyUtils.toLo(GetDataConfing.ipShow + "StarOrVariety/VarietyShow?Id=" + postid + "&isNew=1");
        // The client shows the loading indicator on every page start and dismisses it on every
        // finish. This is the same indicator the network requests use.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingToast.show();
            }


            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Taps on an AddComment link never load. Returning true keeps the WebView on the
                // current page, and the link only opens the login screen or the native chat bar.
                if (url.contains("StarOrVariety/AddComment")) {
                    if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                        Intent intent = new Intent(UpPostsDetailActivity.this, UserLoginActivity.class);
                        intent.putExtra("msg2", true);
                        startActivity(intent);
                    } else {
                        chatSend.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                        // Despite the variable name, this is the display height. The WebView is
                        // made 110 dp shorter to leave room for the chat bar. For example, a 1920
                        // px display where dip2px gives 330 px yields a WebView height of 1590 px.
                        int width = getWindowManager().getDefaultDisplay().getHeight();
                        layoutParams.height = width - MyUtils.dip2px(UpPostsDetailActivity.this, 110);
                        webView.setLayoutParams(layoutParams);
                        webView.postInvalidate();
                    }
                } else {
                    // Other links are loaded into this same WebView rather than handed to another
                    // app. The super result is then returned as the override decision.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingToast.dismiss();
            }
        });
    }


    /**
     * Shows the share popup at the bottom of the screen, anchored to a view newly inflated from
     * activity_productinfo. setWindowAlpa(true) here is paired with setWindowAlpa(false) in the
     * dismiss listener, so every way of closing the popup undoes it.
     */
    public void toShare(View v) {
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        sharePop.showAtLocation(getLayoutInflater()
                .inflate(R.layout.activity_productinfo, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpa(false);

            }
        });

    }

    /**
     * Closes the popup before branching, so even a click with an unmatched id closes it. Each
     * matched id calls goShare with the same title, content and link, differing only in the last
     * number. The link is built from postid with isApp=0.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sharePop.dismiss();
            String sharetitle = "综艺宝";
            String content = title;
            String linkUrl = "http://zybh5.example/StarOrVariety/VarietyShow?Id=" + postid + "&isApp=0";
            switch (v.getId()) {
                case R.id.share_sina:// 微博分享

                    getMyApplication().goShare(UpPostsDetailActivity.this, sharetitle, content, linkUrl, 1, "", 2);

                    break;
                case R.id.share_wechat_friend:// 微信好友的分享

                    getMyApplication().goShare(UpPostsDetailActivity.this, sharetitle, content, linkUrl, 1, "", 0);

                    break;
                case R.id.share_wechat_circle:// 朋友圈的分享

                    getMyApplication().goShare(UpPostsDetailActivity.this, sharetitle, content, linkUrl, 1, "", 1);

                    break;
                case R.id.share_qq_friend:// qq好友的分享

                    getMyApplication().goShare(UpPostsDetailActivity.this, sharetitle, content, linkUrl, 1, "", 3);

                    break;
                case R.id.share_qq_zone:// QQ空间的分享

                    getMyApplication().goShare(UpPostsDetailActivity.this, sharetitle, content, linkUrl, 1, "", 4);

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library, which needs them to finish a share
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server for the sign-up state of this post and current user. Info must parse to a
     * non-empty JSON list, and only the first element's IsSignUp is read. true shows the sign-up
     * label and makes the WebView 110 dp shorter than the display. false hides the label and makes
     * the WebView the full display height. A null or empty list is only logged, and the layout is
     * left as it was.
     */
    public void getSignUp() {
        loadingToast.show();
        aym.util.json.JsonMap<String, Object> params = new aym.util.json.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("Id", postid);
        params.put("UserId", getMyApplication().getUserId_2());

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {

                String msg = entity.getMsg();
                String code = entity.getCode();
                String info = entity.getInfo();
                // A code other than "0" changes nothing here, so the list is parsed for every
                // successful response.
                if (!"0".equals(code)) {

                }
                List<aym.util.json.JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (null != list_jsonMap && list_jsonMap.size() != 0) {
                    Boolean aBoolean = list_jsonMap.get(0).getBoolean("IsSignUp");

                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    if (aBoolean == true) {
                        tvSignUp.setVisibility(View.VISIBLE);
                        int width = getWindowManager().getDefaultDisplay().getHeight();
                        layoutParams.height = width - MyUtils.dip2px(UpPostsDetailActivity.this, 110);
                        webView.setLayoutParams(layoutParams);
                    } else {
                        tvSignUp.setVisibility(View.GONE);
                        layoutParams.height = getWindowManager().getDefaultDisplay().getHeight();
                        webView.setLayoutParams(layoutParams);
                    }
                } else {
                    Log.e("list_jsonMap", list_jsonMap + "");
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UpPostsDetailActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Tag 1 is passed through to the callbacks above, which ignore it.
        getDataUtil.doPost(GetDataConfing.Action_Juge_Sign_up, ParamsConfing.typeData, params, 1);
    }
}
