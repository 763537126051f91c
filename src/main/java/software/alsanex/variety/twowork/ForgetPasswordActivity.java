/*
 * Lets a user verify a phone number with an SMS code and then opens ResetPasswordActivity. The
 * get-code button validates the number and posts it to the send-message service; a reply whose
 * message contains "ok" starts the Handler countdown, which keeps the button unclickable until it
 * ends. The reset button validates phone and code and posts both to
 * GetDataConfing.Action_register; result code "0" opens ResetPasswordActivity with both values and
 * closes this screen. Each request shows loadingToast when it starts and dismisses it in
 * resultFinally. ButterKnife.inject in onCreate must run before any click, since every handler
 * reads the injected views.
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

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class ForgetPasswordActivity extends PublicTopActivity {
    private static final int CODE_LOGIN_BY_CODED=6;
    private final static int TAG_MALL_PAGEO = 1212;
    private final static int TAG_MALL_PAGEY = 1;
    private final static int TAG_MALO_PAGEY = 2;

    private static final int CODE_GET_PHONE_MESSAGE=63;
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_check_code)
    EditText mEtCheckCode;
    @InjectView(R.id.loginbycode_btn_getcode)
    Button mEoginbycodeBtnGetcode;
    @InjectView(R.id.reset_password)
    TextView mResetPassword;
    /**
     * Seconds left in the resend countdown; it is decremented before being shown and put back to
     * 60 when the countdown ends, so the next send starts from 60 again.
     */
    int miao=60;

    // Counts the resend button down once per second, then re-enables it
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Trace: the first message turns 60 into 59 and shows 59 with the wait text; message
            // 59 shows 1; message 60 brings miao to 0 and restores the button, so the button is
            // blocked for about 60 seconds.
            miao--;
            if(miao>0) {
                mEoginbycodeBtnGetcode.setText(miao + getString(R.string.wait_again_send));
                // Keeping the button unclickable stops a second send from starting another message
                // chain, which would decrement miao twice per second.
                mEoginbycodeBtnGetcode.setClickable(false);
                mEoginbycodeBtnGetcode.setBackgroundResource(R.drawable.bg_to_check_message);
                // Each tick schedules the next one a second later, so the chain runs until miao
                // reaches 0.
                sendEmptyMessageDelayed(10, 1000);
            }else{
                mEoginbycodeBtnGetcode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                mEoginbycodeBtnGetcode.setClickable(true);
                mEoginbycodeBtnGetcode.setBackgroundResource(R.drawable.bg_to_check_message);
                miao=60;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.inject, because inject looks the views up in
        // this content view.
        setContentView(R.layout.activity_forgetpasswrod);
        setAllTitle(true, R.string.forget_word, false, 0, false, 0, null);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.loginbycode_btn_getcode, R.id.reset_password})
    public void onClick(View view) {
        // Both annotated views share this handler; the view id chooses between requesting a code
        // and verifying it.
        switch (view.getId()) {
            case R.id.loginbycode_btn_getcode:
                getCode();
                break;
            case R.id.reset_password:
                nextStep();
                break;
        }
    }

    /**
     * Only the trimmed length is checked, not the characters: " 1380013800 " trims to 10
     * characters and is rejected, while any 11 characters pass. The get-code toast is shown as
     * soon as the request is started, before any reply arrives.
     */
    public void getCode() {
        String phone = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("手机号码不能为空！");
        } else if (phone.length() != 11) {
            toast.showToast("请输入11位的手机号！");
        } else {
            getCode(phone);
            toast.showToast("获取验证码");
        }
    }
    /**
     * The phone number gets the same empty and 11-character checks as getCode; the code is only
     * checked for being non-empty, with no length rule.
     */
    public void nextStep() {
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast.showToast("手机号码不能为空！");
        } else if (phoneNumber.length() != 11) {
            toast.showToast("请输入11位的手机号！");
        } else {
            String codeData = mEtCheckCode.getText().toString().trim();
            if (TextUtils.isEmpty(codeData)) {
                toast.showToast("验证码不能为空！");
            } else {
                loginByCode2(phoneNumber,codeData);
            }
        }
    }
    /**
     * Sends the phone number with the fixed smsKey "ForgetPassword" and an empty userName; the
     * JSON text built by map2Json is handed to MyUtils.toLo, while doPost receives the map itself
     * under the "userInfo" name.
     */
    private void getCode(String phone) {
        loadingToast.show();
        Map<String, Object> serviceName = new HashMap<>();
        serviceName.put("Phone", phone);
        serviceName.put("smsKey", "ForgetPassword");
        serviceName.put("userName", "");
        JsonMapOrListJsonMap2JsonUtil json = new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>();
        MyUtils.toLo("aaaaaaa" + json.map2Json(serviceName));

        GetDataUtil getData = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity sResult) {
                String smsg =sResult.getMsg();
                String sresultCode = sResult.getCode();
                String sinfo = sResult.getInfo();
                // This check and the "ok" check below are independent, so a reply can both show
                // its message and start the countdown.
                if (!"0".equals(sresultCode)) {
                    toast.showToast(smsg);
                }
                // The countdown starts only here; its first tick arrives one second later, and
                // that tick is what makes the button unclickable.
                if(smsg.contains("ok")){
                    Toast.makeText(ForgetPasswordActivity.this,"验证码已发送",Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(10, 1000);
                }

            }

            @Override
            public void resultReturnError(int tag, okhttp3.Response response, Exception e) {
                ShowGetDataError.showNetError(ForgetPasswordActivity.this);
            }

            @Override
            public void resultFinally(int tag, String sresultCode) {
                // Pairs with loadingToast.show() at the top of the method, so the loading
                // indicator goes away whether the request succeeded or failed.
                loadingToast.dismiss();
            }
        });
        // TAG_MALL_PAGEY is passed as the tag, but the callbacks above never read it.
        getData.doPost("/UserWebService.asmx/SendMessage", "userInfo", serviceName, TAG_MALL_PAGEY);

    }

    private void loginByCode(String phone, String codeData) {
        loadingToast.show();
        Map<String, Object> serviceName = new HashMap<>();
        serviceName.put("Phone", phone);
        serviceName.put("Code", codeData);

        JsonMapOrListJsonMap2JsonUtil json = new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>();
        MyUtils.toLo("验证登录数据" + json.map2Json(serviceName));
        GetDataUtil login = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity sResult) {
                String smsg =sResult.getMsg();
                String sresultCode = sResult.getCode();
                String sinfo = sResult.getInfo();
                if (!"0".equals(sresultCode)) {
                    toast.showToast(smsg);
                }

                if(smsg.contains("成功")){
                    List<JsonMap<String, Object>> jsonMaps = JsonParseHelper.getList_JsonMap(sResult.getInfo());
                    if (jsonMaps.size() != 0 && jsonMaps != null) {
                        JsonMap<String, Object> jsonMap = jsonMaps.get(0);
                        if (jsonMap.size() > 0) {
                            Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                            intent.putExtra("msg1", jsonMap.getString("UserName"));
                            intent.putExtra("msg2", mEtInputPhone.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                        }
                    } else {
                        ShowGetDataError.showNetError(ForgetPasswordActivity.this);
                    }
                    Toast.makeText(ForgetPasswordActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void resultReturnError(int tag, okhttp3.Response response, Exception e) {
                ShowGetDataError.showNetError(ForgetPasswordActivity.this);
            }

            @Override
            public void resultFinally(int tag, String sresultCode) {
                loadingToast.dismiss();
            }
        });
        login.doPost("/UserWebService.asmx/PhoneLogin", "data", serviceName, TAG_MALO_PAGEY);
    }




    /**
     * Both parameters are final because the anonymous callback reads them when the reply arrives,
     * long after this method has returned.
     */
    private void loginByCode2(final String  phoneNumber, final String codeData) {
        loadingToast.show();
        Map<String, Object> serviceName = new HashMap<>();
        serviceName.put("Phone", phoneNumber);
        serviceName.put("Code", codeData);
        // userName is sent empty, matching the send-message request.
        serviceName.put("userName", "");

        GetDataUtil login = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity sResult) {
                String smsg =sResult.getMsg();
                String sresultCode = sResult.getCode();
                String sinfo = sResult.getInfo();
                // Non-"0" codes show the server's message and stay on this screen so the user can
                // correct the input; the branch below covers exactly the "0" case.
                if (!"0".equals(sresultCode)) {
                    toast.showToast(smsg);
                }
                // On success the phone number goes to the next screen as msg1 and the verification
                // code as msg2, and finish() removes this screen from the back stack, so Back from
                // ResetPasswordActivity does not return here.
                if("0".equals(sresultCode)){
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("msg1", phoneNumber);
                    intent.putExtra("msg2", codeData);
                    startActivity(intent);
                    finish();
                }


            }

            @Override
            public void resultReturnError(int tag, okhttp3.Response response, Exception e) {
                // A transport-level failure shows the shared network-error message; the button and
                // fields stay as they were, so the user can simply try again.
                ShowGetDataError.showNetError(ForgetPasswordActivity.this);
            }

            @Override
            public void resultFinally(int tag, String sresultCode) {
                loadingToast.dismiss();
            }
        });

        // TAG_MALL_PAGEO is passed as the tag; as with the code request, the callbacks do not read
        // it.
        login.doPost(GetDataConfing.Action_register, "data", serviceName, TAG_MALL_PAGEO);
    }


    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue queue) {
            MyUtils.toLo("短信验证的"+ queue.getInfo());
            if (queue.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ForgetPasswordActivity.this, queue.getInfo())) {

                    if (queue.what==CODE_GET_PHONE_MESSAGE) {
                        boolean contains = queue.getInfo().contains("ok");
                        if(contains){
                            Toast.makeText(ForgetPasswordActivity.this,"验证码已发送",Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessageDelayed(10, 1000);
                        }


                    }
                    if (queue.what==CODE_LOGIN_BY_CODED) {
                        boolean contains = queue.getInfo().contains("成功");
                        if(contains){
                            List<JsonMap<String, Object>> jsonMaps = JsonParseHelper.getJsonMap_List_JsonMap(queue.getInfo(), "Info");
                            if (jsonMaps.size() != 0 && jsonMaps != null) {
                                JsonMap<String, Object> jsonMap = jsonMaps.get(0);
                                if (jsonMap.size() > 0) {
                                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                                    intent.putExtra("msg1", jsonMap.getString("UserName"));
                                    intent.putExtra("msg2", mEtInputPhone.getText().toString().trim());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    toast.showToast("登录失败！请检查用户名或密码。");
                                }
                            } else {
                                ShowGetDataError.showNetError(ForgetPasswordActivity.this);
                            }
                            Toast.makeText(ForgetPasswordActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                }
            } else {
                ShowGetDataError.showNetError(ForgetPasswordActivity.this);
            }
            loadingToast.dismiss();
        }


    };
}
