/*
 * Shows the user's invitation details from a list-shaped response and shares an invite link
 * carrying the user's invite code. onCreate sets the layout, binds the views with ButterKnife,
 * wires the title share icon to toShare and requests the data. The callback passes the first
 * returned map to setInfoData, which fills the views and stores the invite code in userInvite.
 * toShare opens a popup whose item listener builds the link from userInvite, so the link depends
 * on the data having loaded. Activity results are forwarded to the share SDK.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyImageView;
import software.alsanex.variety.view.SharePopWindows;

/**
 * 描述: 我的邀请码
 */

public class MyInviteCodeAcitiviy extends PublicTopActivity {

    @InjectView(R.id.myinvitation_myiv_icon)
    MyImageView myinvitation_myiv_icon;
    @InjectView(R.id.myinvitation_tv_nickname)
    TextView myinvitation_tv_nickname;
    @InjectView(R.id.myinvitation_tv_code)
    TextView myinvitation_tv_code;
    @InjectView(R.id.myinvitation_iv_codeimg)
    ImageView myinvitation_iv_codeimg;
    @InjectView(R.id.myinvitation_tv_rule)
    TextView myinvitation_tv_rule;

    private static final int TAG_MALL_PAGER = 0x1;
    private static final int what_getinfo = 1;

    private SharePopWindows sharePop;
    /**
     * Set only by setInfoData and read by itemsOnClick when building the share link.
     */
    private String userInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_code_acitiviy);
        // Must follow setContentView: the injector looks up required views in the activity's
        // content and fails if they are not there yet.
        ButterKnife.inject(this);
        // lister is a field initialised at construction, so it is non-null here; its click goes to
        // toShare.
        setAllTitle(true, R.string.title_activity_my_invitation, true, R.mipmap.share_image, false, 0, lister);
        getMyFriendInfo();
    }


    // 接口返回数据的回掉
    public GetDataUtil.ICallBackResult callBackResult = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            // Any code other than "0", null included, shows the server message instead of data.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            } else {
                // Info is parsed as a list of maps and only the first entry is used; a null or
                // empty list leaves the views untouched.
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());

                if (list != null && list.size() > 0) {
                    JsonMap<String, Object> stringObjectJsonMap = list.get(0);
                    setInfoData(stringObjectJsonMap);
                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MyInviteCodeAcitiviy.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();

        }
    };


    View.OnClickListener lister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            toShare(v);
        }
    };

    /**
     * 获取用户信息和推广码
     */
    private void getMyFriendInfo() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getMyApplication().getUserId_2());
        // Sends "2" as type alongside the user id; the callback does not check the request tag.
        map.put("type", "2");
        GetDataUtil getDataUtil = new GetDataUtil(callBackResult);
        getDataUtil.doPost(GetDataConfing.Action_Invite_message, "data", map, what_getinfo);

    }


    public void setInfoData(JsonMap<String, Object> jsonMap) {
        //获取用户信息
        String photo = jsonMap.getStringNoNull("Photo");
        if (!TextUtils.isEmpty(photo)) {
            Picasso.with(this).load(photo).placeholder(R.drawable.def_user_pic)
                    .error(R.drawable.def_user_pic)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH).into(myinvitation_myiv_icon);

        }

        myinvitation_tv_nickname.setText(jsonMap.getStringNoNull("Phone"));
        // Kept in the field for the share link as well as shown on screen.
        userInvite = jsonMap.getStringNoNull("UserInvite");
        myinvitation_tv_code.setText(userInvite);
        myinvitation_tv_rule.setText(jsonMap.getStringNoNull("Content"));

        // The code image loads only for a non-empty path, bypassing Picasso's memory cache on read
        // and write; the placeholder also covers failures.
        if (jsonMap.getStringNoNull("ImagePath") != null
                && jsonMap.getStringNoNull("ImagePath").length() > 0) {
            String img = jsonMap.getStringNoNull("ImagePath");
            Picasso.with(this).load(img)
                    .placeholder(R.mipmap.index_120)
                    .error(R.mipmap.index_120).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH).into(myinvitation_iv_codeimg);
        }

    }

    /**
     * 跳转到分享页面
     */
    public void toShare(View v) {
        // A fresh popup per call replaces sharePop, which itemsOnClick dismisses.
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_productinfo, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window while the popup is open; the dismiss listener restores it on any close.
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }


    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the popup before dispatching, so it also closes for ids matching no case.
            sharePop.dismiss();
            String content = "快和我一起变身“综艺宝”，玩转各类火爆的综艺节目吧！";
            String sharetitle = "综艺宝";
            // Built at click time from userInvite, then logged through MyUtils.toLo.
            String linkUrl = "http://invite.app.example//WeChatAreaUser/Download?code=" + userInvite;
            MyUtils.toLo("综艺宝分享-----" + linkUrl);
            // Each share button id maps to one numeric value in goShare's last argument; other ids
            // do nothing beyond closing the popup.
            switch (v.getId()) {
                case R.id.share_wechat_friend:// 分享给微信朋友
                    getMyApplication().goShare(MyInviteCodeAcitiviy.this, sharetitle, content, linkUrl, 1, "", 0);
                    break;
                case R.id.share_wechat_circle:// 分享到微信朋友圈
                    getMyApplication().goShare(MyInviteCodeAcitiviy.this, sharetitle, content, linkUrl, 1, "", 1);
                    break;

                case R.id.share_qq_friend:// 分享到qq
                    getMyApplication().goShare(MyInviteCodeAcitiviy.this, sharetitle, content, linkUrl, 1, "", 3);
                    break;
                case R.id.share_qq_zone:// qq空间
                    getMyApplication().goShare(MyInviteCodeAcitiviy.this, sharetitle, content, linkUrl, 1, "", 4);
                    break;

                case R.id.share_sina:// 新浪微博
                    getMyApplication().goShare(MyInviteCodeAcitiviy.this, sharetitle, content, linkUrl, 1, "", 2);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI after the superclass handles it, so the share SDK
        // receives results delivered to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
