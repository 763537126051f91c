/*
 * Runs a phone-number login screen that also offers WeChat, QQ and Weibo login through the Umeng
 * SDK. The phone field lets the next button be tapped only while its text passes
 * MyUtils.isPhoneLegal, and the next button hands the trimmed number to PhoneCodeLoginActivity.
 * Each third-party login runs in two stages: an OAuth verify whose listener, on success, requests
 * the user's profile, and a profile listener that reads an id, avatar, gender and nickname and
 * calls otherLogin. otherLogin posts these to one server action, and callback then either opens
 * BindPhoneActivity or stores the returned profile in MyApplication and opens MainActivity.
 */
package software.alsanex.variety.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 手机号登录页面，同时提供QQ、微信、微博第三方登录
 */

public class PhoneRegesetActivity extends PublicTopActivity {

    /**
     * Filled by the generated view injector inside ButterKnife.inject, so all seven view fields
     * stay null until onCreate has injected.
     */
    @InjectView(R.id.tv_next_stop)
    TextView mTvNextStop;
    @InjectView(R.id.tv_to_regester)
    TextView mTvToRegester;
    @InjectView(R.id.tv_login_by_code)
    TextView mTvLoginByCode;
    @InjectView(R.id.login_iv_wechat)
    ImageView mLoginIvWechat;
    @InjectView(R.id.login_iv_qq)
    ImageView mLoginIvQq;
    @InjectView(R.id.login_iv_weibo)
    ImageView mLoginIvWeibo;
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;

    //Umeng 的 SDK 接口
    private UMShareAPI mShareAPI;

    /**
     * Holds the last third-party user id read by one of the three profile listeners; otherLogin
     * takes a parameter with the same name that hides this field inside it.
     */
    private String openId = "";


    /*
    * 第三方登录请求（otherLogin）的返回标识
	* type: qq登录="1"; weibo登录="2"; 微信="3"
	* sex: 0是女 1是男
	*/

    private final int What_getotherInfo = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Must follow setContentView so the ids resolve. Injecting attaches click listeners, which
        // makes the next button clickable, so the setClickable(false) at the end of onCreate must
        // come after this call.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.tv_login, false, 0, false, 0, null);

        // Checks the whole text again on every edit, so pasting or deleting digits updates the
        // button the same way typing does.
        mEtInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newsPhone = s.toString();
                boolean phoneLegal = MyUtils.isPhoneLegal(newsPhone);
                //如果手机号格式为正确 下一步按钮 可以点击
                if (phoneLegal) {
                    // Clickable state and background change together, so the button looks disabled
                    // exactly while taps are ignored.
                    mTvNextStop.setClickable(true);
                    mTvNextStop.setBackgroundResource(R.drawable.round_corner_bg);
                } else {
                    mTvNextStop.setClickable(false);
                    mTvNextStop.setBackgroundResource(R.drawable.round_corner_bg_no);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //初始化时 下一步按钮 无法点击
        mTvNextStop.setClickable(false);
    }


    /**
     * Dispatches by view id; a clicked view whose id has no case does nothing.
     */
    @OnClick({R.id.tv_login_by_code, R.id.tv_to_regester, R.id.tv_next_stop, R.id.login_iv_wechat, R.id.login_iv_qq, R.id.login_iv_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_stop:
                goNext();
                break;
            case R.id.tv_to_regester:
                goRegeister();
                break;
            // For the code-login link the only action is closing this screen, which returns to
            // whichever activity started it.
            case R.id.tv_login_by_code:
                finish();
                break;
            case R.id.login_iv_wechat:
                GoWechat();
                break;
            case R.id.login_iv_qq:
                Goqq();
                break;
            case R.id.login_iv_weibo:
                GoWeibo();
                break;
        }
    }


