/*
 * Shows a community feed inside a WebView and connects the page to native screens, popups and a
 * comment input bar. changeTalk loads one of three feed pages and installs a WebViewClient whose
 * shouldOverrideUrlLoading catches the page's custom links for following, post details, post
 * popups, comment replies, profiles and stories. Native actions reach the page by loading
 * javascript: URLs or calling evaluateJavascript, with string arguments passed through escapeJs.
 * The fields replyFields, commentPostId, typeping and pingTime carry state between the link
 * handler, the popup callbacks and the send action. They decide whether sent text becomes a reply
 * or a new comment, and they briefly block link taps after a send. onCreate also requests the
 * user's share-message count and shows it as a badge.
 */
package software.alsanex.variety.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.MypointTitlePopup;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.emoji.EmojiParser;
import software.alsanex.variety.emoji.Message;
import software.alsanex.variety.emoji.ParseEmojiMsgUtil;
import software.alsanex.variety.emoji.SelectFaceHelper;
import software.alsanex.variety.emoji.Util;
import software.alsanex.variety.twowork.HomePageActivity;
import software.alsanex.variety.twowork.MessageShareDrenActivity;
import software.alsanex.variety.twowork.ToReportActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MypointChatPopup;
import software.alsanex.variety.view.SharePopWindows;

public class SecretChatActivity extends PublicTopActivity {

    @ViewInject(id = R.id.my_say_web_view)
    WebView webView;

    private static final int SAY_SGIN_MY = 1;                       //0其他人的话  1自己的话
    private static final int SAY_SGIN_OTHER = 0;                       //0其他人的话  1自己的话
    @ViewInject(id = R.id.top_iv_function)
    private ImageView ivFun;
    @ViewInject(id = R.id.top_tv_title)
    private TextView tvTitle;
    @ViewInject(id = R.id.tv_message_number)
    TextView textViewMessageNumber;
    /**
     * Set only by the popup's comment action (callBack2.ping) and read by setPing. While it is
     * null, sending a plain comment does nothing.
     */
    private String commentPostId;
    private MypointTitlePopup titlePopup;
    private MypointChatPopup chatPopup1;
    /**
     * Last '&'-separated field of the most recently tapped post link. The report screen receives
     * it as "msg1".
     */
    private String reportUserName;
    /**
     * Post id saved by the popup's share callback. itemsOnClick builds the shared link from it.
     */
    private String shareId;
    private SharePopWindows sharePop;
    /**
     * Set to 12 by a comment-reply link and to 3 by the popup's comment action. The send action
     * routes only the value 12 to huiSay; every other value goes to setPing.
     */
    int typeping = 0;

    @ViewInject(click = "changeTalk", id = R.id.discovery_tab4_othertalk)
    private TextView tvOtherTalk;
    @ViewInject(click = "changeTalk", id = R.id.discovery_tab4_mytalk)
    private TextView tvMyTalk;
    @ViewInject(click = "changeTalk", id = R.id.discovery_mimi)
    private TextView tvMiMi;
    @ViewInject(id = R.id.ll_ping_lun)
    private LinearLayout llPingLun;
    @ViewInject(click = "addSomeSay", id = R.id.ll_add_say)
    private ImageView ivAddSay;
    @ViewInject(id = R.id.share_dren_message, click = "goMessageShareDren")
    private RelativeLayout rl_message;
    /**
     * Time in milliseconds of the last send from the input bar. Post and comment links tapped
     * within 1500 ms of it are swallowed, so a tap that lands while the bar closes does not open
     * another popup or reply.
     */
    private long pingTime;
    /**
     * Tail of the last comment link, split on '&' and read from the end. The third from last is
     * the comment owner, checked against the current user. The last is used as the comment id for
     * deletion, and the fourth, last and second from last are used as the reply arguments.
     */
    private String[] replyFields;
    /**
     * Created on the first deleteSay call and reused afterwards.
     */
    Dialog dialog;
    private int saySgin = SAY_SGIN_OTHER;                       //0 其他人的话  1 自己的话

