/*
 * Shows the signed-in user's invitation details and lets them share an invite link. onCreate sets
 * up the title bar with a share button and immediately posts a request keyed by the user id. On
 * success the callback hands the parsed info map to setInfoData, which fills the avatar, name,
 * code, rules text and code image. The share button opens a popup whose item listener dismisses it
 * and passes a link built from the stored user code to the application's share method.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.LoginUtil;
import software.alsanex.variety.view.InMyImageView;
import software.alsanex.variety.view.InSharePopWindows;

public class MyInviteCode extends PublicTopActivity {


    private static final int TAG_MALL_PAGER = 0x1;
    /**
     * Request tag passed to doPost and compared with the tag handed back to the callback, so only
     * this request's result reaches setInfoData.
     */
    private static final int what_getinfo = 1;
    /**
     * Channel value passed as the last goShare argument for the QQ button; the other buttons pass
     * their values inline.
     */
    private static final int QQ = 3;
    @ViewInject(id = R.id.myinvitation_myiv_icon)
    private InMyImageView myinvitation_myiv_icon;
    @ViewInject(id = R.id.myinvitation_tv_nickname)
    private TextView myinvitation_tv_nickname;
    @ViewInject(id = R.id.myinvitation_tv_code)
    private TextView myinvitation_tv_code;
    @ViewInject(id = R.id.myinvitation_iv_codeimg)
    private ImageView myinvitation_iv_codeimg;
    @ViewInject(id = R.id.myinvitation_tv_rule)
    private TextView myinvitation_tv_rule;
    private InSharePopWindows sharePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_code);
        // The second true shows a right-hand title icon whose click runs share; that field is
        // initialised at construction, so it is already non-null when onCreate runs.
        setAllTitle(true, R.string.title_activity_my_invitation, true, R.drawable.newshare, false, 0, share);
        getMyFriendInfo();
    }


    //跳转到分享页面
    private View.OnClickListener share = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new popup is built on each click and stored in sharePop so itemsOnClick can
            // dismiss the same instance; its buttons report to itemsOnClick.
            sharePop = new InSharePopWindows(MyInviteCode.this, itemsOnClick);
            sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_myproductinfo, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the window while the popup is open; the dismiss listener undoes it, so however
            // the popup closes the window is restored.
            setWindowAlpa(true);
            sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpa(false);
                }
            });
        }
    };
    //分享的点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the popup first, so it disappears even when the clicked id matches no case.
            sharePop.dismiss();
            // The user code is read from LoginUtil at click time, not from the code text view
            // filled by setInfoData.
            String linkUrl = "http://invite.app.example//WeChatAreaUser/Download?code=" + LoginUtil.getUserCode(MyInviteCode.this);
            String content = getResources().getString(R.string.app_name);
            String sharetitle = "综艺宝一个可以省钱赚钱的平台，快来使用吧";

            switch (v.getId()) {
                case R.id.productinfo_ppw_share_ll_wechat:// 分享给微信朋友
                    getMyApplication().goShare(MyInviteCode.this, content, sharetitle, linkUrl, 1, "", 0);
                    break;
                case R.id.productinfo_ppw_share_ll_circle:// 分享到微信朋友圈
                    getMyApplication().goShare(MyInviteCode.this, content, sharetitle, linkUrl, 1, "", 1);
                    break;
                case R.id.productinfo_ppw_share_ll_myqq:// 分享到qq
                    getMyApplication().goShare(MyInviteCode.this, content, sharetitle, linkUrl, 1, "", QQ);
                    break;
                case R.id.productinfo_ppw_share_ll_sina:// 新浪微博
                    getMyApplication().goShare(MyInviteCode.this, content, sharetitle, linkUrl, 1, "", 4);
                    break;
                default:
                    break;
            }
        }
    };


    public void setInfoData(JsonMap<String, Object> jsonMap) {
        //获取用户信息
        myinvitation_myiv_icon.setImgUrl(jsonMap.getStringNoNull("photo"));
        myinvitation_tv_nickname.setText(jsonMap.getStringNoNull("userName"));
        myinvitation_tv_code.setText(jsonMap.getStringNoNull("inviteCode"));
        myinvitation_tv_rule.setText(jsonMap.getStringNoNull("bonusRules"));

        // The image load runs only when the code value is non-null and non-empty; otherwise the
        // image view keeps its current content.
        if (jsonMap.getStringNoNull("code") != null
                && jsonMap.getStringNoNull("code").length() > 0) {
            String img = jsonMap.getStringNoNull("code");
            // With both memory policies off the image is neither read from nor written to
            // Picasso's memory cache, so a new image at the same URL is not hidden by an earlier
            // bitmap; the placeholder also stands in on failure.
            Picasso.with(this).load(img)
                    .placeholder(R.drawable.default__product_zheng)
                    .error(R.drawable.default__product_zheng).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH).into(myinvitation_iv_codeimg);
        }


    }


    /**
     * 获取用户信息和推广码
     */
    private void getMyFriendInfo() {
        // Shown here and dismissed in resultFinally of callBackResult.
        loadingToast.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", getMyApplication().getUserId_2());
        GetDataUtil getDataUtil = new GetDataUtil(callBackResult);
        getDataUtil.doPost(GetDataConfing.Action_Invite_message, "data", map, what_getinfo);

    }


    // 接口返回数据的回掉
    public GetDataUtil.ICallBackResult callBackResult = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = (Integer) tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            // Any code other than "0", null included, counts as failure and only the server
            // message is shown.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            } else {
                if (what == what_getinfo) {
                    JsonMap<String, Object> info = JsonParseHelper.getJsonMap(entity.getInfo());
                    // A null or empty map leaves the views as they are.
                    if (info != null && info.size() > 0) {
                        setInfoData(info);
                    }
                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MyInviteCode.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();

        }
    };


}
