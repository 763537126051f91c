/*
 * Runs a two-step password reset for the signed-in user: an SMS code is requested for the phone
 * number shown on screen, the server checks the entered code, and then a new password is checked
 * locally and posted. Each request builds a parameter map, shows the loading dialog and posts
 * through GetDataUtil. Its callbacks show the server message when the code is not "0", pass
 * network errors to ShowGetDataError and dismiss the dialog in resultFinally. The step 1 panel is
 * hidden and step 2 shown only after the check reply's message contains "ok". The shared counter
 * miao and the handler drive the resend countdown on the get-code button.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 忘记密码 （修改密码）
 *
 */
public class UpdatePwdActivity extends PublicTopActivity {

    /**
     * 获取验证码
     **/
    private static final int CODE_GET_CODE = 0x01;
    /**
     * 进入下一步
     **/
    private static final int CODE_TO_NEXT_STEP = 0x02;
    /**
     * 更新用户电话
     **/
    private static final int CODE_UPDATE_PHONE_NUMBER = 0x03;

    /**
     * 修改密码
     **/
    private static final int TAG_MALL_PAGEY = 5;
    /**
     * 验证手机号（修改密码）
     **/
    private static final int TAG_MILL_PAGEY = 6;

    /**
     * 验证码
     **/
    private static final int TAG_OALL_PAGEY = 52;


    /**
     * 绑定的手机
     **/
    @ViewInject(id = R.id.updatepwd_tv_phone_value)
    private TextView tvPhoneValue;
    /**
     * 步骤1  view
     **/
    @ViewInject(id = R.id.updatepwd_ll_step1)
    private LinearLayout llStep1;
    /**
     * 验证码
     **/
    @ViewInject(id = R.id.updatepwd_et_code)
    private EditText etCode;
    /**
     * 获取验证码
     **/
    @ViewInject(id = R.id.updatepwd_btn_getcode, click = "getCode")
    private Button btnGetCode;

    /**
     * 下一步
     **/
    @ViewInject(id = R.id.updatepwd_btn_next, click = "nextStep")
    private TextView btnNext;
    /**
     * 步骤2  view
     **/
    @ViewInject(id = R.id.updatepwd_ll_step2)
    private LinearLayout llStep2;
    /**
     * 新密码
     **/
    @ViewInject(id = R.id.updatepwd_et_newpwd)
    private EditText etNewPwd;
    /**
     * 确认最新密码
     **/
    @ViewInject(id = R.id.updatepwd_et_newpwd_confirm)
    private EditText etNewPwdConfirm;
    /**
     * 提交
     **/
    @ViewInject(id = R.id.updatepwd_btn_submit, click = "goSubmit")
    private TextView btnSubmit;

    /**
     * Step labels that are recoloured when the code check succeeds, greying step 1 and
     * highlighting step 2.
     */
    @ViewInject(id = R.id.updatepwd_tv_step1)
    private TextView tvStep1;
    @ViewInject(id = R.id.updatepwd_tv_step2)
    private TextView tvStep2;

    /**
     * 用户手机
     **/
    private String userPhone;