    // 分享面板的点击
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The panel is dismissed before the share starts, so it is already closed when the
            // share flow takes over the screen. The link is rebuilt from shareId and the user id
            // rather than taken from the current page URL. Each of the five share buttons passes a
            // different final argument (0 to 4) to goShare.
            sharePop.dismiss();
            String title = " — 桃奢生活";
            String sharetitle = title;
            String content = "桃奢生活，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
            String linkUrl = webView.getUrl();
            MyUtils.toLo(linkUrl);
            String ReplyCommentId = "http://h5.example//Discover/PostShow?postContentId=" + shareId
                    + "&userInfoId=" + getMyApplication().getUserId_2() + "&type=1";
            linkUrl = ReplyCommentId;
            MyUtils.toLo("处理过的网址" + linkUrl);
            switch (v.getId()) {
                case R.id.share_wechat_friend:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 0);
                    break;
                case R.id.share_wechat_circle:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 1);
                    break;
                case R.id.share_qq_friend:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 3);
                    break;
                case R.id.share_qq_zone:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 4);
                    break;
                case R.id.share_sina:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 2);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_chat);
        // initWebview must run before changeTalk, which loads the first page into the configured
        // WebView. changeTalk(tvOtherTalk) selects the all-users feed as the default tab.
        // initEmoji assigns mEditMessageEt, which onKeyDown and the input helpers depend on.
        initWebview();
        changeTalk(tvOtherTalk);
        initEmoji();
        getUserInfoIndex();

    }

    private void initWebview() {

        // The comment bar starts hidden. A popup comment action or a reply link shows it.
        llPingLun.setVisibility(View.GONE);

        // JavaScript is required because the activity calls page functions such as Guanzhu,
        // AddComment and getPosition.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        boolean isexit = false;

        // Only the first back press is handled here, because later repeats have a non-zero repeat
        // count. If the comment bar is open, this press closes it and clears the draft, and the
        // event is consumed. The face panel is handled separately in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//判断是否点击了返回键并且是第一次点击
            if (llPingLun.getVisibility() == View.VISIBLE) {
                llPingLun.setVisibility(View.GONE);
                mEditMessageEt.setText("");
                isexit = true;
            } else {
                isexit = super.onKeyDown(keyCode, event);
            }
        } else {

            isexit = super.onKeyDown(keyCode, event);
        }
        return isexit;
    }

    /**
     * Click handler for the three feed tabs, also called once from onCreate. Guests use user id
     * "0" in the page URL. Each case gives the chosen tab the main color and size 14, gives the
     * other two tabs size 13, loads the feed page and shows the loading toast. The toast is
     * dismissed in onPageFinished.
     */
    public void changeTalk(View view) {
        Map<String, Object> params = new HashMap<>();
        String userId = getMyApplication().getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";

        }

        switch (view.getId()) {
            case R.id.discovery_tab4_othertalk:
                tvOtherTalk.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(this, tvOtherTalk);
                tvMyTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(this, tvMyTalk);
                tvMiMi.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(this, tvMiMi);
                tvOtherTalk.setTextSize(14);
                tvMyTalk.setTextSize(13);
                tvMiMi.setTextSize(13);

//                所有人的说说
                webView.loadUrl(GetDataConfing.ipTalk + "/Discover/Post?postType=1&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=0");
                MyUtils.toLo("http://h5.example//Discover/Post?postType=1&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=''");
                loadingToast.show();

                saySgin = SAY_SGIN_OTHER;
                break;
            case R.id.discovery_mimi:
                tvOtherTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(this, tvOtherTalk);
                tvMyTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(this, tvMyTalk);
                tvMiMi.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(this, tvMiMi);
                tvMiMi.setTextSize(14);
                tvOtherTalk.setTextSize(13);
                tvMyTalk.setTextSize(13);
                webView.loadUrl(GetDataConfing.ipTalk + "/Discover/PostAnonymous?postType=1&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=0");
                MyUtils.toLo("http://h5.example//Discover/PostAnonymous?postType=1&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=''");
                loadingToast.show();
                saySgin = SAY_SGIN_OTHER;
                break;
            case R.id.discovery_tab4_mytalk:
                // The "my posts" tab needs a login. For guests the method returns before any tab,
                // page or client change, so the previous feed stays on screen. Throughout this
                // class an empty user name is the test for "not logged in".
                if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                    return;
                }
                tvOtherTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(this, tvOtherTalk);
                tvMyTalk.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(this, tvMyTalk);
                tvMiMi.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(this, tvMiMi);
                tvMyTalk.setTextSize(14);
                tvOtherTalk.setTextSize(13);
                tvMiMi.setTextSize(13);

                webView.loadUrl(GetDataConfing.ipTalk + "/Discover/Post?postType=2&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=0");
                MyUtils.toLo("http://h5.example//Discover/Post?postType=3&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=''");
                loadingToast.show();
                saySgin = SAY_SGIN_MY;
                break;
        }

        // A new client replaces the old one on every call that passes the login check. Every
        // instance behaves the same way, because each one reads the activity's fields at the time
        // a link is tapped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                loadingToast.dismiss();

            }

            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The follow link ends with the target id after its last '='. For example,
                // "...payattention?obj=42" gives "42". The link is handled before the general
                // login check below, so it needs its own check.
                if (url.contains("payattention?obj")) {
                    String id = url.substring(url.lastIndexOf("=") + 1, url.length());
                    if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                        toast.showToast("亲，请先登录哦~");
                        goLogin();
                        return true;
                    }
                    String usernamer = getMyApplication().getUserId_2();
                    webView.loadUrl("javascript:Guanzhu('" + escapeJs(id) + "'," + usernamer + ")");
                    return true;
                } else if (url.contains("PostShow")) {
//说说内容
                    Intent intent = new Intent(SecretChatActivity.this, CEOStoryActvitiy.class);
                    intent.putExtra("url", url);

                    intent.putExtra("type", 12);
                    startActivity(intent);

                    return true;
                } else if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                    return true;
                } else {

                    MyUtils.toLo("说说的拦截url" + url);
                    if (url.contains("Post-Show")) {


                        if (System.currentTimeMillis() - pingTime < 1500) {
                            return true;
                        }


                        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                            goLogin();
                            return true;
                        }

                        // The link must have at least three comma parts, and the second from last
                        // must contain at least two '&' parts. Example: "a=7,x&div-9&nick,uid-5".
                        // The post id is "7", from after the last '=' of the third-from-last part.
                        // The element id is "div-9", the second-from-last '&' field.
                        // reportUserName is "nick", and the owner id is "5", from after the last
                        // '-' of the final part.
                        String[] urls = url.split(",");

                        String divshow = urls[urls.length - 2];
                        String[] divshows = divshow.split("&");
                        String divshowsstr = divshows[divshows.length - 2];


                        String[] divshowId = divshowsstr.split("-");
                        final String s = divshowId[divshowId.length - 1];


                        String Idurl1 = urls[urls.length - 3];
                        String[] split = Idurl1.split("=");

                        final String id = split[split.length - 1];

                        String datauids = urls[urls.length - 1];
                        String[] split1 = datauids.split("-");
                        final String datauid = split1[split1.length - 1];
                        reportUserName = divshows[divshows.length - 1];


                        // evaluateJavascript needs API 19, as the TargetApi annotation marks. The
                        // page's getPosition result arrives as a JSON string on the UI thread. A
                        // numeric result parses directly to the double that positions the popup.
                        webView.evaluateJavascript("getPosition('" + escapeJs(divshowsstr) + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                                MyUtils.toLo(value);

                                double v =Double.parseDouble(value);

                                String datauids = "";
                                // The popup receives "gfg" only when the post belongs to the
                                // current user, and an empty string otherwise. The same owner test
                                // hides the report entry for the user's own posts.
                                if(getMyApplication().getUserId_2().equals(datauid)){
                                    datauids = "gfg";

                                }else {
                                    datauids = "";
                                }
                                chatPopup1 = new MypointChatPopup(SecretChatActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, callBack2, id,datauids,2);

                                if (getMyApplication().getUserId_2().equals(datauid)) {
                                    chatPopup1.jubao.setVisibility(View.GONE);
                                } else {
                                    chatPopup1.jubao.setVisibility(View.VISIBLE);
                                }

                                chatPopup1.show(webView, v);

                            }
                        });


                        return true;

                    } else if (url.contains("PostCommentShow")) {

                        if (System.currentTimeMillis() - pingTime < 1500) {
                            return true;
                        }
                        // Any exception from the field lookups below falls through to return true,
                        // so a malformed comment link is consumed without effect.
                        try {


                            // Everything from the first '&' onward is split on '&' and stored in
                            // replyFields, counted from the end. The third from last is compared with
                            // the current user id, and huiSay and deleteSay read the other tail
                            // fields. The leading empty element produced by the split is never
                            // used.
                            int singS = url.indexOf("&");
                            String urlTail = url.substring(singS, url.length());


                            replyFields = urlTail.split("&");
                            // Set before the branch, so the next send is treated as a reply even
                            // after the delete path.
                            typeping = 12;
                            // Example: "x?a=1&7&5&9&3" gives the tail "&7&5&9&3", which splits
                            // into ["", "7", "5", "9", "3"]. "5" is compared with the user id. On
                            // a match, deletion uses "3". Otherwise huiSay later uses "7", "3" and
                            // "9".
                            if (replyFields[replyFields.length - 3].equals(getMyApplication().getUserId_2())) {
//                        删除评论
                                deleteSay();
                            } else {
                                // The reply itself is not sent here. It is sent later from the
                                // input bar's send action, which reads replyFields.
                                if (View.GONE == llPingLun.getVisibility()) {
                                    llPingLun.setVisibility(View.VISIBLE);
                                }
                                showInputManager(SecretChatActivity.this);
                            }

                            return true;

                        } catch (Exception e) {
                        }

                        return true;
                    } else if (url.contains("PostHerHome")) {
                        // The profile link carries the user id after its last '='.
                        String urlTail = url.substring(url.lastIndexOf("=") + 1, url.length());
                        Intent intent = new Intent(SecretChatActivity.this, HomePageActivity.class);
                        intent.putExtra("userId", urlTail);
                        intent.putExtra("msg1", false);
                        startActivity(intent);

                        return true;
                    } else if (url.contains("DiscoverLady")) {
//                        发现的故事详情跳转
                        String[] split = url.split("=");
                        String tru = split[split.length - 2];
                        String[] split1 = tru.split("&");

                        Intent intent = new Intent(SecretChatActivity.this, CEOStoryActvitiy.class);
                        intent.putExtra("id", split1[0]);
                        intent.putExtra("type", 1);
                        startActivity(intent);

                        return true;

                    }
                    // Links matching none of the patterns are loaded in this same WebView.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);

                }
            }

        });

    }

    private void deleteSay() {

        // A single Dialog is reused, but its content view is inflated again on every call. The Yes
        // listener reads replyFields only when clicked, so it uses the value current at that moment.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // A fresh view is inflated on every call and replaces the dialog's content. Its listeners
        // are therefore also new each time, and any older view is dropped.
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_clear_cashe, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        tvContent.setText("是否删除该条消息？");
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        WindowManager m = getWindowManager();
        int screenWidth = m.getDefaultDisplay().getWidth();
        // The dialog is 80% of the screen width. For example, a 1080 px wide screen gives 864 px.
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });//取消

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The comment id is the last field of replyFields. The user id is written
                // unquoted, so the page receives it as a numeric literal.
                webView.loadUrl("javascript:DeletePostComment('" + escapeJs(replyFields[replyFields.length - 1]) + "'," + getMyApplication().getUserId_2() + ")");

                dialog.cancel();
            }
        });//确定


        // The dialog is shown only if it is not already visible, so a second tap does not show it
        // twice. The content set above is still replaced.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page every time the activity returns, so changes made on other
        // screens (new post, login, report) appear. This also runs right after onCreate, so the
        // first feed page is requested again.
        webView.reload();
    }

    private void changeTalkState(TextView tvSelect, TextView tvNoSelect1, TextView tvNoSelect2) {
        tvSelect.setTextColor(getResources().getColor(R.color.app_main_color));
        tvNoSelect1.setTextColor(getResources().getColor(R.color.TextColorBlack));
        tvNoSelect2.setTextColor(getResources().getColor(R.color.TextColorBlack));

        tvSelect.setBackgroundResource(R.drawable.layer_list_comment_bg_red);
        tvNoSelect1.setBackgroundResource(R.drawable.layer_list_comment_bg_gray);
        tvNoSelect2.setBackgroundResource(R.drawable.layer_list_comment_bg_gray);
    }

    private void goLogin() {
        Intent intent = new Intent(SecretChatActivity.this, UserLoginActivity.class);
        startActivity(intent);
    }

    //    添加说说
    public void addSomeSay(View v) {
        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            Intent intent = new Intent(SecretChatActivity.this, AddPayActivity.class);
            startActivity(intent);
        }
    }


    // 分享成功后activity返回的结果需要在分享的activity中声明
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share library, which completes its own share and login flows
        // from it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void initEmoji() {
        initData();
        // The input bar views are looked up here rather than injected. Callers that use
        // mEditMessageEt therefore depend on initEmoji having run in onCreate.
        addFaceToolView = findViewById(R.id.add_tool);
        mEditMessageEt = (EditText) findViewById(R.id.txtMessage);
        mFaceBtn = (ImageView) findViewById(R.id.btn_to_face);
        mFaceBtn.setOnClickListener(faceClick);
        // Touching the text field closes the face panel, so the panel and the keyboard are not
        // shown together. Returning false keeps the field's normal focus and keyboard handling.
        mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                return false;
            }
        });
        mEditMessageEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMessageEt.setHint("我也来说一句");
            }
        });
        mEditMessageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled, and empty text is ignored. The text is
                // converted to its message form before sending. pingTime is recorded after sending
                // so link taps right after the bar closes are ignored. The method always returns
                // false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (!mEditMessageEt.getText().toString().equals("")) {
                            String msgStr = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(),SecretChatActivity.this);
                            EmojiParser.getInstance(SecretChatActivity.this).parseEmoji(msgStr);

                            if (typeping == 12){
                                huiSay(msgStr);
                            } else {
                                setPing(msgStr);
                            }
                            pingTime = System.currentTimeMillis();
                            mEditMessageEt.setText("");
                        }
                        break;
                }
                return false;
            }
        });
    }

    // 转义后放进js单引号字符串里
    private static String escapeJs(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
    }

    /**
     * Sends a reply through the page's AddComment with six arguments. They are the
     * fourth-from-last reply field, the unquoted user id, the user name, the last field, the
     * second-from-last field and the message. The comment bar and keyboard are then hidden.
     */
    private void huiSay(String msgStr) {

        if (!TextUtils.isEmpty(msgStr)) {
            String userId = getMyApplication().getUserId_2();

            String jsUrl = "javascript:AddComment('" + escapeJs(replyFields[replyFields.length - 4]) + "'," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "','" + escapeJs(replyFields[replyFields.length - 1]) + "','" + escapeJs(replyFields[replyFields.length - 2]) + "','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            if (llPingLun.getVisibility() == View.VISIBLE) {
                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(SecretChatActivity.this);
//            说说回复
        }
    }

    private void setPing(String msgStr) {
        // Does nothing until a post has been chosen through the popup's comment entry, which sets
        // commentPostId. The two empty arguments stand where huiSay passes the reply target fields.
        if (!TextUtils.isEmpty(commentPostId)) {
            String userId = getMyApplication().getUserId_2();
            String jsUrl = "javascript:AddComment('" + escapeJs(commentPostId) + "'," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "'," + "'','','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            if (llPingLun.getVisibility() == View.VISIBLE) {
                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(SecretChatActivity.this);
        }
    }

    private List<Message> mData = new ArrayList<Message>();

    View.OnClickListener sendClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!mEditMessageEt.getText().toString().equals("")) {
                Message mMessage = new Message();
                String msgStr = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(),SecretChatActivity.this);
                mMessage.setContent(msgStr);
                mMessage.setSend(true);
                mMessage.setTime(Util.getDate());
                mData.add(mMessage);
                mEditMessageEt.setText("");

            }
        }
    };

    /**
     * Tracks whether the face panel is open, kept in step with addFaceToolView by faceClick, the
     * text field's touch listener and onBackPressed.
     */
    private boolean isVisbilityFace;
    private SelectFaceHelper mFaceHelper;
    private View addFaceToolView;
    private EditText mEditMessageEt;
    private ImageView mFaceBtn;

    View.OnClickListener faceClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The helper is built on the first tap and bound to the panel view. Later taps only
            // toggle visibility.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(SecretChatActivity.this, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
            } else {
                // Opening the panel hides the keyboard so the two do not overlap.
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);
                hideInputManager(SecretChatActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                mEditMessageEt.append(spanEmojiStr);
            }
        }

        @Override
        public void onFaceDeleted() {
            // substring(selection - 1) runs to the end of the text, so it equals "]" only when the
            // cursor is at the end and the last character is ']'. In that case everything from the
            // last '[' up to the cursor is removed as one emoji. For example, "hi[smile]" with the
            // cursor at 9 becomes "hi". In every other case only the single character before the
            // cursor is deleted. With the cursor at 0, nothing is deleted.
            int selection = mEditMessageEt.getSelectionStart();
            String text = mEditMessageEt.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    mEditMessageEt.getText().delete(start, end);
                    return;
                }
                mEditMessageEt.getText().delete(selection - 1, selection);
            }
        }
    };

    /**
     * Uses the window token of the view focused in ct, so ct must be an Activity. If no view has
     * focus, the resulting exception is caught and logged, and nothing else happens.
     */
    public void hideInputManager(Context ct) {

        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            ((Activity) ct).getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);

        }
    }

    public void showInputManager(Context ct) {

        try {
            // Focus is requested first so the keyboard attaches to the comment field.
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            mEditMessageEt.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mEditMessageEt, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            Log.e(TAG, "showInputManager Catch error,skip it!", e);

        }
    }

    private void initData() {

        for (int i = 0; i < 5; i++) {
            Message msg = new Message();
            msg.setContent("测试emoji" + i);
            msg.setSend(i % 2 == 0);
            msg.setTime(Util.getDate());
            mData.add(msg);
        }
    }

    /**
     * Actions from the post popup opened in shouldOverrideUrlLoading. Each receives the post id
     * that was parsed from the tapped link.
     */
    MypointChatPopup.CallBack callBack2 = new MypointChatPopup.CallBack() {

        @Override
        public void zan(String id) {

            chatPopup1.dismiss();
            // Likes the post through the page's PostZan with the post id and the unquoted user id.
            webView.loadUrl("javascript:PostZan('" + escapeJs(id) + "'," + getMyApplication().getUserId_2() + ")");
        }

        @Override
        public void ping(String id) {

            chatPopup1.dismiss();


            if (llPingLun.getVisibility() == View.GONE) {
                llPingLun.setVisibility(View.VISIBLE);

            }

            // Marks the next send as a new comment on this post, handled by setPing, rather than a
            // reply.
            typeping = 3;
            commentPostId = id;
            showInputManager(SecretChatActivity.this);


        }

        @Override
        public void jubao(String id) {

            Intent intent = new Intent(SecretChatActivity.this, ToReportActivity.class);
//            举报人
            intent.putExtra("msg1", reportUserName);

//            举报的说说id
            intent.putExtra("msg2", id);
            startActivity(intent);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void share(String id) {
            chatPopup1.dismiss();
            shareId = id;
            webView.evaluateJavascript("DeletePostContent('" + escapeJs(id) + "'," + getMyApplication().getUserId_2() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    toast.showToast("删除成功");
                    webView.reload();
                }
            });
        }
    };

    /**
     * Click handler for the message badge row. A missing user id sends the user to login instead.
     */
    public void goMessageShareDren(View v) {
        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
            goLogin();
        } else {
            Intent intent = new Intent(SecretChatActivity.this, MessageShareDrenActivity.class);
            startActivity(intent);
        }
    }

    private void getUserInfoIndex() {
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();

        // Guests send no request, so the badge keeps its layout default. The response is handled
        // by callBacki.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
            MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
            GetDataQueue queue = new GetDataQueue();
            queue.setActionName(GetDataConfing.Action_GetUserClient);
            queue.setParamsNoJson(params);
            queue.setCallBack(callBacki);
            getDataUtil.getData(queue);
        }
    }

    /**
     * 用户请求回调
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBacki = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("个人中心数据" + entity.getInfo());
            // A transport failure shows the network error. A successful response must also pass
            // the server code check before ShareMsgNum is read from its "Info" object.
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(SecretChatActivity.this, entity.getInfo())) {

                    int shareMsgNum = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info").getInt("ShareMsgNum");
                    // A count of zero hides the badge. Any other count shows it as text; for
                    // example, 3 is shown as "3".
                    if (shareMsgNum == 0) {
                        textViewMessageNumber.setVisibility(View.GONE);
                    } else {
                        textViewMessageNumber.setVisibility(View.VISIBLE);
                        textViewMessageNumber.setText(shareMsgNum + "");
                    }
                }


            } else {
                ShowGetDataError.showNetError(SecretChatActivity.this);
            }

        }
    };
}
