/*
 * Runs the registration screen. GetCode checks the phone number and posts it to PhoneCode; when
 * the reply code is "0", a Handler-driven countdown disables the get-code button and shows the
 * seconds left. GoLogin checks the phone, verification code, password and confirmation, then
 * loginByCode posts them to PhoneLogin. On a "0" reply, loginByCode copies the returned user
 * fields into MyApplication, opens MainActivity and finishes this screen. Views are injected in
 * onCreate, so every handler depends on onCreate having run first.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.RegisteredAgreementActivity;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class RegesterActivity extends PublicTopActivity {
    /**
     * Request tag passed to doPost by getRegisterData.
     */
    private static final int TAG_MALL_PAGEO = 51;
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_check_code)
    EditText mEtCheckCode;
    @InjectView(R.id.loginbycode_btn_getcode)
    Button mLoginbycodeBtnGetcode;
    @InjectView(R.id.et_input_pwd)
    EditText mEtPwd;
    @InjectView(R.id.et_input_pwd_agein)
    EditText mEtPwdAgain;
    @InjectView(R.id.tv_register_read)
    TextView tvRegisterRead;
    @InjectView(R.id.go_regester)
    TextView goRegester;
    @InjectView(R.id.et_input_invite_code_agein)
    EditText mEtInviteCodeAgein;
    /**
     * Seconds left in the resend countdown. The handler decrements it and sets it back to 60 when
     * it reaches zero.
     */
    int miao = 60;
    /**
     * Each message decrements miao. While the result is above zero, the handler shows the count,
     * disables the button and posts itself again 1000 ms later. Starting from 60, the first tick
     * shows 59, and the 60th tick brings miao to 0, which restores the label, re-enables the
     * button and resets miao to 60.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            miao = miao - 1;
            if (miao > 0) {
                mLoginbycodeBtnGetcode.setText("" + miao + getString(R.string.wait_again_send));
                mLoginbycodeBtnGetcode.setClickable(false);
                // handleMessage never reads msg.what, so the value 10 only has to be consistent
                // with the calls that start the chain.
                this.sendEmptyMessageDelayed(10, 1000);
            } else {
                mLoginbycodeBtnGetcode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                mLoginbycodeBtnGetcode.setClickable(true);
                miao = 60;
            }
        }
    };
    private static final int TAG_MALL_PAGEY = 1;
    private static final int TAG_OALL_PAGEY = 2;
    /**
     * Compared with the queue entry's what field in callBack to pick the SMS-code branch.
     * CODE_LOGIN_BY_CODE selects the login branch.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 0;
    private static final int CODE_LOGIN_BY_CODE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, because the finder searches this
        // activity's view hierarchy. inject must come before tvRegisterRead is used, or the field
        // is still null.
        setContentView(R.layout.activity_regester);
        setAllTitle(true, R.string.regeseter_title, false, 0, false, 0, null);
        ButterKnife.inject(this);

        // The agreement text is connected here by hand rather than through the injector, and it
        // opens RegisteredAgreementActivity.
        tvRegisterRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegesterActivity.this, RegisteredAgreementActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The checks run in order and the first failure shows a toast and stops. An empty number fails
     * first. A length of exactly 12 gets its own message. Every other length, 13 for example, is
     * left to MyUtils.isPhoneLegal. Only a number that passes all checks reaches getRegisterData.
     */
    public void GetCode() {
        String phone_str = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_str)) {
            toast.showToast("手机号码不能为空！");
        } else if (phone_str.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else if (!MyUtils.isPhoneLegal(phone_str)) {
            toast.showToast("请输入正确的手机号！");
        } else {
            getRegisterData(phone_str);
        }
    }


    /**
     * Posts Phone and IsRegister="true" under the "userInfo" key. The server message is shown for
     * every reply, but the countdown starts only when the code is "0". No loading indicator is
     * shown on this path.
     */
    public void getRegisterData(String phoneNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("Phone", phoneNumber);
        params.put("IsRegister", "true");
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int requsetCode, SingletEntity entity) {
                Integer valueOf = Integer.valueOf(requsetCode);
                String code = entity.getCode();
                String msg = entity.getMsg();
                toast.showToast(msg);
                if ("0".equals(code)) {
                    // The first tick arrives one second later, so the button stays clickable
                    // during that first second.
                    handler.sendEmptyMessageDelayed(10, 1000);
                }

            }

            @Override
            public void resultReturnError(int person, Response httpResponse, Exception t) {

                ShowGetDataError.showNetError(RegesterActivity.this);
            }

            @Override
            public void resultFinally(int person, String date) {

            }
        }).doPost("/UserWebService.asmx/PhoneCode", "userInfo", params, TAG_MALL_PAGEO);
    }

    /**
     * Each field is checked only after the previous one passes. The invite code is never checked,
     * so it may be sent as an empty string.
     */
    public void GoLogin() {
        String phone_str = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_str)) {
            toast.showToast("手机号码不能为空！");
        } else if (phone_str.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else if (!MyUtils.isPhoneLegal(phone_str)) {
            toast.showToast("请输入正确的手机号！");
        } else {
            //邀请码为选填项
            String checkCode = mEtCheckCode.getText().toString().trim();
            if (TextUtils.isEmpty(checkCode)) {
                toast.showToast("验证码不能为空！");
            } else {
                //判断是否是6到20位密码
                String password = mEtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    toast.showToast("密码不能为空！");
                } else {
                    // Accepts 6 to 20 ASCII letters or digits, and the two lookaheads reject a
                    // password made only of digits or only of letters. For example, "abc123"
                    // passes, while "123456", "abcdef" and "abc_12" (because of the underscore)
                    // fail.
                    String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
                    Pattern p = Pattern.compile(reg);
                    Matcher m = p.matcher(password);
                    if (!m.matches()) {
                        toast.showToast("密码必须由不小于6的数字和字母组成");
                    } else {
                        //判断两次输入密码是否相同
                        String passwordAgein = mEtPwdAgain.getText().toString().trim();
                        if (TextUtils.isEmpty(passwordAgein)) {
                            toast.showToast("请输入确认密码！");
                        } else if (!password.equals(passwordAgein)) {
                            toast.showToast("两次密码不相同！");
                        } else {
                            //邀请码
                            String invite = mEtInviteCodeAgein.getText().toString().trim();
                            loginByCode(phone_str, checkCode, password, invite);
                        }
                    }
                }

            }
        }
    }


    /**
     * Closes this screen and returns to the activity below it on the back stack.
     */
    public void loginByPwd(View v) {
        finish();
    }


    /**
     * Shows the loading indicator and posts only Phone to PhoneCode with TAG_MALL_PAGEY. The
     * server message is shown only for a code other than "0". The countdown starts whenever msg
     * contains "ok", whatever the code is. resultFinally dismisses the loading indicator.
     */
    private void getCode(String phone_str) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Phone", phone_str);
        // The JSON body is built only for the log line. doPost receives the params map.
        String body = new JsonMapOrListJsonMap2JsonUtil().map2Json(params);
        MyUtils.toLo("aaaaaaa" + body);
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int requsetCode, SingletEntity entity) {
                Integer valueOf = Integer.valueOf(requsetCode);
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();

                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }

                String message = entity.getInfo();
                boolean ok = msg.contains("ok");
                if (ok) {
                    Toast.makeText(RegesterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(10, 1000);
                }

            }

            @Override
            public void resultReturnError(int person, Response httpResponse, Exception t) {

                ShowGetDataError.showNetError(RegesterActivity.this);
            }

            @Override
            public void resultFinally(int person, String date) {
                loadingToast.dismiss();
            }
        }).doPost("/UserWebService.asmx/PhoneCode", "userInfo", params, TAG_MALL_PAGEY);
    }

    /**
     * Posts phone, code, password and invite under the "data" key. The reply decides whether this
     * screen hands over to MainActivity.
     */
    private void loginByCode(String phone_str, String checkCode, String password, String invite) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Phone", phone_str);
        params.put("Code", checkCode);
        params.put("Password", password);
        params.put("UserInvite", invite);
        // the password is left out of the log
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("Password");
        MyUtils.toLo("验证登录数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(logParams));
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int requsetCode, SingletEntity entity) {
                Integer valueOf = Integer.valueOf(requsetCode);
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();

                // For any code other than "0", the server message is shown and the user stays on
                // this screen.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                } else {
                    // Parses info as a list of maps and uses only the first entry. An empty list
                    // shows the network error, and an empty first map shows the login-failed
                    // toast.
                    List<JsonMap<String, Object>> mListJsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (mListJsonMap.size() == 0) {
                        ShowGetDataError.showNetError(RegesterActivity.this);
                    } else {
                        JsonMap<String, Object> stringObjectJsonMap = mListJsonMap.get(0);
                        if (stringObjectJsonMap.size() > 0) {
                            MyApplication application = (MyApplication) getApplication();
                            application.setUserId(stringObjectJsonMap.getStringNoNull("Id"));
                            application.setUserName(stringObjectJsonMap.getStringNoNull("UserName"));
                            application.setUserNumber(stringObjectJsonMap.getStringNoNull("Phone"));
                            application.setUserPhoto(stringObjectJsonMap.getStringNoNull("Photo"));
                            application.setUserTotalPoint(stringObjectJsonMap.getStringNoNull("TotalPoint"));
                            application.setUserSex(stringObjectJsonMap.getStringNoNull("Sex"));
                            application.setUserBirthday(stringObjectJsonMap.getStringNoNull("StrBirthday"));
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                        }
                    }
                    // This block runs for every "0" reply, including the empty-list and empty-map
                    // cases, so MainActivity opens regardless. An exception from switchView(0) is
                    // printed, and the finally block makes sure this screen still finishes.
                    int srartNo = 0;
                    try {
                        Intent intent = new Intent(RegesterActivity.this, MainActivity.class);
                        startActivity(intent);
                        getMyApplication().getMain().switchView(srartNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        RegesterActivity.this.finish();
                    }
                }

            }

            @Override
            public void resultReturnError(int person, Response httpResponse, Exception t) {

                ShowGetDataError.showNetError(RegesterActivity.this);
            }

            @Override
            public void resultFinally(int person, String date) {
                // Dismissing here rather than in each branch covers the success path and the error
                // path with one call.
                loadingToast.dismiss();
            }
        }).doPost("/UserWebService.asmx/PhoneLogin", "data", params, TAG_OALL_PAGEY);
    }

    /**
     * Handles GetServicesDataQueue results by their what value. CODE_GET_PHONE_MESSAGE starts the
     * countdown when the info contains "ok". CODE_LOGIN_BY_CODE reads the "Info" list and stores
     * the user in the same way loginByCode does. Neither branch runs unless isOk and
     * ShowGetDataError.isOkAndCodeIsNot1 both pass.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new
            GetServicesDataUtil.IGetServicesDataCallBack() {
                @Override
                public void onLoaded(GetServicesDataQueue getServicesDataEntity) {
                    MyUtils.toLo("短信验证的" + getServicesDataEntity.getInfo());
                    if (getServicesDataEntity.isOk()) {
                        if (ShowGetDataError.isOkAndCodeIsNot1(RegesterActivity.this, getServicesDataEntity.getInfo())) {
                            if (getServicesDataEntity.what == CODE_GET_PHONE_MESSAGE) {//获取短信验证码
                                boolean ok = getServicesDataEntity.getInfo().contains("ok");
                                if (ok) {
                                    Toast.makeText(RegesterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                    handler.sendEmptyMessageDelayed(10, 1000);
                                }
                            }

                            if (getServicesDataEntity.what == CODE_LOGIN_BY_CODE) {//验证码登录
                                List<JsonMap<String, Object>> mListJsonMap = JsonParseHelper.getJsonMap_List_JsonMap(getServicesDataEntity.getInfo(), "Info");
                                if (mListJsonMap.size() == 0) {
                                    ShowGetDataError.showNetError(RegesterActivity.this);
                                } else {
                                    JsonMap<String, Object> stringObjectJsonMap = mListJsonMap.get(0);
                                    if (stringObjectJsonMap.size() > 0) {
                                        MyApplication application = (MyApplication) getApplication();
                                        application.setUserId(stringObjectJsonMap.getStringNoNull("Id"));
                                        application.setUserName(stringObjectJsonMap.getStringNoNull("UserName"));
                                        application.setUserNumber(stringObjectJsonMap.getStringNoNull("Phone"));
                                        application.setUserPhoto(stringObjectJsonMap.getStringNoNull("Photo"));
                                        application.setUserTotalPoint(stringObjectJsonMap.getStringNoNull("TotalPoint"));
                                        application.setUserSex(stringObjectJsonMap.getStringNoNull("Sex"));
                                        application.setUserBirthday(stringObjectJsonMap.getStringNoNull("StrBirthday"));
                                    } else {
                                        toast.showToast("登录失败！请检查用户名或密码。");
                                    }
                                }

                                // The server message is shown before navigating, even when the
                                // list or the map was empty.
                                ShowGetDataError.getMsg(RegesterActivity.this, getServicesDataEntity.getInfo());
                                int startNo = 0;

                                try {
                                    Intent intent = new Intent(RegesterActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    getMyApplication().getMain().switchView(startNo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    RegesterActivity.this.finish();
                                }

                            }
                        }

                    } else {
                        ShowGetDataError.showNetError(RegesterActivity.this);
                    }

                    // Runs after every branch, including a failed isOk, so the loading indicator
                    // is always dismissed.
                    loadingToast.dismiss();
                }

            };

    @OnClick(R.id.loginbycode_btn_getcode)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbycode_btn_getcode:
                GetCode();
                break;
        }
    }

    @OnClick(R.id.go_regester)
    public void onClick() {
        GoLogin();
    }

}
