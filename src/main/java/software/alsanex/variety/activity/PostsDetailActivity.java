/*
 * Shows one post's detail page in a WebView and lets the user comment on the post, or reply to a
 * comment, through the chat keyboard at the bottom. Taps inside the page go through
 * shouldOverrideUrlLoading. Flower links there require login, product links open
 * ProductInfoActivity, and reply links switch the keyboard into reply mode by storing commentType,
 * s3 and s1 taken from the URL. send then posts through addPostsComment, whose callback reloads
 * the page, and returns the screen to top-level mode. The share icon opens a SharePopWindows whose
 * buttons pass the post's share link to goShare.
 */
package software.alsanex.variety.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.chat.OnOperationListener;
import software.alsanex.variety.chat.bean.Emojicon;
import software.alsanex.variety.chat.bean.Faceicon;
import software.alsanex.variety.chat.emoji.DisplayRules;
import software.alsanex.variety.chat.widget.KJChatKeyboard2;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.SharePopWindows;

public class PostsDetailActivity extends PublicTopActivity {
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.chat_msg_input_box)
    KJChatKeyboard2 mChatMsgInputBox;

    private SharePopWindows sharePop;
    private String postid;
    private String stringExtra;
    private String title;
    //当前的评论类型
    private int PingType = 0;
    /**
     * PING_POSTS sends a top-level comment on the post, and PING_USER sends a reply to the comment
     * picked by the last tapped reply link.
     */
    private final int PING_POSTS = 0;
    private final int PING_USER = 1;
    /**
     * Sent as ReplyCommentId. "0" means the comment has no parent comment.
     */
    private String commentType;
    private String[] replyFields;
    /**
     * s3 and s1 come from a reply link and are sent as TopId and TopUserInfoId. Both are null
     * outside reply mode.
     */
    private String s3;
    private String s1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_detail);
        ButterKnife.inject(this);

        setAllTitle(true, 0, true, R.mipmap.share_image, false, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare(view);
            }
        });
        // msg1 is the post id used in the page URL, the share link and every comment request. msg2
        // is the title bar text. msg3 becomes the share content.
        Intent intent = getIntent();
        postid = intent.getStringExtra("msg1");
        stringExtra = intent.getStringExtra("msg2");
        title = intent.getStringExtra("msg3");
        tvTitle.setText(stringExtra);
        tvTitle.setVisibility(View.VISIBLE);

        mChatMsgInputBox.setImageUrl(getMyApplication().getUserPhoto());

        initMessageInputToolBox();
        // The screen starts in top-level comment mode, and only a reply link tapped in the page
        // switches it.
        PingType = PING_POSTS;
        commentType = "0";
        setWebViewData();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setWebViewData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript and DOM storage are on for the page's own scripts, and file access is off.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The page URL carries the post id, the current user id and isAPP=1.
        String detailUrl = GetDataConfing.ipPost + "StarOrVariety/StarOrVarietyDetail?Id=" + postid + "&userInfoId="
                + getMyApplication().getUserId_2() + "&type=2&isAPP=1";
        webView.loadUrl(detailUrl);
        MyUtils.toLo("s+                 " + detailUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            loadingToast.show();
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // fanhui is the return value, and true means the WebView does not load the URL
                // itself. It stays true for the marker URL below, for flower links when not logged
                // in, and for product and reply links, which the app handles here.
                boolean fanhui = true;
                // A URL containing this fixed string is neither logged nor loaded.
                if (!(url
                        .contains("action=1&cover_id=41bys14ecs5pzh6&video_id=x0023g38a7q&from=sampleuser01&jumpaction=2000&splash=1"))) {
                    MyUtils.toLo(url);
                    // Flower links need a user id. Without one, the login screen opens and the
                    // page stays where it is. With one, fanhui becomes false and the WebView loads
                    // the link itself.
                    if (url.contains("StarOrVariety/AddContentFlower?tableName=StarOrVarietyFlowe")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                            Intent intent = new Intent(PostsDetailActivity.this,
                                    UserLoginActivity.class);
                            PostsDetailActivity.this.startActivity(intent);
                        } else {

                            fanhui = false;
                        }
                    } else if (url
                            .contains("StarOrVariety/Flower?tableName=StarOrVarietyCommentAndFlower")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                            Intent intent = new Intent(PostsDetailActivity.this, UserLoginActivity.class);
                            PostsDetailActivity.this.startActivity(intent);
                        } else {

                            fanhui = false;
                        }
                    } else if (url.contains("Product")) {
                        try {
                            // The product id is the second-to-last piece after splitting on the
                            // characters in the class. For a URL ending in /Product/123.html the
                            // pieces end with 123 and html, so 123 is passed on. If fewer than two
                            // pieces result, the index error is caught and nothing opens.
                            String[] split = url.split("[/ : . - _ # %]");
                            String sssss = split[split.length - 2];
                            Intent intent = new Intent(PostsDetailActivity.this,
                                    ProductInfoActivity.class);
                            intent.putExtra(ProductInfoActivity.pid, sssss);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (url.contains("StarOrVariety/DiscoverLady")) {
                        try {
                            // A reply link is read by position from the end of its pieces. The
                            // fifth from last is the URL-encoded name of the person being replied
                            // to, and the seventh from last is the comment id. The third from last
                            // and the last are the values later sent as TopId and TopUserInfoId.
                            // Too few pieces throw, and the tap is dropped.
                            String[] split = url.split("[/ : . = ? - & _ # ]");
                            String strTest = split[split.length - 5];
                            String fString = URLDecoder.decode(strTest, "UTF-8");

                            // The name is HTML-escaped before it goes into the coloured reply
                            // prompt, so a character such as < in a user name is shown as text,
                            // not parsed as markup.
                            String replyText = String.format(
                                    "<font color=\"#AAAAAA\">回复<font color=\"#576b95\">%s<font color=\"#AAAAAA\">:",
                                    TextUtils.htmlEncode(fString));
                            mChatMsgInputBox.setmEtMsg(replyText);
                            PingType = PING_USER;
                            // 从链接中取出回复所需的评论 id 及楼层信息
                            commentType = split[split.length - 7];
                            s3 = split[split.length - 3];
                            s1 = split[split.length - 1];
                        } catch (Exception e) {
                        }
                    } else if (url.contains(
                            "StarOrVariety/DiscoverLady?IsPoint=False&tableName=%27StarOrVarietyFlower%27&UserInfoId=3&ZanUserInfoId=3")) {
                        try {
                            String[] split = url.split("[/ : . = ? - & _ # & ]");
                        } catch (Exception e) {
                        }

                    } else {
                        // Any other link is loaded in this same WebView, and the base class's
                        // answer is returned.
                        view.loadUrl(url);
                        fanhui = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return fanhui;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingToast.dismiss();
            }
        });
    }

    /**
     * Shared by every addPostsComment call. On success it shows the server's message and reloads
     * the page so the new comment appears, and onPageStarted shows the loading toast again for
     * that reload. On error it shows a network error. resultFinally dismisses the toast that
     * addPostsComment showed.
     */
    GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int id, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            Object info = entity.getInfo();
            toast.showToast(msg);
            webView.reload();
        }

        @Override
        public void resultReturnError(int id, Response response, Exception e) {
            ShowGetDataError.showNetError(PostsDetailActivity.this);

        }

        @Override
        public void resultFinally(int id, String smsg) {
            loadingToast.dismiss();
        }
    };
    private void getDialog() {

    }

    private void initMessageInputToolBox() {
        // send is the only callback that posts anything. The emoji callbacks only edit the input
        // text.
        mChatMsgInputBox.setOnOperationListener(new OnOperationListener() {

            @Override
            public void send(String content) {
                // Without a user id the login screen opens and the typed content is not sent.
                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                    goLogin();
                } else {
                    if (PingType == PING_POSTS) {

                        //发表评论帖子
                        addPostsComment(content, "0");
                    }
                    // commentType is the comment id from the last tapped reply link. After the
                    // reply is sent, the screen goes back to top-level comment mode.
                    if (PingType == PING_USER) {
                        // 表示底层回复
                        addPostsComment(content, commentType);
                        PingType = PING_POSTS;
                        commentType = "0";
                        // Clearing s3 and s1 keeps a later top-level comment from carrying the
                        // previous reply's TopId and TopUserInfoId.
                        s3 = null;
                        s1 = null;
                    }
                }

            }

            @Override
            public void selectedFace(Faceicon content) {
            }

            @Override
            public void selectedEmoji(Emojicon emoji) {
                // Appends the emoji's value at the end of the text, not at the cursor.
                mChatMsgInputBox.getEditTextBox().append(emoji.getValue());
            }

            @Override
            public void selectedBackSpace(Emojicon back) {
                DisplayRules.backspace(mChatMsgInputBox.getEditTextBox());
            }

            @Override
            public void selectedFunction(int index) {

            }

        });
        // Face categories are the absolute paths of the non-hidden subfolders of faceList. When it
        // is not a directory, the keyboard gets an empty list.
        List<String> faceCagegory = new ArrayList<String>();
        File faceList = new File("");
        if (faceList.isDirectory()) {
            File[] faceFolderArray = faceList.listFiles();
            for (File folder : faceFolderArray) {
                if (folder.isHidden()) {
                    continue;
                }
                faceCagegory.add(folder.getAbsolutePath());
            }
        }
        mChatMsgInputBox.setFaceData(faceCagegory);
    }

    /**
     * 跳转到登录页
     */
    private void goLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 添加评论
     *
     * @param content   评论内容
     * @param commentId 回复的评论 id
     */
    public void addPostsComment(String content, String commentId) {
        // Dismissed in getCallBack_indexFoolters.resultFinally.
        loadingToast.show();
        JsonMap<String, Object> params = new JsonMap<String, Object>();
        // For a top-level comment the request carries ReplyCommentId "0" with null TopId and
        // TopUserInfoId. For a reply, these three hold commentType, s3 and s1 from the tapped
        // link.
        params.put("UserInfoId", getMyApplication().getUserId_2());
        params.put("ContentId", postid);
        params.put("Content", content);
        params.put("ReplyCommentId", commentId);
        params.put("TopId", s3);
        params.put("TopUserInfoId", s1);

        GetDataUtil getDataUtil = new GetDataUtil(getCallBack_indexFoolters);
        // Each call builds a new GetDataUtil but reuses the same callback, with request id 1.
        getDataUtil.doPost(GetDataConfing.Action_getPostsCpmment, ParamsConfing.typeData, params, 1);

    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing first also fires the popup's dismiss listener, which restores the window
            // alpha.
            sharePop.dismiss();
            String shareTitle = "综艺宝";
            String shareContent = title;
            // The shared link uses isApp=0, while the URL loaded in the WebView uses isAPP=1.
            String shareurl = "http://h5.variety.example/StarOrVariety/StarOrVarietyDetail?Id=" + postid + "&userInfoId="
                    + getMyApplication().getUserId_2() + "&type=2&isApp=0";
            int shareType = 1;

            // Each button passes its own target index as goShare's last argument. A click from any
            // other view only closes the popup.
            switch (v.getId()) {
                case R.id.share_wechat_friend:

                    getMyApplication().goShare(PostsDetailActivity.this, shareTitle, shareContent,
                            shareurl, shareType, "", 0);
                    break;
                case R.id.share_wechat_circle:

                    getMyApplication().goShare(PostsDetailActivity.this, shareTitle, shareContent,
                            shareurl, shareType, "", 1);
                    break;
                case R.id.share_qq_friend:

                    getMyApplication().goShare(PostsDetailActivity.this, shareTitle, shareContent,
                            shareurl, shareType, "", 3);
                    break;
                case R.id.share_qq_zone:

                    getMyApplication().goShare(PostsDetailActivity.this, shareTitle, shareContent,
                            shareurl, shareType, "", 4);
                    break;
                case R.id.share_sina:

                    getMyApplication().goShare(PostsDetailActivity.this, shareTitle, shareContent,
                            shareurl, shareType, "", 2);
                    break;
            }
        }
    };


    public void toShare(View v) {
        // A new popup is built on each tap. The view inflated from activity_productinfo only
        // serves as the parent passed to showAtLocation, which places the popup at the bottom
        // centre.
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        sharePop.showAtLocation(this.getLayoutInflater().inflate(R.layout.activity_productinfo, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed while the popup shows, and the dismiss listener below undoes it.
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library so it can finish share flows that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
