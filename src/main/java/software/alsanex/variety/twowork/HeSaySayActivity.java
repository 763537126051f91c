/*
 * Shows one user's posts in a WebView and intercepts the page's link navigations, reading keywords
 * and fields from each URL to open native popups and screens or to call JavaScript functions back
 * in the page. A tap on a post asks the page for its position and shows a MypointChatPopup whose
 * callBack2 actions (report, delete, like, comment) act on that post. Comment and reply input
 * share one bar: ping or a comment tap sets typeping, commentPostId and replyFields, and the
 * keyboard's send action later reads them to pick huiSay or setPing. A tap on a comment must come
 * before huiSay or deleteSay, which read replyFields. pingTime ties the two together by muting
 * post and comment taps for 1500 ms after each send.
 */
package software.alsanex.variety.twowork;

import android.annotation.TargetApi;
import android.app.ActionBar;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.CEOStoryActvitiy;
import software.alsanex.variety.chat.ChatActivity;
import software.alsanex.variety.emoji.EmojiParser;
import software.alsanex.variety.emoji.Message;
import software.alsanex.variety.emoji.ParseEmojiMsgUtil;
import software.alsanex.variety.emoji.SelectFaceHelper;
import software.alsanex.variety.emoji.Util;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.view.MypointChatPopup;

public class HeSaySayActivity extends PublicTopActivity {

    @InjectView(R.id.webview_ta)
    WebView webView;
    @ViewInject(id = R.id.ll_ping_lun)
    private LinearLayout llPingLun;

