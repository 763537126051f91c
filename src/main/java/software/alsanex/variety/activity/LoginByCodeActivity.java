/*
 * Logs a user in with a phone number and an SMS code. GetCode validates the number and asks the
 * server to send a code. GoLogin validates the number and code, then posts them for login. Both
 * requests share one callback, which tells the replies apart by the queue's what value. A code
 * reply starts a 60-second countdown that the Handler runs on the get-code button. A successful
 * login copies the user's fields into the application object, opens the main activity on view 4
 * and closes this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class LoginByCodeActivity extends MyActivity {
    /**
     * Stored as the queue's what value so the shared callback can tell the SMS reply from the
     * login reply.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 0;

    private static final int CODE_LOGIN_BY_CODE = 2;
    @ViewInject(id = R.id.loginbycode_et_phone)
    private EditText etPhone;
    @ViewInject(id = R.id.loginbycode_et_code)
    private EditText etCode;
    /**
     * The click attribute names the method below that handles the tap, so renaming one means
     * renaming the other.
     */
    @ViewInject(click = "GetCode", id = R.id.loginbycode_btn_getcode)
    private Button btnGetCode;
    @ViewInject(click = "GoLogin", id = R.id.loginbycode_btn_submit)
    private Button btnLogin;
    @ViewInject(click = "loginByPwd", id = R.id.loginbycode_tv_bypwd)
    private TextView tvLoginByPwd;
    @ViewInject(click = "GoBack", id = R.id.loginbycode_iv_back)
    private ImageView ivBack;
    /**
     * Seconds left before a new code can be requested. The handler decrements it before displaying
     * it, so the first label shown is 59.
     */
    int miao = 60;

    // 重新发送验证码的倒计时
    Handler handler = new Handler() {
        // Each message lowers miao and, while it is still positive, posts the next message one
        // second later with the button disabled. When miao reaches 0 the label and clickability
        // are restored and miao goes back to 60, ready for the next countdown. The message's what
        // value (10) is not checked.
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                btnGetCode.setText(miao
                        + getString(R.string.wait_again_send));
                btnGetCode.setClickable(false);
                sendEmptyMessageDelayed(10, 1000);
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                miao = 60;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginbycode);
    }

    protected void onResume() {
        super.onResume();
    }
    public void GoBack(View v) {
        finish();
    }

    public void GetCode(View v) {
        String phoneNumber = etPhone.getText().toString().trim();

        // Only a length of exactly 12 gets the 11-digit hint. Other wrong lengths fall through to
        // MyUtils.isPhoneLegal.
        if (TextUtils.isEmpty(phoneNumber)) {
            toast.showToast("手机号码不能为空！");
        } else if (phoneNumber.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else {
            if (!MyUtils.isPhoneLegal(phoneNumber)) {
                toast.showToast("请输入正确的手机号！");
            } else {
                getCode(phoneNumber);
            }
        }
    }

    public void GoLogin(View v) {
        String phoneNumber = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            toast.showToast("手机号码不能为空！");
        } else if (phoneNumber.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else {
            if (!MyUtils.isPhoneLegal(phoneNumber)) {
                toast.showToast("请输入正确的手机号！");
            } else {
                // The code is only checked for being non-empty here, and the server decides
                // whether it is correct.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast.showToast("验证码不能为空！");
                } else {
                    loginByCode(phoneNumber, code);
                }
            }
        }
    }

    /**
     * Closes this screen and returns to whichever activity started it.
     */
    public void loginByPwd(View v) {
        finish();
    }


    /**************************************
     * getDataUtil
     *************************************************/

    /////////////////接收验证码与登录结果
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("短信验证的" + entity.getInfo());
            // Any reply that is not ok shows the network error, and the loading toast is still
            // dismissed at the end.
            if (entity.isOk()) {
                // 点击登录之后收到的返回数据，如果Code = 1则登录失败，否则登录成功
                if (ShowGetDataError.isOkAndCodeIsNot1(LoginByCodeActivity.this, entity.getInfo())) {
                    if (entity.what == CODE_GET_PHONE_MESSAGE) {
                        // Success of the code request is judged only by the reply text containing
                        // "ok". Without it there is no toast and no countdown.
                        boolean contains = entity.getInfo().contains("ok");
                        if (contains) {
                            Toast.makeText(LoginByCodeActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessageDelayed(10, 1000);
                        }
                    }
                    if (entity.what == CODE_LOGIN_BY_CODE) {
                        // A login reply counts as successful only if its text contains "成功". Any
                        // other reply does nothing beyond closing the loading toast.
                        boolean contains = entity.getInfo().contains("成功");
                        if (contains) {
                            // Reads the user records from the list under the "Info" key, and only
                            // the first record is used.
                            List<JsonMap<String, Object>> jsonMap_jsonMap_list = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                            // 登录信息解析
                            if (jsonMap_jsonMap_list.size() == 0) {
                                ShowGetDataError.showNetError(LoginByCodeActivity.this);
                            } else {
                                JsonMap<String, Object> userMap = jsonMap_jsonMap_list.get(0);
                                if (userMap.size() > 0) {
                                    // The user's fields go into the application object, where
                                    // other screens can read the logged-in user.
                                    MyApplication myApplication = (MyApplication) getApplication();
                                    myApplication.setUserId(userMap.getString("Id"));
                                    myApplication.setUserName(userMap.getString("UserName"));
                                    myApplication.setUserNumber(userMap.getString("Phone"));
                                    myApplication.setUserPhoto(userMap.getString("Photo"));
                                    myApplication.setUserTotalPoint(userMap.getString("TotalPoint"));
                                    myApplication.setUserSex(userMap.getString("Sex"));
                                    myApplication.setUserBirthday(userMap.getString("StrBirthday"));
                                    // 登录成功
                                    toast.showToast("登录成功！");
                                    // 登录成功之后，创建一个新的Intent到主页面
                                    Intent intent = new Intent(LoginByCodeActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    // Switches the main activity held by the application to view 4
                                    // before this screen closes.
                                    getMyApplication().getMain().switchView(4);
                                    finish();
                                } else {
                                    toast.showToast("登录失败！请检查用户名或密码。");
                                }
                            }

                            // Runs for every reply containing "成功", whichever branch above was
                            // taken, including the empty-list and empty-map cases.
                            Toast.makeText(LoginByCodeActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(LoginByCodeActivity.this);
            }
            // Runs after every reply, whether it was ok or not.
            loadingToast.dismiss();
        }
    };

    // 获取验证码
    private void getCode(String phoneNumber) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        // The two requests use different Params_key values: TypeUserInfo here and typeData for
        // login.
        map.put("Params_key", ParamsConfing.TypeUserInfo);
        map.put("Phone", phoneNumber);
        // The JSON is built only for the log line. The request itself sends the map through
        // setParamsNoJson.
        JsonMapOrListJsonMap2JsonUtil<Map<String, Object>> jsonUtil = new JsonMapOrListJsonMap2JsonUtil<>();
        String json = jsonUtil.map2Json(map);
        MyUtils.toLo("aaaaaaa" + json);
        //接口 UserWebService.asmx/PhoneCode
        GetDataQueue dataQueue = new GetDataQueue();
        dataQueue.setActionName("/UserWebService.asmx/PhoneCode");
        dataQueue.setParamsNoJson(map);
        dataQueue.setCallBack(callBack);
        dataQueue.setWhat(CODE_GET_PHONE_MESSAGE);
        // getDataUtil is not declared here, so it comes from MyActivity. The reply arrives in
        // callBack with what set to CODE_GET_PHONE_MESSAGE.
        getDataUtil.getData(dataQueue);
    }

    // 验证码登录
    private void loginByCode(String phoneNumber, String code) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("Phone", phoneNumber);
        map.put("Code", code);
        // 验证码不写入日志
        MyUtils.toLo("验证登录数据");
        //接口 UserWebService.asmx/PhoneLogin
        GetDataQueue dataQueue = new GetDataQueue();
        dataQueue.setActionName("/UserWebService.asmx/PhoneLogin");
        dataQueue.setParamsNoJson(map);
        dataQueue.setCallBack(callBack);
        // Marks the reply for the login branch of callBack.
        dataQueue.setWhat(CODE_LOGIN_BY_CODE);
        getDataUtil.getData(dataQueue);
    }
}
