/*
 * Binds a phone number to an account after a third-party login: the user requests an SMS code,
 * which starts a 60-second resend countdown, then submits phone and code. The submit adds both to
 * the login parameters kept in the application's threadParams and repeats the WeiXin login
 * request. A shared callback tells the two replies apart by their what value. It stores the
 * returned user profile on login and handles the code reply's "already used" and "ok" cases.
 */
package software.alsanex.variety.activity;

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

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class SetPhoneActivity extends PublicTopActivity {
    @ViewInject(click = "GoBack", id = R.id.loginbycode_iv_back)
    private ImageView ivBack;

    @ViewInject(click = "GetCode", id = R.id.loginbycode_btn_getcode)
    private Button btnGetCode;

    @ViewInject(click = "GoLogin", id = R.id.loginbycode_btn_submit)
    private Button btnLogin;

    @ViewInject(id = R.id.loginbycode_et_phone)
    private EditText etPhone;

    @ViewInject(id = R.id.loginbycode_et_code)
    private EditText etCode;

    /**
     * Request ids echoed back in entity.what so callBack can tell the login reply from the code
     * reply.
     */
    private int What_getotherInfo = 0x0b;
    private int CODE_TO_BIND_PHONE = 0x0c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);
    }

    /**
     * 获取手机验证码
     *
     * @param v
     */
    public void GetCode(View v) {
        String phoneNumber = etPhone.getText().toString().trim(); // phoneNumber
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(SetPhoneActivity.this, "输入的手机号不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else {
            getSetPhoneCode(phoneNumber);
        }
    }

    private void otherLogin(String phoneNumber, String code) {
        // 在第三方登录的参数上加上手机号和验证码后登录
        Map<String, Object> params = getMyApplication().threadParams;
        params.put("phone", phoneNumber);
        params.put("code", code);

        // 日志中不输出验证码
        Map<String, Object> logParams = new HashMap<String, Object>(params);
        logParams.put("code", "******");
        MyUtils.toLo("ccccccccccccccccc"
                + new JsonMapOrListJsonMap2JsonUtil().map2Json(logParams));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/UserWebService.asmx/WeiXinLogin");
        queue.setWhat(What_getotherInfo);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    /**
     * Seconds left in the resend countdown; reset to 60 when it ends.
     */
    int miao = 60;

    /**
     * Each message decrements miao and, while it stays positive, shows the remaining seconds on
     * the disabled button and reposts itself one second later. Started from the code reply, the
     * button shows 59 after one second and counts down to 1. The sixtieth message restores the
     * label, re-enables the button and resets miao to 60.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            miao--;
            if (miao > 0) {
                btnGetCode.setText(miao + getString(R.string.wait_again_send));
                btnGetCode.setClickable(false);
                handler.sendEmptyMessageDelayed(0x0a, 1000); // 1s后重新发送
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                miao = 60;
            }
        }

        ;
    };

    private void getSetPhoneCode(String phoneNumber) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // smsKey is sent empty, and the current user name from the application identifies the
        // account.
        params.put("Params_key", "userInfo");
        params.put("Phone", phoneNumber);
        params.put("smsKey", "");
        params.put("userName", getMyApplication().getUserName());

        MyUtils.toLo("绑定手机号码的验证" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_setPhone_getCode);
        queue.setParamsNoJson(params);
        queue.setWhat(CODE_TO_BIND_PHONE);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    /**
     * 登录
     *
     * @param v
     */
    public void GoLogin(View v) {
        String phoneNumber = etPhone.getText().toString().trim(); // phoneNumber
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(SetPhoneActivity.this, "输入的手机号不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The phone is checked before the code, so an empty phone shows its toast even when
            // the code is also empty.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(SetPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else {
                otherLogin(phoneNumber, code);
            }
        }
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                // Parsed from the "Info" key for both replies, though only the login branch reads
                // it.
                List<JsonMap<String, Object>> myData = JsonParseHelper
                        .getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (entity.what == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                    if (myData.size() > 0) {
                        JsonMap<String, Object> temp = myData.get(0);
                        // 获取到用户信息
                        if (temp.size() > 0) {
                            MyApplication my = (MyApplication) getApplication();
                            my.setUserId(temp.getString("Id"));
                            my.setUserName(temp.getString("UserName"));
                            my.setUserNumber(temp.getString("Phone"));
                            my.setUserPhoto(temp.getString("Photo"));
                            my.setUserTotalPoint(temp.getString("TotalPoint"));
                            my.setUserSex(temp.getString("Sex"));
                            my.setUserBirthday(temp.getString("StrBirthday"));

                            MobclickAgent.onEvent(SetPhoneActivity.this, "register");
                            my.setUserInviteInfo(temp
                                    .getStringNoNull("UserInvite"));
                            // 没有手机号时再打开绑定手机页面
                            if ("null".equals(my.getUserNumber())) {
                                Intent intent = new Intent(SetPhoneActivity.this,
                                    SetPhoneActivity .class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SetPhoneActivity.this,
                                        MainActivity.class);
                                startActivity(intent);

                                // Cleared only after a login that returned a phone number.
                                getMyApplication().threadParams = null;
                            }
                            toast.showToast("登录成功！");
                            finish();
                        }
                    }
                } else if (entity.what == CODE_TO_BIND_PHONE) {
                    MyUtils.toLo("验证码的数据" + entity.getInfo());
                    // Checked before "ok" so that a number already in use stops here; the early
                    // return skips the dismiss at the end, hence the dismiss here.
                    if (entity.getInfo().contains("已被使用")) {
                        toast.showToast("手机号码已被使用");
                        loadingToast.dismiss();
                        return;
                    }
                    if (entity.getInfo().contains("ok")) {
                        // The countdown starts only on an "ok" reply, with its first tick one
                        // second later.
                        handler.sendEmptyMessageDelayed(0x0a, 1000);
                    }
                }
            } else {
                ShowGetDataError.showNetError(SetPhoneActivity.this);
            }

            // Reached by every other reply, failures included, to close the indicator shown in
            // getSetPhoneCode.
            loadingToast.dismiss();
        }
    };

    public void GoBack(View v) {
        finish();
    }
}
