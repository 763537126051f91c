/*
 * Lets the user bind a phone number in two steps: first request an SMS code, then submit the phone
 * number with that code. The get-code click posts the phone and the current user name. When the
 * reply message contains "ok", a Handler runs a once-per-second countdown that keeps the button
 * disabled. The submit click checks both fields, then sends them in the application's shared
 * threadParams map. callBack hex-decodes and AES-decrypts the reply, stores the first returned
 * record in MyApplication, and then opens MainActivity or reopens this screen. loadingToast is
 * shared by both requests, and every response path dismisses it.
 */
package software.alsanex.variety.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.example.mylibrary.view.httputils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends PublicTopActivity {


    /**
     * Passed as the request tag to doPost in getSetPhoneCode.
     */
    private static final int TAG_MALL_PAGEY = 1;
    private static final int TAU_MALL_PAGEY = 2;
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_check_code)
    EditText mEtCheckCode;
    /**
     * Seconds left in the resend countdown. The handler counts it down and puts it back to 60 when
     * it reaches zero.
     */
    int miao = 60;
    @InjectView(R.id.loginbycode_btn_getcode)
    Button mLoginbycodeBtnGetcode;
    @InjectView(R.id.reset_password)
    TextView mResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must follow setContentView so the required views can be found in the inflated layout.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.bind_phone, false, 0, false, 0, null);
    }

    /**
     * Trimming means a phone field holding only spaces counts as empty, and then no request is
     * made.
     */
    public void GetCode() {
        String et_phone = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(et_phone)) {
            Toast.makeText(this, "输入的手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //获取验证码
            getSetPhoneCode(et_phone);

        }
    }


    private void otherLogin(String et_phone, String et_checkcode) {
        // Writes into the application's shared threadParams map rather than a new one, so any
        // entries it already holds are sent too. The map is set to null only after a successful
        // login.
        Map<String, Object> params = getMyApplication().threadParams;
        params.put("phone", et_phone);
        params.put("code", et_checkcode);

        MyUtils.toLo("ccccccccccccccccc" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/UserWebService.asmx/WeiXinLogin");
        // This what value lets the shared callBack tell the login reply apart from other replies.
        queue.setWhat(What_getotherInfo);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);

    }

    int What_getotherInfo = 11;
    /**
     * Branches on entity.what. Every path dismisses loadingToast, either at the end or just before
     * an early return.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                // The Info attribute is turned from hex into a string and decrypted, then parsed
                // as a list of JSON records. Only the first record is used.
                String mInfo = JsonParseHelper.getAttribute(entity.getInfo(), "Info");
                String aesUtils = getAESUtils(mInfo);
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(aesUtils);

                if (entity.what == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                    // If the list or the first record is empty, nothing is stored and the screen
                    // stays open.
                    if (data.size() > 0) {
                        JsonMap<String, Object> info = data.get(0);
                        if (info.size() > 0) {
//                            个人的基本信息存入本地
                            MyApplication application = ((MyApplication) getApplication());
                            application.setUserId(info.getString("Id"));
                            application.setUserName(info.getString("UserName"));
                            application.setUserNumber(info.getString("Phone"));
                            application.setUserPhoto(info.getString("Photo"));
                            application.setUserTotalPoint(info.getString("TotalPoint"));
                            application.setUserSex(info.getString("Sex"));
                            application.setUserBirthday(info.getString("StrBirthday"));
                            MobclickAgent.onEvent(BindPhoneActivity.this, "register");
                            application.setUserInviteInfo(info.getStringNoNull("UserInvite"));
                            // The string "null" is checked here, not a null reference, because it
                            // can arrive as text in the decoded record. This opens a new copy of
                            // this screen and stops here, so MainActivity is not opened.
                            if ("null".equals(application.getUserName())){
                                Intent intent = new Intent(BindPhoneActivity.this,BindPhoneActivity.class);
                                startActivity(intent);
                                finish();
                                loadingToast.dismiss();
                                return;
                            }
                            // Only reached when the user name is not the text "null".
                            getMyApplication().threadParams = null;
                            toast.showToast("登录成功！");
                            Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } else if (entity.what == CODE_TO_BIND_PHONE) {
//                  获取验证码
                    MyUtils.toLo("验证码的数据" + entity.getInfo());
                    // These are substring checks on the raw reply text, so any reply that contains
                    // "已被使用" is treated as a number already in use.
                    if (entity.getInfo().contains("已被使用")) {
                        toast.showToast("手机号码已被使用");
                        loadingToast.dismiss();
                        return;
                    } else if (entity.getInfo().contains("ok")) {
                        // Starts the countdown. The first tick comes 1000 ms later.
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }
                }

            } else {
                // A failed request shows the network error and still falls through to the dismiss
                // below.
                ShowGetDataError.showNetError(BindPhoneActivity.this);
            }

            loadingToast.dismiss();
        }

    };

    /**
     * Hex-decodes the string, then decrypts it. If decryption throws, the stack trace is printed
     * and the argument is returned unchanged, so the caller goes on to parse the undecrypted text.
     */
    private String getAESUtils(String info) {
        String strTemp = StringUtil.hexStr2Str2(info);
        try {
            try {
                info = AESUtil.decrypt(strTemp);
                Log.e("==========", info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return info;
    }

    /**
     * what value for the verification-code branch in callBack.
     */
    int CODE_TO_BIND_PHONE = 56;

    /******************-----------------获得验证码-------------------******************/
    private void getSetPhoneCode(String et_phone) {
        // Dismissed in resultFinally, or in the in-use branch below.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Phone", et_phone);
        params.put("smsKey", "");
        // The logged-in user name is sent along with the phone number.
        params.put("userName", getMyApplication().getUserName());
        MyUtils.toLo("绑定手机号码的验证" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entityEntity) {
                String code = entityEntity.getCode();
                String msg = entityEntity.getMsg();
                String Info = entityEntity.getInfo();
                // Any code other than "0" shows the server message. The checks below still run, so
                // a message containing "已被使用" produces a second toast.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                MyUtils.toLo("验证码的数据" + entityEntity.getInfo());
                if (msg.contains("已被使用")) {
                    toast.showToast("手机号码已被使用" );
                    loadingToast.dismiss();
                } else if (msg.contains("ok")) {
                    // The countdown starts only when the message contains "ok". Any other message
                    // leaves the button usable.
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(BindPhoneActivity.this);

            }

            // Dismisses the loading indicator shown at the start of this request.
            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_setPhone_getCode, "userInfo", params, TAG_MALL_PAGEY);
    }

    //获取验证码的倒计时handler
    Handler handler = new Handler() {
        // Each tick decrements miao. Starting from 60, the first tick shows 59 plus the wait text
        // and disables the button. The 60th tick, about a minute after "ok", brings miao to 0: the
        // label and clickability are restored and miao is reset to 60 for the next request.
        @Override
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                mLoginbycodeBtnGetcode.setText(miao + getString(R.string.wait_again_send));
                mLoginbycodeBtnGetcode.setClickable(false);
                mLoginbycodeBtnGetcode.setBackgroundResource(R.drawable.bg_to_check_message);
                // Rescheduling only while miao is above zero is what stops the countdown.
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
     * Checks the phone field first and then the code field, both trimmed. The first empty field
     * shows a toast, and nothing is sent.
     */
    public void GoLogin() {
        String et_phone = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(et_phone)) {
            Toast.makeText(this, "输入的手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String et_checkcode = mEtCheckCode.getText().toString().trim();
            if (TextUtils.isEmpty(et_checkcode)) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                otherLogin(et_phone, et_checkcode);
            }
        }
    }

    /**
     * Closes this screen without sending anything.
     */
    public void GoBack(View view) {
        finish();
    }

    /**
     * The reset_password view works as the submit button. Its clicks, like the get-code clicks,
     * arrive here through the injector's listeners.
     */
    @OnClick({R.id.loginbycode_btn_getcode, R.id.reset_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbycode_btn_getcode:
//                点击获取验证码
                GetCode();
                break;
            case R.id.reset_password:
//                点击提交
                GoLogin();
                break;
            default:
                break;
        }
    }
}