    /**
     * The phone number is read once from the application and written into tvPhoneValue; getCode
     * and nextStep read it back from that TextView, not from userPhone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepwd);
        setAllTitle(true, R.string.user_infodetail_tv_updatepwd, false, 0, false,
                0, null);
        userPhone = getMyApplication().getUserNumber();
        tvPhoneValue.setText(userPhone);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void getCode(View view) {
        String phoneNumber = tvPhoneValue.getText().toString().trim();
        getCode(phoneNumber);
        // This toast appears as soon as the request is posted, before any server reply.
        toast.showToast("获取验证码");
    }

    /**
     * 下一步（验证用户的手机）
     *
     * @param view
     */
    public void nextStep(View view) {
        String phoneNumber = tvPhoneValue.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The code is trimmed first, so a code of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(code)) {
            toast.showToast("验证码不能为空！");
        } else {
            toNextStep(phoneNumber, code);
        }
    }

    /**
     * 提交新密码
     *
     * @param view
     */
    public void goSubmit(View view) {
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwdConfirm = etNewPwdConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "新的密码不能为空", Toast.LENGTH_SHORT).show();
        } else {

            //不能为纯数字或字母
            String re = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
            // The two lookaheads reject all-digit and all-letter input, and the class then allows
            // 6 to 20 ASCII letters or digits: "123456" and "abcdef" fail, "abc123" passes, "ab12"
            // fails on length, and any space or CJK character fails.
            Pattern compile = Pattern.compile(re);
            Matcher matcher = compile.matcher(newPwd);
            if (!matcher.matches()) {//不匹配
                toast.showToast("密码必须由不小于6的数字和字母组成");
            } else {//匹配
                // Both fields are trimmed before comparing, so "abc123 " and "abc123" count as
                // equal.
                if (!newPwd.equals(newPwdConfirm)) {
                    Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                } else if (newPwd.length() < 6 || newPwd.length() > 15) {
                    Toast.makeText(this, "密码的长度不正确！", Toast.LENGTH_SHORT).show();
                } else {
                    setNewPwd(newPwd);
                }
            }
        }
    }

    /**
     * 设置新密码
     *
     * @param pwd
     */
    private void setNewPwd(String pwd) {
        // The phone is taken from the application, not from the screen, and the same password goes
        // in both "Password" and "Passwords" before the post to ModifyPassword.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Phone", getMyApplication().getUserNumber());
        params.put("Password", pwd);
        params.put("Passwords", pwd);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        MyUtils.toLo("修改密码");
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                Object info = entity.getInfo();
                // A non-"0" code only shows the server message; success is judged separately from
                // the message text.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Success is recognised only by the message containing "成功"; the activity then
                // closes, returning to the previous screen.
                boolean ok = msg.contains("成功");
                if (ok) {
                    Toast.makeText(UpdatePwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UpdatePwdActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Closes the loading dialog opened at the start of this request.
                loadingToast.dismiss();
            }
        }).doPost("/UserWebService.asmx/ModifyPassword", "userInfo", params, TAG_MALL_PAGEY);
    }


    /**
     * 获取验证码
     */
    private void getCode(String phoneNumber) {
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Phone", phoneNumber);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        // A fixed "smsKey" value is sent with every code request from this screen.
        params.put("smsKey", "Password");


        // Logs the request parameters as JSON.
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));

        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                Object info = entity.getInfo();

                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // For this call success is judged by the message containing the substring "ok",
                // not by the code value.
                boolean ok = msg.contains("ok");
                if (ok) {
                    Toast.makeText(UpdatePwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // The first countdown tick is posted one second later; from then on the
                    // handler reposts itself until miao reaches zero.
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UpdatePwdActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        }).doPost("/UserWebService.asmx/SendMessage", "userInfo", params, TAG_OALL_PAGEY);
    }
    /*
     * 获取验证码的倒计时
     * */
    int miao = 60;

    /**
     * Each message, whatever its what value, lowers miao by one. While it is above zero the button
     * shows the seconds left, stays unclickable and another tick is posted after 1000 ms. Starting
     * at 60, the first tick shows 59 and the 60th tick brings it to 0, so the button comes back
     * about 61 seconds after the code was sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                btnGetCode.setText(miao + getString(R.string.wait_again_send));
                btnGetCode.setClickable(false);
                sendEmptyMessageDelayed(10, 1000);
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                // Resets the counter so the next code request counts down from 60 again.
                miao = 60;
            }
        }

    };

    /**
     * 验证 验证码
     *
     * @param phoneNumber 验证码所发送的手机号
     * @param code        验证码
     */
    private void toNextStep(String phoneNumber, String code) {
        // Posts phone, code and user name to ModifyPasswordCheck under the key "data" rather than
        // "userInfo", tagged TAG_MILL_PAGEY.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Phone", phoneNumber);
        params.put("Code", code);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        MyUtils.toLo("验证登录数据"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                Object info = entity.getInfo();

                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Only a message containing "ok" moves the screen to step 2; any other reply
                // leaves step 1 showing so the user can retry.
                boolean ok = msg.contains("ok");
                if (ok) {
                    Toast.makeText(UpdatePwdActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
                    tvStep1.setTextColor(getResources().getColor(R.color.TextColorGray1));
                    tvStep2.setTextColor(getResources().getColor(R.color.app_main_color));
                    llStep1.setVisibility(View.GONE);
                    llStep2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UpdatePwdActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        }).doPost("/UserWebService.asmx/ModifyPasswordCheck", "data", params, TAG_MILL_PAGEY);
    }


    /**
     * Handles replies delivered through GetServicesDataUtil, telling them apart by entity.what
     * against the CODE_ constants and applying the same success rules as the GetDataUtil callbacks
     * above.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("短信验证的" + entity.getInfo());
            if (entity.isOk()) {
                // When this check returns false no branch runs, and only the loading dialog is
                // dismissed below.
                if (!ShowGetDataError.isOkAndCodeIsNot1(
                        UpdatePwdActivity.this, entity.getInfo())) {

                } else {
                    if (entity.what == CODE_GET_CODE) {
                        boolean ok = entity.getInfo().contains("ok");
                        if (ok) {
                            Toast.makeText(UpdatePwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessageDelayed(10, 1000);
                        }
                    }
                    if (entity.what == CODE_TO_NEXT_STEP) {
                        boolean ok = entity.getInfo().contains("ok");
                        if (ok) {
                            Toast.makeText(UpdatePwdActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
                            tvStep1.setTextColor(getResources().getColor(R.color.TextColorGray1));
                            tvStep2.setTextColor(getResources().getColor(R.color.app_main_color));
                            llStep1.setVisibility(View.GONE);
                            llStep2.setVisibility(View.VISIBLE);
                        }
                    }
                    // For CODE_UPDATE_PHONE_NUMBER replies, success means the info text contains
                    // "成功", which closes the screen like setNewPwd's callback does.
                    if (entity.what == CODE_UPDATE_PHONE_NUMBER) {
                        boolean ok = entity.getInfo().contains("成功");
                        if (ok) {
                            Toast.makeText(UpdatePwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(UpdatePwdActivity.this);
            }
            // Runs on every path, including the network-error branch, so the dialog never stays
            // open after a reply.
            loadingToast.dismiss();
        }
    };
}
