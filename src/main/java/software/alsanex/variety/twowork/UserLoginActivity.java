/*
 * Signs a user in either with a phone or user name and password posted to a CheckLogin web
 * service, or through WeChat, QQ or Weibo authorisation via the UMeng share API followed by a post
 * to a WeiXinLogin service. Each third-party path runs in two steps: an authorisation listener, on
 * success, requests the platform profile, and a profile listener hands openid, name, photo and sex
 * to otherLogin with the type code "3", "1" or "2". On a reply with a non-empty first record, that
 * record's fields are copied into MyApplication through its user setters and MainActivity is
 * started. The isVaritils extra makes finish and back return to MainActivity on view 0, and the
 * msg2 extra makes a successful password login just close this screen.
 */
package software.alsanex.variety.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class UserLoginActivity extends PublicTopActivity {
    /**
     * Request tag for the password login post; GetDataUtil hands it back to the callbacks as tag.
     */
    private static final int TAG_MALL_PAGEY=5454;
    /**
     * Request tag for the third-party login post made in otherLogin.
     */
    private static final int TAG_MALL_PAGEO=1515;
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.login_tv_forgetpwd)
    TextView mLoginTvForgetpwd;
    @InjectView(R.id.tv_next_stop)
    TextView mTvNextStop;
    @InjectView(R.id.tv_to_regester)
    TextView mTvToRegester;
    @InjectView(R.id.tv_login_by_phone)
    TextView mTvLoginByPhone;
    @InjectView(R.id.login_iv_wechat)
    ImageView mLoginIvWechat;
    @InjectView(R.id.login_iv_qq)
    ImageView mLoginIvQq;
    @InjectView(R.id.login_iv_weibo)
    ImageView mLoginIvWeibo;
    /**
     * Matched against entity.what in callBack to pick the password-login branch; the value only
     * has to differ from What_getotherInfo.
     */
    private final int What_getInfo = 1;
    /**
     * Matched against entity.what in callBack to pick the third-party login branch.
     */
    private final int What_getotherInfo = 2;
    private static final int TAG_MALL_PAGEU = 1231654;

    /**
     * Handles a reply from the GetServicesDataUtil queue: a failed request shows the network
     * error, an ok one is parsed and then handled by the branch chosen by entity.what, and the
     * loading toast is dismissed in either case.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                // The list under the "Info" key is parsed once before branching, so both branches
                // below read the same datas.
                List<JsonMap<String, Object>> datas = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (entity.what == What_getInfo) {
                    // An empty list is treated as wrong credentials ("Login failed! Please check
                    // user name or password.").
                    if (datas.size() == 0) {
                        toast.showToast("登录失败！请检查用户名或密码。");
                    } else {
                        JsonMap<String, Object> json2 = datas.get(0);
                        // A first record with no keys also counts as a failed login, and the
                        // password field is cleared so the user types it again.
                        if (json2.size() > 0) {
                            // The profile is stored on the Application object, which outlives this
                            // activity; only the first record is read and any further records are
                            // ignored.
                            MyApplication application = (MyApplication) getApplication();
                            application.setUserId(json2.getString("Id"));
                            application.setUserName(json2.getString("UserName"));
                            application.setUserNumber(json2.getString("Phone"));
                            application.setUserPhoto(json2.getString("Photo"));
                            application.setUserTotalPoint(json2.getString("TotalPoint"));
                            application.setUserSex(json2.getString("Sex"));
                            application.setUserBirthday(json2.getString("StrBirthday"));
                            application.setSxing(json2.getString("unitCode"));
                            application.setUserInviteInfo(json2.getStringNoNull("UserInvite"));//邀请(粉丝)信息拼接
                            toast.showToast("登录成功！");
                            Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Asks the running main screen to show view 4; any exception,
                            // including one from getMain() returning null, is swallowed so the
                            // login still counts as done.
                            try{
                                getMyApplication().getMain().switchView(4);
                            }catch (Exception e){}
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                            mEtPassword.setText("");
                        }
                    }
                } else if (entity.what == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                    // The raw reply text is searched for "绑定" (bind) independently of datas, so
                    // one reply can open BindPhoneActivity and, if it also holds a record,
                    // MainActivity too.
                    if (entity.getInfo().contains("绑定")) {
                        Intent intent = new Intent(UserLoginActivity.this, BindPhoneActivity.class);
                        startActivity(intent);
                    }
                    if (datas.size() > 0) {
                        JsonMap<String, Object> json2 = datas.get(0);
                        if (json2.size() > 0) {
                            MyApplication application = (MyApplication) getApplication();
                            application.setUserId(json2.getString("Id"));
                            application.setUserName(json2.getString("UserName"));
                            application.setUserNumber(json2.getString("Phone"));
                            application.setUserPhoto(json2.getString("Photo"));
                            application.setUserTotalPoint(json2.getString("TotalPoint"));
                            application.setUserSex(json2.getString("Sex"));
                            application.setUserBirthday(json2.getString("StrBirthday"));
                            application.setSxing(json2.getString("unitCode"));
                            application.setUserInviteInfo(json2.getStringNoNull("UserInvite"));//邀请(粉丝)信息拼接
                            // The third-party parameters that otherLogin saved on the application
                            // are dropped only once a login has succeeded.
                            getMyApplication().threadParams=null;
                            toast.showToast("登录成功！");
                            Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(UserLoginActivity.this);
            }
            // Dismissed on every path, success or network error, so the loading toast shown before
            // the request never stays up.
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because the finder looks the injected
        // views up in this content view.
        setContentView(R.layout.activity_login_user);
        ButterKnife.inject(this);
        setAllTitle(false, R.string.login_title, false, 0,false, 0, null);
        ivBack.setVisibility(View.VISIBLE);
        // Missing extras read as false, so a plain launch of this screen takes the ordinary finish
        // and back behaviour.
        isVaritils = getIntent().getBooleanExtra("isVaritils", false);
        // Kept in booleanExtra and read only after a successful password login, to choose between
        // closing this screen and opening MainActivity.
        booleanExtra = getIntent().getBooleanExtra("msg2", false);
        // The back icon calls finish, so it goes through the overridden finish below and honours
        // isVaritils.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private boolean isVaritils;@Override
    public void finish() {
        // Only when a main screen is registered and isVaritils is set does closing reopen
        // MainActivity and switch it to view 0 first; otherwise it is a plain finish.
        if(getMyApplication().getMain()!=null&&isVaritils){
            Intent intent =new Intent(this, MainActivity.class);
            startActivity(intent);
            getMyApplication().getMain().switchView(0);
            super.finish();
        }else{
            super.finish();
        }

    }

    /**
     * One handler for all seven clickable ids; the injector wires each of them here, so an id
     * added to this list also needs a case in the switch.
     */
    @OnClick({R.id.login_tv_forgetpwd, R.id.login_iv_wechat, R.id.login_iv_qq, R.id.login_iv_weibo, R.id.tv_next_stop, R.id.tv_to_regester, R.id.tv_login_by_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_forgetpwd:
                goForgetPass();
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
            case R.id.tv_next_stop:
                GoLogin();
                break;
            case R.id.tv_to_regester:
                goRegeister();
                break;
            case R.id.tv_login_by_phone:
                goLoginByPhone();
                break;
        }
    }

    /**
     * Phone-number login is handled by another activity; this one only starts it.
     */
    private void goLoginByPhone() { Intent intent = new Intent(this, PhoneRegesetActivity.class);
        startActivity(intent);}

    private void goForgetPass() { Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent); }

    private void goRegeister() { Intent intent = new Intent(this, RegesterActivity.class);
        startActivity(intent);}



    /**
     * Both inputs are trimmed before the check, so an entry of only spaces, such as "   ", becomes
     * "" and gives the prompt instead of a request.
     */
    public void GoLogin() {
        // 获得登录方式等信息
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(pwd)) {
            toast.showToast("请输入用户名或密码！");
        } else {
            loginService(phoneNumber, pwd);
        }
    }

    private void loginService(String phoneNumber, String pwd) {
        // Shown before the request and dismissed in resultFinally, which runs after success or
        // error.
        loadingToast.show();// 加载框
        Map<String, Object> params = new HashMap<>();
        params.put(ParamsConfing.usename, phoneNumber);
        params.put(ParamsConfing.passwrod, pwd);

        // 测试json的转化（日志中不含密码）
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove(ParamsConfing.passwrod);
        JsonMapOrListJsonMap2JsonUtil<Map<String, Object>> tool = new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>();
        String json = tool.map2Json(logParams);
        MyUtils.toLo("aaaaaaa"+json);
        // The callback reads the reply directly here rather than going through the callBack field;
        // doPost sends params under the "data" key to CheckLogin with the TAG_MALL_PAGEY tag.
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int mtag = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A code other than "0" shows the server's message but does not stop the parsing
                // below, so the user may see that message and then a login-failed toast.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Here the whole info string is parsed as the list, unlike callBack, which reads
                // the list under the "Info" key.
                List<JsonMap<String, Object>> datas = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (datas.size() == 0) {
                    toast.showToast("登录失败！请检查用户名或密码。");
                } else {
                    JsonMap<String, Object> json2 = datas.get(0);
                    if (json2.size() > 0) {
                        MyApplication application = (MyApplication) getApplication();
                        application.setUserId(json2.getString("Id"));
                        application.setUserName(json2.getString("UserName"));
                        application.setUserNumber(json2.getString("Phone"));
                        application.setUserPhoto(json2.getString("Photo"));
                        application.setUserTotalPoint(json2.getString("TotalPoint"));
                        application.setUserSex(json2.getString("Sex"));
                        application.setUserBirthday(json2.getString("StrBirthday"));
                        application.setSxing(json2.getString("unitCode"));
                        application.setUserInviteInfo(json2.getStringNoNull("UserInvite"));//邀请(粉丝)信息拼接
                        toast.showToast("登录成功！");
                        // With msg2 set the screen just closes, through the overridden finish;
                        // otherwise MainActivity is started and asked to show view 4.
                        if (booleanExtra) {
                            finish();
                        } else {
                            Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            try{
                                getMyApplication().getMain().switchView(4);
                            }catch (Exception e){}
                        }
                    } else {
                        toast.showToast("登录失败！请检查用户名或密码。");
                        mEtPassword.setText("");
                    }
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // Only the network error is shown here; the loading toast is left for
                // resultFinally.
                ShowGetDataError.showNetError(UserLoginActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        }).doPost("/UserWebService.asmx/CheckLogin", "data", params, TAG_MALL_PAGEY);
    }
    // 微信登录
    public void GoWechat() {
        loadingToast.show();
        // The API instance is kept in a field because the listeners and onActivityResult use it
        // after this method returns.
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        // The WeChat result arrives in umAuthListener, which then requests the user profile.
        mShareAPI.doOauthVerify(UserLoginActivity.this, platform, umAuthListener);
    }

    private UMShareAPI mShareAPI;
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            // Second step: with authorisation granted, the profile is requested and delivered to
            // getInfoListener.
            mShareAPI.getPlatformInfo(UserLoginActivity.this, platform, getInfoListener);
        }

        // Dismisses the loading toast shown in GoWechat if authorisation fails.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // No profile request follows after an error, so the loading toast is dismissed here.
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform screens report back through this activity's result, and UMShareAPI needs it
        // to finish the authorisation and call the listeners.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the id of the last third-party profile read; the WeChat, QQ and Weibo profile
     * listeners all write to it.
     */
    private String openId = "";
    private UMAuthListener getInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Dismissed before otherLogin runs; otherLogin shows it again for types other than
            // "3".
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                // WeChat's gender value is passed on as the platform gives it, while the QQ and
                // Weibo listeners map gender to "1" or "0".
                openId = data.get("openid").toString();
                String userPhoto = data.get("profile_image_url").toString();
                String sex = data.get("gender").toString();
                String userName = data.get("screen_name").toString();
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    otherLogin("3", userName, userPhoto, sex, openId);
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


    /***
     * 第三方登录获取接口
     */
    private void otherLogin(String type, String name, String path, String sex, String openid) {
        // Type "3" (WeChat) does not show the loading toast again, while "1" (QQ) and "2" (Weibo)
        // do; resultFinally dismisses it either way.
        if (!"3".equals(type)) {
            loadingToast.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userName", name);
        params.put("userPhoto", path);
        params.put("sex", sex);
        // The key carrying the platform id depends on the type: "1" gives QQOpenId, "2"
        // weiboOpenId and "3" openid; any other type sends no id.
        if ("1".equals(type)) {
            params.put("QQOpenId", openid);
        } else if ("2".equals(type)) {
            params.put("weiboOpenId", openid);
        } else if ("3".equals(type)) {
            params.put("openid", openid);
        }
        // Phone and code always go out empty from this screen.
        params.put("phone", "");
        params.put("code", "");
        // The same map reference is kept on the application until a successful login sets
        // threadParams back to null.
        getMyApplication().threadParams= params;
        // 测试json的转化
        JsonMapOrListJsonMap2JsonUtil<Map<String, Object>> tool = new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>();
        // Unlike loginService, the logged JSON here is the full parameter map.
        String json = tool.map2Json(params);
        MyUtils.toLo("ccccccccccccccccc"+json);
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int mtag = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // As in loginService, a non-zero code shows the server message and processing
                // carries on with whatever info came back.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> datas = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                // A reply mentioning "绑定" (bind) opens BindPhoneActivity; the record check below
                // still runs, so both screens can be started.
                if (entity.getInfo().contains("绑定")) {
                    Intent intent = new Intent(UserLoginActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                }
                // Only a non-empty first record logs the user in; an empty result gives no toast
                // of its own beyond any server message shown above.
                if (datas.size() > 0) {
                    JsonMap<String, Object> json2 = datas.get(0);
                    if (json2.size() > 0) {
                        MyApplication application = (MyApplication) getApplication();
                        application.setUserId(json2.getString("Id"));
                        application.setUserName(json2.getString("UserName"));
                        application.setUserNumber(json2.getString("Phone"));
                        application.setUserPhoto(json2.getString("Photo"));
                        application.setUserTotalPoint(json2.getString("TotalPoint"));
                        application.setUserSex(json2.getString("Sex"));
                        application.setUserBirthday(json2.getString("StrBirthday"));
                        application.setSxing(json2.getString("unitCode"));
                        application.setUserInviteInfo(json2.getStringNoNull("UserInvite"));//邀请(粉丝)信息拼接
                        getMyApplication().threadParams=null;
                        toast.showToast("登录成功！");
                        Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UserLoginActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        }).doPost("/UserWebService.asmx/WeiXinLogin", "data", params, TAG_MALL_PAGEO);
    }

    // QQ登录
    public void Goqq() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        // QQ uses its own pair of listeners, so its result reaches getqqInfoListener rather than
        // the WeChat one.
        mShareAPI.doOauthVerify(UserLoginActivity.this, platform, qqumAuthListener);
    }

    private UMAuthListener qqumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(UserLoginActivity.this, platform, getqqInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };
    private UMAuthListener getqqInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                openId = data.get("openid").toString();
                String userPhoto = data.get("profile_image_url").toString();
                String sex = data.get("gender").toString();
                String userName = data.get("screen_name").toString();
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    // QQ reports gender as text; "男" (male) maps to "1" and any other value, for
                    // example "女", maps to "0".
                    if ("男".equals(sex)) {
                        otherLogin("1", userName, userPhoto, "1", openId);
                    } else {
                        otherLogin("1", userName, userPhoto, "0", openId);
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

    // 微博登录
    public void GoWeibo() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        // Weibo authorisation is reported to weiboumAuthListener, which goes on to
        // getweiboInfoListener.
        mShareAPI.doOauthVerify(UserLoginActivity.this, platform, weiboumAuthListener);
    }

    private UMAuthListener weiboumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(UserLoginActivity.this, platform, getweiboInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };
    private UMAuthListener getweiboInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                MyUtils.toLo("info数据" + data.toString());
                // A missing key makes toString throw on a null value; the exception is caught and
                // printed, and no login request is sent.
                try {
                    // Weibo's user id comes from the "id" key, whereas the QQ and WeChat listeners
                    // read "openid".
                    openId = data.get("id").toString();
                    String userPhoto = data.get("profile_image_url").toString();
                    String sexa = data.get("gender").toString();
                    String sex;
                    // Weibo reports gender as "m" or something else; "m" maps to "1", anything
                    // else, such as "f", to "0".
                    if ("m".equals(sexa)) {
                        sex = "1";
                    } else {
                        sex = "0";
                    }
                    String userName = data.get("screen_name").toString();
                    if (!TextUtils.isEmpty(openId)) {
                        MyUtils.toLo("获得成功22");
                        otherLogin("2", userName, userPhoto, sex, openId);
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
    private boolean booleanExtra;
    @Override
    public void onBackPressed() {
        // Uses the same condition as finish, which itself starts MainActivity and switches to view
        // 0 again; otherwise normal back handling closes the screen.
        if(getMyApplication().getMain()!=null&&isVaritils){
            getMyApplication().getMain().switchView(0);
            finish();
        }else{
            super.onBackPressed();
            System.out.println("按下了back键   onBackPressed()");
        }
    }
}
