/*
 * First step of setting the payment password: the user requests an SMS verification code and then
 * submits it for checking. GetCode posts the user's phone number through getCodeMessage. On an
 * "ok" reply, the masked number is shown and hanlder runs a 60-second countdown on the button.
 * NextStep posts the user id and the typed code through getCodeAndroidCode. On an "ok" reply, the
 * issetting flag read in onCreate decides the next screen, and the shopping extras are carried
 * forward only when msg6 was non-empty.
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
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 设置支付密码
 * 
 * @ClassName: SetPayPwdActivity1
 */
public class SetPayPwdActivity1 extends PublicTopActivity {
    @ViewInject(id = R.id.setpaypwd_step1_et_code)
    private EditText etCode;
    @ViewInject(click = "GetCode", id = R.id.setpaypwd_step1_btn_getcode)
    private Button btnGetCode;
    @ViewInject(click = "NextStep", id = R.id.setpaypwd_step1_btn_next)
    private TextView btnNextStep;
    /**
     * Holds the msg6 extra; it stays empty unless onCreate finds a non-empty one, and its
     * emptiness decides whether shopping extras are forwarded to the next screen.
     */
    private String intentFlag = "";
    /**
     * Copy of the dataShopping extra, read only together with a non-empty msg6 and passed on
     * unchanged.
     */
    String tt = "";
    @ViewInject(id = R.id.setpaypwd_step1_tv_msg)
    private TextView tvmessage;

    /**
     * Set by the caller through the issetting extra, false when absent; true sends a verified code
     * to SetPayPwdActivity2, false sends the user to UpdatePayPwdActivity.
     */
    private boolean issetting;

