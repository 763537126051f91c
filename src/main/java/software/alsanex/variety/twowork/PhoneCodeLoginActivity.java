/*
 * Runs a phone-number login screen: the user asks for an SMS code and then signs in with the
 * number and code, or signs in through QQ, Weibo or WeChat instead. Requests go through
 * getDataUtil as GetDataQueue jobs. Code and phone-login replies come back to callBack, and
 * third-party replies to callBack2, each branching on the job's what value. The third-party path
 * runs in stages: OAuth verification through UMShareAPI, a profile fetch, then otherLogin posting
 * that profile to the server. On success the user's fields are written into MyApplication and
 * MainActivity is started, while a Handler counts the get-code button down after a code is sent.
 */
package software.alsanex.variety.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 验证码登录
 */
public class PhoneCodeLoginActivity extends PublicTopActivity {

    /**
     * Filled by ButterKnife.inject in onCreate, so these fields must not be read before that call.
     */
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_check_code)
    EditText mEtCheckCode;
    @InjectView(R.id.loginbycode_btn_getcode)
    Button mLoginbycodeBtnGetcode;

    @InjectView(R.id.login_iv_wechat)
    ImageView mLoginIvWechat;
    @InjectView(R.id.login_iv_qq)
    ImageView mLoginIvQq;
    @InjectView(R.id.login_iv_weibo)
    ImageView mLoginIvWeibo;
    /**
     * The request codes come back as entity.what in callBack. CODE_GET_PHONE_MESSAGE (0) marks the
     * send-code reply. CODE_LOGIN_BY_CODE (2) marks the login reply. otherLogin's replies go to
     * callBack2.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 0;
    private static final int CODE_LOGIN_BY_CODE = 2;
    private ImageView ivShowImage;
    /**
     * Set by GoWechat, Goqq or GoWeibo before any OAuth call; the auth listeners and
     * onActivityResult use this instance afterwards.
     */
    private UMShareAPI mShareAPI;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code_login);
        setAllTitle(true, R.string.phone_code_title, false, 0, false, 0, null);
        // Must run after setContentView so the views exist to bind; the field reads just below
        // depend on it.
        ButterKnife.inject(this);

        // Prefills the number passed in the msg1 extra and at once requests a code. A valid number
        // therefore triggers an SMS as soon as the screen opens, while a missing or invalid one
        // only shows a toast.
        final String number = getIntent().getStringExtra("msg1");
        mEtInputPhone.setText(number);

        GetCode();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Checks the typed number before asking for a code. If it is empty, is exactly 12 characters
     * long or fails MyUtils.isPhoneLegal, a toast is shown and nothing is sent; otherwise getCode
     * posts the request.
     */
    public void GetCode() {
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast.showToast("手机号码不能为空！");
        } else if (phoneNumber.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else if (!MyUtils.isPhoneLegal(phoneNumber)) {
            toast.showToast("请输入正确的手机号！");
        } else {
            getCode(phoneNumber);
        }
    }

    /**
     * Runs the same number checks as GetCode, then requires a non-empty code before calling
     * loginByCode; the code's content is not checked here.
     */
    public void GoLogin() {
        final String phoneNumber = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast.showToast("手机号码不能为空！");
        } else if (phoneNumber.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else if (!MyUtils.isPhoneLegal(phoneNumber)) {
            toast.showToast("请输入正确的手机号！");
        } else {
            String code = mEtCheckCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast.showToast("验证码不能为空！");
            } else {
                loginByCode(phoneNumber, code);
            }
        }
    }

    @OnClick(R.id.tv_password_login)
    public void loginByPwd(View view) {
        finish();
    }

    /**
     * Shows the loading toast, which callBack dismisses when the reply arrives. Params_key here is
     * ParamsConfing.TypeUserInfo, while the login requests use typeData.
     */
    private void getCode(String number) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        params.put("Phone", number);

        JsonMapOrListJsonMap2JsonUtil<Object> jjsonUtil = new JsonMapOrListJsonMap2JsonUtil<Object>();
        MyUtils.toLo("aaaaaaa" + jjsonUtil.map2Json(params));
        GetDataQueue j1 = new GetDataQueue();
        j1.setActionName("/UserWebService.asmx/PhoneCode");// 接口名
        j1.setParamsNoJson(params);
        j1.setCallBack(callBack);
        j1.setWhat(CODE_GET_PHONE_MESSAGE);
        getDataUtil.getData(j1);// 获取服务器上的数据

    }

    /**
     * Sends the phone and code to PhoneLogin tagged CODE_LOGIN_BY_CODE; callBack handles the reply
     * and dismisses the loading toast.
     */
    private void loginByCode(String phoneNumber, String code) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);

        params.put("Phone", phoneNumber);
        params.put("Code", code);

        JsonMapOrListJsonMap2JsonUtil<Object> jjsonUtil = new JsonMapOrListJsonMap2JsonUtil<Object>();

        // 日志中不输出验证码
        Map<String, Object> logParams = new HashMap<String, Object>(params);
        // Only the copy loses Code; params itself still carries the code to the server.
        logParams.remove("Code");
        MyUtils.toLo("验证登录数据" + jjsonUtil.map2Json(logParams));// 输出json数据测试接口
        GetDataQueue j1 = new GetDataQueue();
        j1.setActionName("/UserWebService.asmx/PhoneLogin");// 接口名
        j1.setParamsNoJson(params);
        j1.setCallBack(callBack);
        j1.setWhat(CODE_LOGIN_BY_CODE);
        getDataUtil.getData(j1);// 获取服务器上的数据

    }

    /**
     * Handles the replies to both getCode and loginByCode. A reply whose isOk is false shows the
     * network error. Otherwise ShowGetDataError.isOkAndCodeIsNot1 must return true before the what
     * value is examined. The loading toast is dismissed on every path.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("短信验证的" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(
                        PhoneCodeLoginActivity.this, entity.getInfo())) {
                    // The literal 0 equals CODE_GET_PHONE_MESSAGE. A send-code reply counts as
                    // success only if its text contains "ok", and only then is the first countdown
                    // tick scheduled one second out.
                    if (entity.what == 0) {
                        boolean contains = entity.getInfo().contains("ok");
                        if (contains) {
                            Toast.makeText(PhoneCodeLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessageDelayed(10, 1000);
                        }
                    }
                    if (entity.what == 2) {
                        // A login reply must contain 成功. The first element of its Info list then
                        // supplies the user fields. An empty list shows the network error, and an
                        // empty first map shows the login-failed toast.
                        boolean contains = entity.getInfo().contains("成功");
                        if (contains) {
                            List<JsonMap<String, Object>> lt = JsonParseHelper
                                    .getJsonMap_List_JsonMap(entity.getInfo(),
                                            "Info");
                            if (lt.size() == 0) {
                                ShowGetDataError.showNetError(PhoneCodeLoginActivity.this);
                            } else {
                                JsonMap<String, Object> data = lt.get(0);
                                if (data.size() > 0) {
                                    // Id, UserName, Phone, Photo, TotalPoint, Sex and StrBirthday
                                    // go into MyApplication before MainActivity starts; unlike the
                                    // branches in callBack2, unitCode and UserInvite are not set
                                    // here.
                                    MyApplication m = (MyApplication) getApplication();
                                    m.setUserId(data.getString("Id"));
                                    m.setUserName(data.getString("UserName"));
                                    m.setUserNumber(data.getString("Phone"));
                                    m.setUserPhoto(data.getString("Photo"));
                                    m.setUserTotalPoint(data.getString("TotalPoint"));
                                    m.setUserSex(data.getString("Sex"));
                                    m.setUserBirthday(data.getString("StrBirthday"));

                                    toast.showToast("登录成功！");
                                    Intent intent = new Intent(PhoneCodeLoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    getMyApplication().getMain().switchView(4);
                                    finish();
                                } else {
                                    toast.showToast("登录失败！请检查用户名或密码。");
                                }
                            }
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(PhoneCodeLoginActivity.this);
            }
            loadingToast.dismiss();
        }
    };
    /**
     * Seconds left on the get-code countdown; it counts down from 60 and is set back to 60 when it
     * reaches 0.
     */
    int miao = 60;
    // 获取验证码按钮的倒计时，每秒一次
    Handler handler = new Handler() {
        // Created without an explicit Looper, so it uses the thread that built the activity, the
        // main thread, where changing the button is allowed.
        @Override
        public void handleMessage(Message msg) {
            // Each tick decrements first, so the first tick shows 59. While miao stays above 0 the
            // button is disabled and shows the count, and the next tick is posted as message 10.
            // Example: after 59 ticks miao is 1; the 60th tick makes it 0, restores the button
            // text, makes the button clickable and resets miao to 60, ending the chain.
            miao--;

            if (miao > 0) {
                mLoginbycodeBtnGetcode.setText(miao + getString(R.string.wait_again_send));
                mLoginbycodeBtnGetcode.setClickable(false);
                mLoginbycodeBtnGetcode.setBackgroundResource(R.drawable.bg_to_check_message);
                handler.sendEmptyMessageDelayed(10, 1000);
            } else {
                mLoginbycodeBtnGetcode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                mLoginbycodeBtnGetcode.setClickable(true);
                mLoginbycodeBtnGetcode.setBackgroundResource(R.drawable.bg_to_check_message);
                miao = 60;
            }

        }
    };

    /**
     * Handles the four views bound to this method, chosen by id; any other id falls to default and
     * does nothing.
     */
    @OnClick({R.id.loginbycode_btn_getcode, R.id.login_iv_wechat, R.id.login_iv_qq, R.id.login_iv_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbycode_btn_getcode:
                GetCode();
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
            default:
                break;
        }
    }

    /**
     * Tapping go_regester submits the phone-and-code login through GoLogin.
     */
    @OnClick(R.id.go_regester)
    public void onClick() {
        GoLogin();
    }


    /**
     * Each Go* method shows the loading toast and starts OAuth for one platform. The auth or
     * profile listeners dismiss the toast on error, on cancel or when the profile arrives.
     * mShareAPI is kept for the later getPlatformInfo call and for onActivityResult.
     */
    public void Goqq() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA mediaqq = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(this, mediaqq, qqumAuthListener);
    }

    public void GoWeibo() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA mediawb = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, mediawb, weiboumAuthListener);
    }


    /**
     * On successful QQ authorisation it fetches the profile through getqqInfoListener; the data
     * map passed here is not read.
     */
    private UMAuthListener qqumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneCodeLoginActivity.this, platform, getqqInfoListener);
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
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }


        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                // openId is stored in the field as well as passed on to otherLogin.
                openId = data.get("openid").toString();
                String headimgurl = data.get("profile_image_url").toString();
                String sex = data.get("gender").toString();
                String screenname = data.get("screen_name").toString();

                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    // The QQ gender text 男 maps to sex "1" and anything else to "0"; the first
                    // argument "1" marks QQ.
                    if ("男".equals(sex)) {
                        //登陆类型(1--qq 2--微博 3--微信)
                        otherLogin("1", screenname, headimgurl, "1", openId);//登录服务器

                    } else {
                        otherLogin("1", screenname, headimgurl, "0", openId);
                    }
                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "QQ登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * Works like the QQ auth listener but continues with getweiboInfoListener.
     */
    private UMAuthListener weiboumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneCodeLoginActivity.this, platform, getweiboInfoListener);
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
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {

                MyUtils.toLo("获得成功");
                MyUtils.toLo("info数据" + data.toString());
                // The Weibo profile uses id as the open id, and gender "m" gives "1" while
                // anything else gives "0". Any exception thrown while reading the map is caught
                // here and only printed.
                try {
                    openId = data.get("id").toString();
                    String headimgurl = data.get("profile_image_url").toString();
                    String sex = data.get("gender").toString();
                    String gender = "0";
                    if ("m".equals(sex)) {
                        gender = "1";
                    }
                    String screenname = data.get("screen_name").toString();


                    if (!TextUtils.isEmpty(openId)) {
                        MyUtils.toLo("获得成功22");
                        otherLogin("2", screenname, headimgurl, gender, openId);//登录服务器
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
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * Posts a third-party profile to WeiXinLogin for all three platforms. type picks the key for
     * the open id: "1" uses QQOpenId, "2" weiboOpenId and "3" openid. phone and code are sent
     * empty. For type "3" no loading toast is shown here, though callBack2 still dismisses it.
     */
    private void otherLogin(String type, String name, String photo, String sex, String openId) {
        if (!"3".equals(type)) {

            loadingToast.show();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("type", type);
        params.put("userName", name);
        params.put("userPhoto", photo);
        params.put("sex", sex);
        if ("1".equals(type)) {
            params.put("QQOpenId", openId);
        } else if ("2".equals(type)) {
            params.put("weiboOpenId", openId);
        } else if ("3".equals(type)) {
            params.put("openid", openId);
        }
        params.put("phone", "");
        params.put("code", "");
        // The request map is also kept on the application as threadParams; callBack2 sets it back
        // to null after a successful third-party login.
        getMyApplication().threadParams = params;
        JsonMapOrListJsonMap2JsonUtil<Object> jjsonUtil2 = new JsonMapOrListJsonMap2JsonUtil<Object>();
        MyUtils.toLo("ccccccccccccccccc" + jjsonUtil2.map2Json(params));
        GetDataQueue j = new GetDataQueue();
        j.setActionName("/UserWebService.asmx/WeiXinLogin");// 接口名
        // Tagged 2 (What_getotherInfo), the reply is handled by callBack2's third-party branch.
        j.setWhat(2);
        j.setParamsNoJson(params);
        j.setCallBack(callBack2);
        getDataUtil.getData(j);// 获取服务器上的数据
    }

    /**
     * These are the tags callBack2 branches on: What_getInfo for loginService's password check and
     * What_getotherInfo for otherLogin. What_getotherInfo has the same value 2 as
     * CODE_LOGIN_BY_CODE, but the two go to different callbacks.
     */
    private final int What_getInfo = 1;
    private final int What_getotherInfo = 2;

    /**
     * Posts a user name and password to CheckLogin tagged What_getInfo; callBack2 handles the
     * reply.
     */
    private void loginService(String phoneNumber, String pwd) {
        loadingToast.show();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);

        params.put(ParamsConfing.usename, phoneNumber);
        params.put(ParamsConfing.passwrod, pwd);

        JsonMapOrListJsonMap2JsonUtil<Object> jjsonUtil = new JsonMapOrListJsonMap2JsonUtil<Object>();
        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<String, Object>(params);
        logParams.remove(ParamsConfing.passwrod);
        MyUtils.toLo("aaaaaaa" + jjsonUtil.map2Json(logParams));
        GetDataQueue j = new GetDataQueue();
        j.setActionName("/UserWebService.asmx/CheckLogin");// 接口名
        j.setWhat(What_getInfo);
        j.setParamsNoJson(params);
        j.setCallBack(callBack2);
        getDataUtil.getData(j);// 获取服务器上的数据
    }

    /**
     * Handles replies tagged What_getInfo and What_getotherInfo, reading the reply's Info list
     * before branching. A reply whose isOk is false shows the network error, and the loading toast
     * is dismissed in every case.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack2 = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                List<JsonMap<String, Object>> lt = JsonParseHelper
                        .getJsonMap_List_JsonMap(entity.getInfo(),
                                "Info");
                // Password branch: an empty list or an empty first map shows the failure toast,
                // and the empty map also clears the code field. On success it fills MyApplication,
                // including unitCode and UserInvite, opens MainActivity and calls switchView(4),
                // but leaves this screen open.
                if (entity.what == What_getInfo) {
                    if (lt.size() == 0) {
                        toast.showToast("登录失败！请检查用户名或密码。");
                    } else {
                        JsonMap<String, Object> dataMsg = lt.get(0);
                        if (dataMsg.size() > 0) {

                            MyApplication m = (MyApplication) getApplication();
                            m.setUserId(dataMsg.getString("Id"));
                            m.setUserName(dataMsg.getString("UserName"));
                            m.setUserNumber(dataMsg.getString("Phone"));
                            m.setUserPhoto(dataMsg.getString("Photo"));
                            m.setUserTotalPoint(dataMsg.getString("TotalPoint"));
                            m.setUserSex(dataMsg.getString("Sex"));
                            m.setUserBirthday(dataMsg.getString("StrBirthday"));
                            m.setSxing(dataMsg.getString("unitCode"));
                            m.setUserInviteInfo(dataMsg.getStringNoNull("UserInvite"));

                            toast.showToast("登录成功！");
                            Intent intent = new Intent(PhoneCodeLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            getMyApplication().getMain().switchView(4);
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                            mEtCheckCode.setText("");
                        }
                    }
                } else if (entity.what == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());

                    // A reply containing 绑定 opens BindPhoneActivity and finishes. The list check
                    // below still runs on the same reply, so a reply that also holds user data
                    // still logs in.
                    if (entity.getInfo().contains("绑定")) {
                        Intent intent = new Intent(PhoneCodeLoginActivity.this, BindPhoneActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // Fills the same user fields as the password branch, clears threadParams,
                    // opens MainActivity and finishes. An empty list or empty map leaves the
                    // screen showing no message.
                    if (lt.size() > 0) {
                        JsonMap<String, Object> dataMsg = lt.get(0);
                        if (dataMsg.size() > 0) {

                            final MyApplication m = (MyApplication) getApplication();
                            m.setUserId(dataMsg.getString("Id"));
                            m.setUserName(dataMsg.getString("UserName"));
                            m.setUserNumber(dataMsg.getString("Phone"));
                            m.setUserPhoto(dataMsg.getString("Photo"));
                            m.setUserTotalPoint(dataMsg.getString("TotalPoint"));
                            m.setUserSex(dataMsg.getString("Sex"));
                            m.setUserBirthday(dataMsg.getString("StrBirthday"));
                            m.setSxing(dataMsg.getString("unitCode"));
                            m.setUserInviteInfo(dataMsg.getStringNoNull("UserInvite"));

                            getMyApplication().threadParams = null;

                            toast.showToast("登录成功！");
                            Intent intent = new Intent(PhoneCodeLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(PhoneCodeLoginActivity.this);
            }
            loadingToast.dismiss();
        }
    };
    /**
     * WeChat profile listener: it reads the same keys as the QQ listener, but passes gender to
     * otherLogin unchanged and uses type "3".
     */
    private UMAuthListener getInfoListener = new UMAuthListener() {

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                openId = data.get("openid").toString();
                String headimgurl = data.get("profile_image_url").toString();
                String sex = data.get("gender").toString();
                String screenname = data.get("screen_name").toString();


                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    otherLogin("3", screenname, headimgurl, sex, openId);//登录服务器
                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * WeChat authorisation listener; on success it moves on to the profile fetch with
     * getInfoListener.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneCodeLoginActivity.this, platform, getInfoListener);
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
    /**
     * Holds the last open id read by any of the three profile listeners. otherLogin receives the
     * id as a parameter rather than reading this field.
     */
    private String openId = "";

    public void GoWechat() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA mediawx = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, mediawx, umAuthListener);
    }

    /**
     * Passes every activity result on to mShareAPI, the instance set by the most recent Go* call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