    /**
     * Set to 12 by a comment tap so the next send is a reply through huiSay; 0 at start and 3
     * after ping both send through setPing.
     */
    int typeping = 0;
    private EditText mEditMessageEt;
    private ImageView mFaceBtn;
    private View addFaceToolView;
    private SelectFaceHelper mFaceHelper;
    /**
     * Mirrors addFaceToolView's visibility; the face button, touching the editor and the back key
     * all keep the two in step.
     */
    private boolean isVisbilityFace;
    /**
     * Post id set by the popup's ping; setPing does nothing while it is null or empty.
     */
    private String commentPostId;
    /**
     * Time of the last send, used to ignore post and comment taps for the next 1500 ms.
     */
    private long pingTime;
    private String chatName;
    /**
     * Fields cut from the last PostCommentShow URL; null until the first comment tap, and read
     * later by huiSay and deleteSay.
     */
    private String[] replyFields;
    Dialog dialog;
    private MypointChatPopup chatPopup1;
    /**
     * Taken from the last Post-Show URL and passed as msg1 to the report screen.
     */
    private String reportUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_he_say_say);
        // Must follow setContentView so the injector can find webview_ta; webView is used on the
        // next lines.
        ButterKnife.inject(this);
        // Id of the user whose posts are shown, sent as the userId query parameter below.
        String userId = getIntent().getStringExtra("msg1");
        if (getMyApplication().getUserId_2().equals(userId)) {

        }
        // Forwarded as msg1 to ChatActivity when a SendMsg link is tapped.
        chatName = getIntent().getStringExtra("msg2");
        // Needed because the activity calls page functions such as AddComment, PostZan and
        // getPosition through javascript: URLs and evaluateJavascript.
        webView.getSettings().setJavaScriptEnabled(true);
        //是否可以访问本地文件，默认是true
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // Always asks for the first page of 10 posts; userInfoId is the signed-in user and userId
        // the profile owner.
        webView.loadUrl(GetDataConfing.ipSay + "/Discover/Post?postType=3&userInfoId=" + getMyApplication().getUserId_2() + "&pageIndex=1&pageSize=10&type=0&userId=" + userId);
        intitView();

    }

    private void intitView() {
        // Keywords are tested in a fixed order, so a URL holding several of them takes the first
        // matching branch.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, including reloads after a delete.
                loadingToast.dismiss();
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("Post-Show")) {
                    // For example, a comment sent at t and a post tapped at t+1000 ms is ignored;
                    // a tap at t+1600 ms is handled.
                    if ((System.currentTimeMillis() - pingTime) < 1500) {
                        return true;
                    } else {
                        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                            goLogin();
                        } else {

                            // The URL is cut at commas from the end, e.g.
                            // "…,postId=55,div-7&name,uid-9": divshowsstr "div-7", reportUserName
                            // "name", id "55", datauid "9".
                            String[] urls = url.split(",");
                            String divshow = urls[urls.length - 2];
                            String[] divshows = divshow.split("&");
                            String divshowsstr = divshows[divshows.length - 2];
                            String[] divshowId = divshowsstr.split("-");
                            String s = divshowId[divshowId.length - 1];

                            String Idurl1 = urls[urls.length - 3];
                            String[] split = Idurl1.split("=");
                            final String id = split[split.length - 1];

                            String datauids = urls[urls.length - 1];
                            String[] split1 = datauids.split("-");
                            final String datauid = split1[split1.length - 1];

                            reportUserName = divshows[divshows.length - 1];

                            // getPosition runs in the page for the tapped element; its result
                            // comes back as a string on the UI thread.
                            webView.evaluateJavascript("getPosition('" + escapeJs(divshowsstr) + "')", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    MyUtils.toLo(value);
                                    // The page's answer is read as a number and handed to show()
                                    // along with webView as the anchor.
                                    double distance = Double.parseDouble(value);
                                    String datauids;
                                    // On the user's own post the popup gets the "gfg" marker
                                    // instead of an empty string, and the same test hides its
                                    // jubao view.
                                    if (getMyApplication().getUserId_2().equals(datauid)) {
                                        datauids = "gfg";
                                    } else {
                                        datauids = "";
                                    }
                                    // A new popup each tap, kept in chatPopup1 so the callBack2
                                    // methods can dismiss it.
                                    chatPopup1 = new MypointChatPopup(HeSaySayActivity.this, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, callBack2, id, datauids, 1);
                                    if (getMyApplication().getUserId_2().equals(datauid)) {
                                        chatPopup1.jubao.setVisibility(View.GONE);
                                    } else {
                                        chatPopup1.jubao.setVisibility(View.VISIBLE);
                                    }
                                    chatPopup1.show(webView, distance);
                                }
                            });
                        }
                    }
                } else if (url.contains("PostCommentShow")) {
                    // Inside the 1500 ms window nothing happens and the URL is still consumed.
                    if ((System.currentTimeMillis() - pingTime) < 1500) {
                    } else {
                        // Any parse failure, such as a URL with no "&" or too few fields, is
                        // swallowed and nothing is shown.
                        try {
                            int singS = url.indexOf("&");
                            String urlTail = url.substring(singS, url.length());
                            // The leading "&" yields an empty first item; "…&11&22&33&44" gives
                            // fields -4="11", -3="22", -2="33", -1="44".
                            replyFields = urlTail.split("&");
                            typeping = 12;
                            // When the third-from-last field is the current user, the comment is
                            // theirs, so a delete prompt opens instead of the reply bar.
                            if (replyFields[replyFields.length - 3].equals(getMyApplication().getUserId_2())) {
                                deleteSay();
                            } else {
                                if (View.GONE == llPingLun.getVisibility()) {
                                    llPingLun.setVisibility(View.VISIBLE);
                                }
                                showInputManager(HeSaySayActivity.this);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (url.contains("GuanzhuHer")) {
                    // Value after the last "="; the login test here uses the user name, not the
                    // id, and the id is inserted unquoted as the second JS argument.
                    String substring = url.substring(url.lastIndexOf("=") + 1, url.length());
                    if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                        toast.showToast("\u4eb2\uff0c\u8bf7\u5148\u767b\u5f55\u54e6~");
                        goLogin();
                    } else {
                        String usernamer = getMyApplication().getUserId_2();
                        webView.loadUrl("javascript:GuanzhuHer('" + escapeJs(substring) + "'," + usernamer + ")");
                    }
                } else if (url.contains("SendMsg")) {
                    // Opens a chat with the value after the last "=" as msg2 and the name from
                    // this screen's intent as msg1.
                    String substring = url.substring(url.lastIndexOf("=") + 1, url.length());
                    if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                        toast.showToast("\u4eb2\uff0c\u8bf7\u5148\u767b\u5f55\u54e6~");
                        goLogin();
                    } else {
                        Intent intent = new Intent(HeSaySayActivity.this, ChatActivity.class);
                        intent.putExtra("msg2", substring);
                        intent.putExtra("msg1", chatName);
                        startActivity(intent);
                    }
                } else if (url.contains("PostHerHome")) {
                    String urlTail = url.substring(url.lastIndexOf("=") + 1, url.length());
                    if (getMyApplication().getUserId_2().equals(urlTail)) {

                    }
                } else if (url.contains("DiscoverLady")) {
                    String[] split = url.split("=");
                    String tru = split[split.length - 2];
                    String[] split1 = tru.split("&");
                    Intent intent = new Intent(HeSaySayActivity.this, CEOStoryActvitiy.class);
                    intent.putExtra("id", split1[0]);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    // Other links load in this same WebView rather than leaving the app.
                    view.loadUrl(url);
                }
                // Always true, so the WebView never navigates by itself; every load above is
                // started explicitly.
                return true;
            }
        });
        initEmoji();
    }

    private void initEmoji() {
        initData();
        // Wires the input bar: emoji panel toggle, hint, and send on the keyboard's action key.
        addFaceToolView = findViewById(R.id.add_tool);
        mEditMessageEt = (EditText) findViewById(R.id.txtMessage);
        mFaceBtn = (ImageView) findViewById(R.id.btn_to_face);
        mFaceBtn.setOnClickListener(faceClick);
        mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still takes the touch, gaining focus and its
                // keyboard, while the emoji panel closes.
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                return false;
            }
        });
        mEditMessageEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMessageEt.setHint("\u6211\u4e5f\u6765\u8bf4\u4e00\u53e5");
            }
        });
        mEditMessageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        // Blank text is ignored; otherwise emoji spans become message text via
                        // convertToMsg, typeping picks reply or comment, pingTime restarts the
                        // 1500 ms window and the field clears.
                        if (!mEditMessageEt.getText().toString().equals("")) {
                            String msgStr = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(), HeSaySayActivity.this);
                            EmojiParser.getInstance(HeSaySayActivity.this).parseEmoji(msgStr);
                            if (typeping == 12) {
                                huiSay(msgStr);
                            } else {
                                setPing(msgStr);
                            }
                            pingTime = System.currentTimeMillis();
                            mEditMessageEt.setText("");
                        }
                        break;
                }
                // Returns false even after sending, leaving the default editor action to run as
                // well.
                return false;
            }
        });

    }

    private void huiSay(String msgStr) {
        // Calls AddComment with the reply fields: with the earlier example, post "11", user id,
        // user name, "22", "33", then the text; the bar and keyboard then close.
        if (!TextUtils.isEmpty(msgStr)) {
            String userId = getMyApplication().getUserId_2();
            String jsUrl = "javascript:AddComment('"+escapeJs(replyFields[replyFields.length-4])+"'," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "','"+escapeJs(replyFields[replyFields.length-3])+"','"+escapeJs(replyFields[replyFields.length-2])+"','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            if (llPingLun.getVisibility() == View.VISIBLE) {
                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(HeSaySayActivity.this);
        }
    }

    private void setPing(String msgStr) {
        // Same AddComment call as a reply, but with commentPostId and empty strings for the two
        // reply fields.
        if (!TextUtils.isEmpty(commentPostId)) {
            String userId = getMyApplication().getUserId_2();
            String jsUrl = "javascript:AddComment('" + escapeJs(commentPostId) + "'," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "','','','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            if (llPingLun.getVisibility() == View.VISIBLE) {
                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(HeSaySayActivity.this);
        }
    }

    // 转义后才能放进 JS 的单引号字符串
    private static String escapeJs(String value) {
        // Null comes back as null, which concatenation prints as "null"; backslashes are doubled
        // first so those added for quotes are not doubled again, e.g. it's becomes it\'s and a\b
        // becomes a\\b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Toggles the emoji panel; the helper is made on the first click and bound to addFaceToolView,
     * and showing the panel also hides the keyboard.
     */
    View.OnClickListener faceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(HeSaySayActivity.this, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            if (isVisbilityFace) {
                //隐藏表情
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
            } else {
                //显示表情、隐藏键盘
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);
                hideInputManager(HeSaySayActivity.this);
            }
        }
    };
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                // The chosen emoji is appended at the end of the text, not at the cursor.
                mEditMessageEt.append(spanEmojiStr);
            }
        }

        @Override
        public void onFaceDeleted() {
            // With "ab[smile]" and the cursor at 9, the text from 8 is "]", so 2 through 9 is
            // removed leaving "ab"; otherwise one character before the cursor is removed.
            int selection = mEditMessageEt.getSelectionStart();
            String text = mEditMessageEt.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    mEditMessageEt.getText().delete(start, end);
                } else {
                    mEditMessageEt.getText().delete(selection - 1, selection);
                }
            }
        }
    };
    private List<Message> mData = new ArrayList<Message>();

    private void initData() {
        for (int i = 0; i < 5; i++) {
            Message msg = new Message();
            msg.setContent("\u6d4b\u8bd5emoji" + i);
            msg.setSend(i % 2 == 0);
            msg.setTime(Util.getDate());

            mData.add(msg);
        }

    }

    @Override
    public void onBackPressed() {
        // With the emoji panel open, the first back press only closes it.
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key counts; an open input bar is closed and its
        // draft cleared before the key can reach onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (llPingLun.getVisibility() == View.VISIBLE) {
                llPingLun.setVisibility(View.GONE);
                mEditMessageEt.setText("");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    MypointChatPopup.CallBack callBack2 = new MypointChatPopup.CallBack() {
        @Override
        public void jubao(String id) {
            // Report screen gets the user name from the last Post-Show URL as msg1 and the post id
            // as msg2.
            Intent intent = new Intent(HeSaySayActivity.this, ToReportActivity.class);
            intent.putExtra("msg1", reportUserName);
            intent.putExtra("msg2", id);
            startActivity(intent);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void share(String id) {
            chatPopup1.dismiss();
            // Calls DeletePostContent in the page, then shows a toast and reloads so the list is
            // fetched again.
            webView.evaluateJavascript("DeletePostContent('" + escapeJs(id) + "'," + getMyApplication().getUserId_2() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    toast.showToast("\u5220\u9664\u6210\u529f");
                    webView.reload();
                }
            });
        }

        @Override
        public void zan(String id) {
            chatPopup1.dismiss();
            // Fire-and-forget like call; the page's result is not read.
            webView.loadUrl("javascript:PostZan('" + escapeJs(id) + "'," + getMyApplication().getUserId_2() + ")");
        }

        @Override
        public void ping(String id) {
            chatPopup1.dismiss();
            if (llPingLun.getVisibility() == View.GONE) {
                llPingLun.setVisibility(View.VISIBLE);
            }
            // Typeping 3 with commentPostId makes the next send go through setPing on this post.
            typeping = 3;
            commentPostId = id;
            showInputManager(HeSaySayActivity.this);
        }
    };

    private void goLogin() {
        Intent intent = new Intent(HeSaySayActivity.this, UserLoginActivity.class);
        startActivity(intent);
    }

    public void showInputManager(Context ct) {
        try {
            // 打开输入法
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus first, so the soft keyboard attaches to the message field.
            mEditMessageEt.requestFocus();
            im.showSoftInput(mEditMessageEt, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            Log.e(TAG, "showInputManager Catch error,skip it!", e);
        }
    }

    public void hideInputManager(Context ct) {
        try {
            // 关闭输入法
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus() is null and the call throws; the catch logs
            // it and the keyboard stays as it is.
            im.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);
        }
    }

    private void deleteSay() {
        // One dialog is kept and reused; its content view and listeners are rebuilt on each call.
        if (dialog == null) {
            dialog = new Dialog(HeSaySayActivity.this, R.style.MyDialogStyle);
        }
        // A touch outside does not close it, but the back key cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(HeSaySayActivity.this).inflate(R.layout.layout_dialog_clear_cashe, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        tvContent.setText("\u662f\u5426\u5220\u9664\u8be5\u6761\u6d88\u606f\uff1f");
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 80% of the screen, e.g. 1080 px gives 864 px.
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Deletes the comment whose id is the last reply field, e.g. "44", for the current
                // user.
                webView.loadUrl("javascript:DeletePostComment('" + escapeJs(replyFields[replyFields.length - 1]) + "'," + getMyApplication().getUserId_2() + ")");
                dialog.cancel();
            }
        });
        // Guards against showing the same dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