    private static final int CODE_GET_CODE = 1;
    private static final int CODE_CHECK_CODE = 2;
    /**
     * Request tags handed to doPost; the callbacks in this class receive them but do not branch on
     * them.
     */
    private static final int TAG_MALL_PAGEY = 123;
    private static final int TAG_MAOL_PAGEY = 45678;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd1);
        setAllTitle(true, R.string.setpaypwd_step1_tv_title, false, 0, false,
                0, null);
        // The hint about the sent code stays hidden until a code request succeeds.
        tvmessage.setVisibility(View.GONE);
        issetting = getIntent().getBooleanExtra("issetting", false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg6"))) {
            intentFlag = getIntent().getStringExtra("msg6");

            tt = getIntent().getStringExtra("dataShopping");

        }

    }

    /**
     * 获取验证码
     * 
     * @Title: GetCode
     * @param v
     */
    public void GetCode(View v) {
        getCodeMessage();
    }

    /**
     * 下一步
     * 
     * @Title: NextStep
     * @param v
     */
    public void NextStep(View v) {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            // Empty or blank input stops here with a toast, and no request is posted.
            Toast.makeText(this, "验证码不能为空", 0).show();
            return;
        }
        getCodeAndroidCode(code);
    }

    /**
     * 验证验证码
     * 
     * @param code
     *
     *            void
     */
    private void getCodeAndroidCode(String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Also stored in the field, where the callBack listener reads it as the code extra.
        this.code = code;

        getMyApplication().getUserNumber();
        // The check request carries only the application's user id and the typed code.
        params.put("userId", getMyApplication().getUserId_2());
        params.put("code", code);

        JsonMapOrListJsonMap2JsonUtil<Object> m2JsonUtil = new JsonMapOrListJsonMap2JsonUtil<>();
        String json_forget_password = m2JsonUtil.map2Json(params);
        // The JSON string is built only for this log line; doPost receives the map itself.
        MyUtils.toLo("修改密码的下一步" + json_forget_password);

        GetDataUtil dataUtil = new GetDataUtil(
                new GetDataUtil.ICallBackResult() {

                    @Override
                    public void resultReturnSuccess(int tag,
                            SingletEntity entity) {
                        String codes = entity.getCode();
                        String msg = entity.getMsg();
                        entity.getInfo();
                        // Any reply code other than "0" shows the server message, independently of
                        // the "ok" test below, so one reply can both show a toast and navigate.
                        if (!"0".equals(codes)) {
                            toast.showToast(msg);
                        }
                        // Navigation depends on the message text containing "ok", not on the reply
                        // code.
                        if (msg.contains("ok")) {
                            // Both branches finish this activity after starting the next one, so
                            // going back does not return to the code screen.
                            if (!issetting) {
                                Intent intent = new Intent(SetPayPwdActivity1.this, UpdatePayPwdActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(
                                        SetPayPwdActivity1.this,
                                        SetPayPwdActivity2.class);
                                intent.putExtra("code", code);
                                // Shopping extras travel only when msg6 was non-empty;
                                // ShopingCartData is re-read from this activity's own intent
                                // rather than stored.
                                if (!TextUtils.isEmpty(intentFlag)) {
                                    intent.putExtra("msg6", intentFlag);
                                    intent.putExtra("dataShopping", tt);
                                    intent.putExtra("ShopingCartData",
                                            getIntent()
                                                    .getStringExtra("ShopingCartData"));
                                }
                                startActivity(intent);
                                finish();
                            }

                        }

                    }

                    @Override
                    public void resultReturnError(int tag, Response response,
                            Exception error) {
                        ShowGetDataError.showNetError(SetPayPwdActivity1.this);

                    }

                    @Override
                    public void resultFinally(int tag, String data1) {
                        // loadingToast is dismissed here rather than in the success or error
                        // callbacks.
                        loadingToast.dismiss();

                    }

                });
        // Posts params under the "data" key to the check-code action.
        dataUtil.doPost(GetDataConfing.Action_checkCode, "data", params,
                TAG_MALL_PAGEY);

    }

    /**
     * 获取验证码
     */

    private void getCodeMessage() {
        Map<String, Object> params = new HashMap<String, Object>();
        String phone = getMyApplication().getUserNumber();
        // The code request needs only the phone number stored in the application.
        params.put("phone", phone);

        JsonMapOrListJsonMap2JsonUtil<Object> m2JsonUtil = new JsonMapOrListJsonMap2JsonUtil<>();
        String json_forget_password = m2JsonUtil.map2Json(params);
        MyUtils.toLo("设置密码和忘记密码的修改" + json_forget_password);

        GetDataUtil dataUtil = new GetDataUtil(
                new GetDataUtil.ICallBackResult() {

                    @Override
                    public void resultReturnSuccess(int tag,
                            SingletEntity entity) {
                        String code = entity.getCode();
                        String msg = entity.getMsg();
                        entity.getInfo();
                        if (!"0".equals(code)) {
                            toast.showToast(msg);
                        }
                        if (msg.contains("ok")) {

                            tvmessage.setVisibility(View.VISIBLE);
                            String userNumber = getMyApplication()
                                    .getUserNumber();
                            // Takes the five characters at indices 3 to 7 and replaces every
                            // occurrence of that text with four stars, e.g. "12345678901" gives
                            // "45678" and then "123****901".
                            String replace = userNumber.substring(3, 8);
                            String number = userNumber.replaceAll(replace,
                                    "****");

                            tvmessage.setText("设置密码需要短信确认，验证码已经发送至手机" + number);
                            // Starts the countdown; the first tick arrives one second later, so
                            // the button stays clickable during that second.
                            hanlder.sendEmptyMessageDelayed(10, 1000);

                        }
                    }

                    @Override
                    public void resultReturnError(int tag, Response response,
                            Exception error) {
                        ShowGetDataError.showNetError(SetPayPwdActivity1.this);

                    }

                    @Override
                    public void resultFinally(int tag, String data) {
                        loadingToast.dismiss();

                    }
                });
        // Posts the phone number under the "data" key to the send-code action.
        dataUtil.doPost(GetDataConfing.Action_GetCodeByPhone, "data", params,
                TAG_MAOL_PAGEY);

    }

    /**
     * Seconds left on the resend countdown; reset to 60 when it ends so the next request starts
     * again from a full minute.
     */
    int miao = 60;
    // 验证码按钮的倒计时，每秒刷新一次
    Handler hanlder = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Each tick decrements first, so the button shows 59 after the first second and its
            // last count is 1; when miao reaches 0, the original label returns, the button is
            // clickable again and no further message is posted, which ends the loop.
            miao -= 1;
            if (miao > 0) {
                btnGetCode.setText(miao + getString(R.string.wait_again_send));
                hanlder.sendEmptyMessageDelayed(10, 1000);
                btnGetCode.setClickable(false);
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                miao = 60;
            }
        };
    };

    /**
     * Last code submitted through getCodeAndroidCode, kept for the callBack listener.
     */
    private String code = "";

    /**
     * Listener for GetServicesDataUtil results that has the same effects as the two GetDataUtil
     * callbacks: entity.what 1 with an "ok" reply shows the masked number and starts the
     * countdown, and entity.what 2 with an "ok" reply routes by issetting.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("设置密码和忘记密码的修改" + entity.getInfo());
            // A failed request shows the network error and stops; a reply rejected by
            // isOkAndCodeIsNot1 also stops before any branch runs.
            if (!entity.isOk()) {
                ShowGetDataError.showNetError(SetPayPwdActivity1.this);
                return;
            }
            if (!ShowGetDataError.isOkAndCodeIsNot1(SetPayPwdActivity1.this, entity.getInfo())) {
                return;
            }
            JsonParseHelper.getJsonMap_JsonMap(
                    entity.getInfo(), "Info");
            // The reply is matched by searching for "ok" anywhere in the raw info text.
            if (1 == entity.what && entity.getInfo().contains("ok")) {
                tvmessage.setVisibility(View.VISIBLE);
                String userNumber = getMyApplication()
                        .getUserNumber();
                String replace = userNumber.substring(3, 8);
                String number = userNumber.replaceAll(replace,
                        "****");

                tvmessage.setText("设置密码需要短信确认，验证码已经发送至手机" + number);
                hanlder.sendEmptyMessageDelayed(10, 1000);
            }
            if (2 == entity.what && entity.getInfo().contains("ok")) {
                if (!issetting) {
                    Intent intent = new Intent(SetPayPwdActivity1.this, UpdatePayPwdActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(
                            SetPayPwdActivity1.this,
                            SetPayPwdActivity2.class);
                    // Uses the field, since this listener has no access to the typed code
                    // otherwise.
                    intent.putExtra("code", code);
                    if (!TextUtils.isEmpty(intentFlag)) {
                        intent.putExtra("msg6", intentFlag);
                        intent.putExtra("dataShopping", tt);
                        intent.putExtra("ShopingCartData",
                                getIntent()
                                        .getStringExtra("ShopingCartData"));
                    }
                    startActivity(intent);
                    finish();
                }
            }
        }
    };
}