    /**
     * Reachable only while the number is legal, because the watcher keeps the button unclickable
     * otherwise. The number travels under the extra key msg1, and this screen is finished, so back
     * does not return here.
     */
    private void goNext() {
        Intent intent = new Intent(this, PhoneCodeLoginActivity.class);
        String phone =mEtInputPhone.getText().toString().trim();
        intent.putExtra("msg1",phone);
        startActivity(intent);
        finish();

    }

    /**
     * Unlike goNext, this does not finish, so pressing back in registration returns to this
     * screen.
     */
    private void goRegeister() {
        Intent intent = new Intent(this, RegesterActivity.class);
        startActivity(intent);
    }




    /**
     * Starts stage one of WeChat login. The loading indicator shown here stays up until a listener
     * below dismisses it on error, cancel or profile result.
     */
    public void GoWechat() {
        loadingToast.show();
        // Reassigned by each of the three Go methods; the auth listeners and onActivityResult use
        // whichever instance was set last.
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(PhoneRegesetActivity.this, platform, umAuthListener);


    }

    //微信授权回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            // Stage two: the verify data is not used; the profile fetch reports to
            // getInfoListener, which builds the login request.
            mShareAPI.getPlatformInfo(PhoneRegesetActivity.this, platform, getInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };

    //获取微信用户信息回调
    private UMAuthListener getInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Dismissed before otherLogin, which does not show it again for type 3, so no
            // indicator is visible during the WeChat server request.
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                openId = data.get("openid").toString();

