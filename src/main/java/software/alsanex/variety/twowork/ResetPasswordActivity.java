/*
 * Lets a user choose a new password by typing it twice, with a per-field show/hide toggle, and
 * sends it to the server. A tap on tv_sure runs goSubmit. It trims both entries and requires the
 * first to be non-empty, to contain 6 to 20 letters and digits with at least one of each, and to
 * equal the confirmation. Only then does setNewPwd post the password, using the "msg1" intent
 * extra as the phone. loadingToast is shown before the request and dismissed in its finally
 * callback. A server message containing the success word closes the screen.
 */
package software.alsanex.variety.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class ResetPasswordActivity extends PublicTopActivity {
    /**
     * The tag is passed to doPost and comes back in each callback, but none of the callbacks reads
     * it.
     */
    private static final int TAG_MALL_PAGEY = 1;
    /**
     * The what value that callBack's onLoaded handles.
     */
    private static final int CODE_UPDATE_PHONE_NUMBER = 12;
    @InjectView(R.id.et_input_password)
    EditText mEtInputPassword;
    @InjectView(R.id.iv_password_eye)
     ImageView mLIvPasswordEye;
    @InjectView(R.id.et_input_password_confim)
    EditText mEtInputPasswordConfim;
    @InjectView(R.id.iv_password_eye_again)
     ImageView mIvPasswordEyeAgain;
    @InjectView(R.id.tv_sure)
     TextView mTvSure;
    @InjectView(R.id.ll_password)
     RelativeLayout llPassword;
    @InjectView(R.id.ll_password_confim)
     RelativeLayout llPasswordConfim;
    /**
     * True while the first field shows plain text; changeP reads it and flips it on each tap of
     * its row.
     */
    boolean isopenP=false;
    boolean isopenPA=false;
    private String username;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        ButterKnife.inject(this);

        setAllTitle(true,R.string.forget_passwords, false, 0, false, 0, null);
        Intent intent=getIntent();
        // The "msg1" extra is sent as the Phone parameter of the reset request.
        username= intent.getStringExtra("msg1");
        phone= intent.getStringExtra("msg2");

    }
    @OnClick({R.id.iv_password_eye, R.id.iv_password_eye_again, R.id.tv_sure})
    public void onClicks(View v) {
        // Only tv_sure is acted on; taps on the eye icons fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_sure:
                goSubmit();
                break;
            default:
                break;

        }
    }


    @OnClick({R.id.ll_password, R.id.ll_password_confim})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_password:
                changeP();
                break;
            case R.id.ll_password_confim:
                changePA();
                break;
            default:
                break;
        }
    }
    /**
     * Adding TYPE_TEXT_VARIATION_PASSWORD to TYPE_CLASS_TEXT masks the characters, and setting
     * TYPE_CLASS_TEXT alone shows them. Each tap swaps the mode and the eye icon, then flips
     * isopenPA so the next tap reverses it.
     */
    private void changePA(){
        if (isopenPA) {
            mIvPasswordEyeAgain.setImageResource(R.drawable.eye_close);
            mEtInputPasswordConfim.setInputType(
                    InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isopenPA=false;
        } else {
            mIvPasswordEyeAgain.setImageResource(R.drawable.eye_open);
            mEtInputPasswordConfim.setInputType(InputType.TYPE_CLASS_TEXT);
            isopenPA=true;
        }
    }
    private void changeP(){
        if (isopenP) {
            mLIvPasswordEye.setImageResource(R.drawable.eye_close);
            mEtInputPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isopenP=false;
        } else {
            mLIvPasswordEye.setImageResource(R.drawable.eye_open);
            mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            isopenP=true;
        }

    }

    public void goSubmit() {
        // Trimming applies to validation, comparison and the value sent, so " abc123 " is checked
        // and submitted as "abc123".
        String newPwd = mEtInputPassword.getText().toString().trim();
        String newPwdConfirm = mEtInputPasswordConfim.getText().toString().trim();
        //密码
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(ResetPasswordActivity.this, "新的密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The two lookaheads reject strings made only of digits or only of letters, and the
            // class allows 6 to 20 ASCII letters and digits. "123456" and "abcdef" fail, "abc123"
            // passes, and "abc_123" fails because of the underscore.
            String re = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
            Pattern pattern = Pattern.compile(re);
            Matcher matcher = pattern.matcher(newPwd);
            boolean b1 = matcher.matches();
            if (!b1) {
                toast.showToast("密码必须由不小于6的数字和字母组成");
            } else {
                // The comparison is case-sensitive. The confirmation needs no format check of its
                // own, because it can only match a value that already passed the pattern.
                if (!newPwd.equals(newPwdConfirm)) {
                    Toast.makeText(ResetPasswordActivity.this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                } else {
                    setNewPwd(newPwd);
                }
            }
        }
    }

    /**
     * Both Password and Passwords carry the same new password. The username key is sent as an
     * empty string.
     */
    private void setNewPwd( String pwd) {
        loadingToast.show();
        Map<String, Object> params  = new HashMap<>();
        params.put("Phone", username);
        params.put("Password", pwd);
        params.put("Passwords", pwd);
        params.put(ParamsConfing.userNames,"");
        // log the request without the password fields
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("Password");
        logParams.remove("Passwords");
        MyUtils.toLo("更改手机号"+new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>().map2Json(logParams));
        GetDataUtil getDataUtil=new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                // Any code other than "0" shows the server's message. Success is still decided
                // separately, by whether the message contains "成功".
                if(!"0".equals(code)){
                    toast.showToast(msg);
                }
                boolean b = msg.contains("成功");
                if(b){
                    Toast.makeText(ResetPasswordActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }


            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // Transport or response failures get the app's generic network error instead of
                // the server message.
                ShowGetDataError.showNetError(ResetPasswordActivity.this);
            }

            @Override
            public void resultFinally(int tag, String result) {
                // Dismisses the loading indicator that setNewPwd showed before the request.
                loadingToast.dismiss();

            }

        });
        String path="/UserWebService.asmx/ModifyPassword";
        getDataUtil.doPost(path,"userInfo",params, TAG_MALL_PAGEY);

    }
    /**
     * Handles results by their what value. An OK result with what 12 whose info contains "成功"
     * closes the screen. A failed result shows the network error. The loader is dismissed in both
     * cases.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue result) {
            MyUtils.toLo("短信验证的"+result.getInfo());
            if (result.isOk()) {
                if(result.what == CODE_UPDATE_PHONE_NUMBER){
                    boolean b = result.getInfo().contains("成功");
                    if(b){
                        Toast.makeText(ResetPasswordActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } else {
                ShowGetDataError.showNetError(ResetPasswordActivity.this);
            }
            loadingToast.dismiss();
        }

    };
}