                String headimgurl = data.get("profile_image_url").toString();
                // WeChat gender is passed on as received, while the QQ and Weibo listeners map it
                // to 1 or 0.
                String sex = data.get("gender").toString();
                String nickName = data.get("screen_name").toString();
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    // Type 3 makes otherLogin send the id under the parameter name openid.
                    otherLogin("3", nickName, headimgurl, sex, openId);
                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result from the platform's login screen on to the Umeng SDK, which then calls
        // the verify and profile listeners.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by all three platforms: type 1 is QQ, 2 is Weibo and 3 is WeChat. The type decides
     * whether the loading indicator is shown and which parameter name carries openId.
     */
    private void otherLogin(String type, String userName, String photo, String sex, String openId) {
        if (!"3".equals(type)) {
            loadingToast.show();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("type", type);
        params.put("userName", userName);
        params.put("userPhoto", photo);
        params.put("sex", sex);
        //根据不同的类型填写不同的 openid

        if ("1".equals(type)) {
            // For example, type 2 with id 12345 sends weiboOpenId=12345; a type outside 1 to 3
            // sends no id parameter at all.
            params.put("QQOpenId", openId);
        } else if ("2".equals(type)) {
            params.put("weiboOpenId", openId);
        } else if ("3".equals(type)) {
            params.put("openid", openId);
        }
        params.put("phone", "");
        params.put("code", "");
        // The params stay on the application object while the request runs and are cleared only
        // after a successful login in callback; the bind-phone path leaves them set.
        getMyApplication().threadParams = params;
        MyUtils.toLo("ccccccccccccccccc" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataQueue entity = new GetDataQueue();
        entity.setActionName("/UserWebService.asmx/WeiXinLogin");
        // Tags the request with What_getotherInfo so callback can recognise this reply.
        entity.setWhat(What_getotherInfo);
        entity.setParamsNoJson(params);
        entity.setCallBack(callBack);
        getDataUtil.getData(entity);

    }

    //数据返回结果
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        // Runs for every reply; loadingToast is dismissed at the end whatever the outcome.
        public void onLoaded(GetServicesDataQueue entity) {
            // A failed request shows the network error and skips all parsing.
            if (entity.isOk()) {
                // Parses the Info array of the reply; only its first element is used below.
                List<JsonMap<String, Object>> data_list = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (entity.what == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                    //如果登陆过去 提示 到绑定手机界面

                    if (entity.getInfo().contains("绑定")) {
                        // A reply whose text contains 绑定 opens the bind-phone screen. The list
                        // check below still runs afterwards, so a reply that has both that text
                        // and a non-empty Info also reaches the MainActivity branch.
                        Intent intent = new Intent(PhoneRegesetActivity.this, BindPhoneActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    if (data_list.size() > 0) {
                        JsonMap<String, Object> data = data_list.get(0);
                        // An empty first object stores nothing, and the screen stays open.
                        if (data.size() > 0) {
                            MyApplication application = ((MyApplication) getApplication());
                            application.setUserId(data.getString("Id"));
                            application.setUserName(data.getString("UserName"));
                            application.setUserNumber(data.getString("Phone"));
                            application.setUserPhoto(data.getString("Photo"));
                            application.setUserTotalPoint(data.getString("TotalPoint"));
                            application.setUserSex(data.getString("Sex"));
                            application.setUserBirthday(data.getString("StrBirthday"));
                            application.setSxing(data.getString("unitCode"));
                            application.setUserInviteInfo(data.getStringNoNull("UserInvite"));
                            // Clears the pending params once the returned user has been stored.
                            getMyApplication().threadParams = null;
                            toast.showToast("登录成功！");
                            Intent intent = new Intent(PhoneRegesetActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            } else {
                //网络错误提示
                ShowGetDataError.showNetError(PhoneRegesetActivity.this);
            }
            loadingToast.dismiss();
        }
    };

    /**
     * ****************************qq登录**************************
     */
    public void Goqq() {
        // Same two-stage flow as WeChat, with the QQ platform and its own pair of listeners.
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(PhoneRegesetActivity.this, platform, qqumAuthListener);
    }

    /**
     * qq登录回调
     */
    private UMAuthListener qqumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneRegesetActivity.this, platform, getqqInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            Toast.makeText(getApplicationContext(), "QQ登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();

        }

    };

    /**
     * qq获取信息回调
     */
    private UMAuthListener getqqInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Dismissed here and then shown again by otherLogin, because type 1 is not 3.
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                openId = data.get("openid").toString();
                String headimgurl = data.get("profile_image_url").toString();
                String sex = data.get("gender").toString();
                String nickName = data.get("screen_name").toString();
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    if ("男".equals(sex)) {
                        // QQ reports gender as a Chinese word. 男 becomes 1, and anything else,
                        // such as 女 or an empty value, becomes 0, matching the convention of 0 for
                        // female and 1 for male.
                        otherLogin("1", nickName, headimgurl, "1", openId);
                    } else {
                        otherLogin("1", nickName, headimgurl, "0", openId);
                    }
                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "QQ登录失败", Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * 微博登录信息
     */

    public void GoWeibo() {
        // Same flow for Weibo, using the SINA platform constant and the two Weibo listeners.
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(PhoneRegesetActivity.this, platform, weiboumAuthListener);
    }

    /**
     * weibo登录回调
     */
    private UMAuthListener weiboumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneRegesetActivity.this, platform, getweiboInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            Toast.makeText(getApplicationContext(), "微博登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();

        }

    };

    /**
     * weibo获取信息回调
     */
    private UMAuthListener getweiboInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                MyUtils.toLo("info数据" + data.toString());
                // Any exception while reading the profile map is caught and printed, so no request
                // is sent and no failure toast appears.
                try {
                    // Weibo supplies the user id under the key id rather than openid.
                    openId = data.get("id").toString();
                    String headimgurl = data.get("profile_image_url").toString();
                    String sex_w = data.get("gender").toString();
                    // Weibo uses letter codes: m becomes 1, while f or any other value becomes 0.
                    String sex = "m".equals(sex_w) ? "1" : "0";
                    String nickName = data.get("screen_name").toString();
                    if (!TextUtils.isEmpty(openId)) {
                        MyUtils.toLo("获得成功22");
                        otherLogin("2", nickName, headimgurl, sex, openId);
                    } else {
                        MyUtils.toLo("获得失败22");
                        Toast.makeText(getApplicationContext(), "微博登录失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };
}
