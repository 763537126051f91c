/*
 * Drives a two-step forgot-password screen. The user enters an 11-digit phone number and requests
 * an SMS code, then submits the phone number and code for verification. When the server's message
 * contains "ok", the first step's panel is hidden and the second is shown, where a new password is
 * entered twice and posted; the activity closes when the reply contains "成功". Each click handler
 * checks its input and then calls a private method that shows the loading toast, builds a
 * parameter map, logs it as JSON and posts it through GetDataUtil, with a callback whose
 * resultFinally dismisses the loading toast. A Handler countdown, keeping its state in miao,
 * relabels and disables the get-code button for about a minute after a code is sent.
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

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class SettingPwdActivity extends PublicTopActivity {

	/**
	 * The two step panels: loginByCode hides the first and shows the second only after a
	 * successful verification, so goSubmit is reachable only through that order.
	 */
	@ViewInject(id = R.id.settingpwd_ll_step1)
	private LinearLayout llStep1; // 1.验证信息
	@ViewInject(id = R.id.settingpwd_ll_step2)
	private LinearLayout llStep2; // 2.设定密码

	@ViewInject(id = R.id.settingpwd_tv_step1)
	private TextView tvStep1; // 步骤1
	@ViewInject(id = R.id.settingpwd_tv_step2)
	private TextView tvStep2; // 步骤2

	/**
	 * The click attribute binds each button to the public method of that name taking a View, so
	 * the tap reaches getCode(View) rather than the private getCode(String) overload.
	 */
	@ViewInject(click = "getCode", id = R.id.settingpwd_btn_getcode)
	private Button btnGetCode; // 获取验证码
	@ViewInject(click = "nextStep", id = R.id.settingpwd_btn_next)
	private Button btnNext; // 下一步（验证信息）
	@ViewInject(click = "goSubmit", id = R.id.settingpwd_btn_submit)
	private Button btnSubmit; // 提交设定的新密码

	@ViewInject(id = R.id.settingpwd_et_phone)
	private EditText etPhone; // 手机号码
	@ViewInject(id = R.id.updatepwd_et_code)
	private EditText etCode; // 验证码
	@ViewInject(id = R.id.settingpwd_et_newpwd)
	private EditText etNewPwd; // 密码
	@ViewInject(id = R.id.settingpwd_et_newpwd_confirm)
	private EditText etNewPwdConfirm; // 确认密码

	/**
	 * These constants are compared only against entity.what inside callBack.
	 */
	private static final int CODE_GET_CODE = 1; // 获取动态码
	private static final int CODE_UPDATE_PHONE_NUMBER = 2; // 修改手机号码
	private static final int CODE_CODE_TO_NEXT = 3; // 验证手机号码和验证码

	/**
	 * Passed as the tag argument to doPost; the callbacks in this class receive the tag but never
	 * read it.
	 */
	private static final int TAG_MALL_PAGEY = 123;// 获取验证码
	private static final int TAG_MALL_PAGEK = 45;// 验证登录
	private static final int TAG_MALL_PAGJY = 78;// 改密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepwd_login);



		setAllTitle(true, R.string.login_tv_forgetpwd, false, 0, false, 0, null);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void GoBack(View v) {
		finish();
	}

	public void getCode(View v) {

		String phone = etPhone.getText().toString().trim();
		// The checks run in order: empty first, then an exact length of 11 after trimming, e.g.
		// "138 0000" (length 8) is rejected with the second message.
		if (TextUtils.isEmpty(phone)) {
			toast.showToast("手机号码不能为空！");
			return;
		} else {
			if (phone.length() != 11) {
				toast.showToast("请输入11位的手机号！");
				return;
			}
		}

		getCode(phone);

		// This toast appears as soon as the request is issued, before any reply arrives.
		toast.showToast("获取验证码");
	}

	public void nextStep(View v) {
		String phone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			toast.showToast("手机号码不能为空！");
			return;
		} else {
			if (phone.length() != 11) {
				toast.showToast("请输入11位的手机号！");
				return;
			}
		}
		String code = etCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			toast.showToast("验证码不能为空！");
			return;
		}

		loginByCode(phone, code);


	}

	public void goSubmit(View v) {
		String pwd = etNewPwd.getText().toString().trim();
		String pwdCofirm = etNewPwdConfirm.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			// A duration of 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(this, "新的密码不能为空", 0).show();
			return;
		}
		// Both fields are trimmed before comparing, so "abc " and "abc" count as equal and the
		// trimmed value is what gets sent.
		if (!pwd.equals(pwdCofirm)) {
			Toast.makeText(this, "两次输入的密码不一致！", 0).show();
			return;
		}

		setNewPwd(pwd);

	}

	private void getCode(String phone) {
		loadingToast.show();
		Map map = new HashMap();
		map.put("Phone", phone);
		// This request sends an empty string under ParamsConfing.userNames, while verification and
		// password change send the application's user name.
		map.put(ParamsConfing.userNames, "");
		map.put("smsKey", "ForgetPassword");

		JsonMapOrListJsonMap2JsonUtil<Object> map2json = new JsonMapOrListJsonMap2JsonUtil<>();
		MyUtils.toLo("忘记密码界面获得数据" + map2json.map2Json(map));
		GetDataUtil.ICallBackResult iCallBackResult = new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnError(int tag, Response response, Exception excepti) {
				ShowGetDataError.showNetError(SettingPwdActivity.this);

			}

			@Override
			public void resultReturnSuccess(int tag, SingletEntity singleton) {

				String code = "";
				String message = "";
				code = singleton.getCode();
				message = singleton.getMsg();

				// A non-"0" code shows the server message, but success is judged separately by an
				// "ok" substring in that same message, so one reply can trigger both toasts.
				if (!"0".equals(code)) {
					toast.showToast(message);
				}

				boolean ok = message.contains("ok");
				if (ok) {
					Toast.makeText(SettingPwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
					// Starts the countdown; the first tick runs one second later and reschedules
					// itself.
					handler.sendEmptyMessageDelayed(10, 1000);
				}
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		};
		GetDataUtil getDataUtil = new GetDataUtil(iCallBackResult);
		// This request and setNewPwd use the wrapper key "userInfo", whereas loginByCode uses
		// "data".
		getDataUtil.doPost("/UserWebService.asmx/SendMessage", "userInfo", map, TAG_MALL_PAGEY);
	}

	private void loginByCode(String phone, String code) {

		loadingToast.show();

		Map map = new HashMap();
		map.put("Phone", phone);
		map.put("Code", code);
		map.put(ParamsConfing.userNames, getMyApplication().getUserName());

		JsonMapOrListJsonMap2JsonUtil<Object> map2json = new JsonMapOrListJsonMap2JsonUtil<>();
		MyUtils.toLo("验证登录数据" + map2json.map2Json(map));
		GetDataUtil.ICallBackResult iCallBackResult = new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnError(int tag, Response response, Exception excepti) {
				ShowGetDataError.showNetError(SettingPwdActivity.this);
			}

			@Override
			public void resultReturnSuccess(int tag, SingletEntity singleton) {

				String code = "";
				String message = "";
				code = singleton.getCode();
				message = singleton.getMsg();

				if (!"0".equals(code)) {
					toast.showToast(message);
				}

				boolean ok = message.contains("ok");
				if (ok) {
					Toast.makeText(SettingPwdActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
					// Greys the step-1 label and highlights the step-2 label before swapping the
					// visible panels.
					tvStep1.setTextColor(getResources().getColor(R.color.TextColorGray1));
					tvStep2.setTextColor(getResources().getColor(R.color.app_main_color));
					llStep1.setVisibility(View.GONE);
					llStep2.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		};
		GetDataUtil getDataUtil = new GetDataUtil(iCallBackResult);
		getDataUtil.doPost("/UserWebService.asmx/ModifyPasswordCheck", "data", map, TAG_MALL_PAGEK);




	}

	private void setNewPwd(String pwd) {
		loadingToast.show();

		Map map = new HashMap();
		// The phone number is read again from the field at submit time, so an edit made after
		// verification changes the number that is sent.
		map.put("Phone", etPhone.getText().toString().trim());
		map.put("Password", pwd);
		// The same password is sent under both "Password" and "Passwords".
		map.put("Passwords", pwd);
		map.put(ParamsConfing.userNames, getMyApplication().getUserName());
		JsonMapOrListJsonMap2JsonUtil<Object> map2json = new JsonMapOrListJsonMap2JsonUtil<>();
		// 日志中不输出密码
		Map logMap = new HashMap(map);
		logMap.remove("Password");
		logMap.remove("Passwords");
		MyUtils.toLo("更改手机号" + map2json.map2Json(logMap));

		GetDataUtil.ICallBackResult iCallBackResult = new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnError(int tag, Response response, Exception excepti) {
				ShowGetDataError.showNetError(SettingPwdActivity.this);
			}

			@Override
			public void resultReturnSuccess(int tag, SingletEntity singleton) {

				String code = "";
				String message = "";
				code = singleton.getCode();
				message = singleton.getMsg();

				if (!"0".equals(code)) {
					toast.showToast(message);
				}

				// Unlike the other two requests, success here is detected by the substring "成功"
				// rather than "ok".
				boolean ok = message.contains("成功");
				if (ok) {
					Toast.makeText(SettingPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		};
		GetDataUtil getDataUtil = new GetDataUtil(iCallBackResult);
		getDataUtil.doPost("/UserWebService.asmx/ModifyPassword", "userInfo", map, TAG_MALL_PAGJY);

	}

	/**
	 * Seconds left in the countdown; it is reset to 60 when the countdown ends, so the next code
	 * request starts a full countdown again.
	 */
	int miao = 60;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Decrementing before the check means the first tick shows 59. The countdown runs down
			// to 1, and the tick at which miao reaches 0, about 60 seconds after the first
			// message, restores the label and re-enables the button.
			miao--;
			if (miao > 0) {
				btnGetCode.setText(miao + getString(R.string.wait_again_send));
				btnGetCode.setClickable(false);
				this.sendEmptyMessageDelayed(10, 1000);
			} else {
				btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
				btnGetCode.setClickable(true);
				miao = 60;
			}
		}
	};

	/**
	 * Handles the same three outcomes as the GetDataUtil callbacks, choosing the branch by
	 * entity.what and testing the reply info for "ok" or "成功" in the same way.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("短信验证的" + entity.getInfo());
			if (entity.isOk()) {
				// Branches run only when the request succeeded and
				// ShowGetDataError.isOkAndCodeIsNot1 approves the info; a failed request shows the
				// network error instead.
				if (ShowGetDataError.isOkAndCodeIsNot1(SettingPwdActivity.this, entity.getInfo())) {
					// 获取动态码
					if (entity.what == CODE_GET_CODE) {
						boolean isOk = entity.getInfo().contains("ok");
						if (isOk) {
							Toast.makeText(SettingPwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessageDelayed(10, 1000);
						}
					}
					// 验证手机号码
					if (entity.what == CODE_CODE_TO_NEXT) {
						boolean isOk = entity.getInfo().contains("ok");
						if (isOk) {
							Toast.makeText(SettingPwdActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
							tvStep1.setTextColor(getResources().getColor(R.color.TextColorGray1));
							tvStep2.setTextColor(getResources().getColor(R.color.app_main_color));
							llStep1.setVisibility(View.GONE);
							llStep2.setVisibility(View.VISIBLE);
						}
					}
					// 修改密码
					if (entity.what == CODE_UPDATE_PHONE_NUMBER) {
						boolean isOk = entity.getInfo().contains("成功");
						if (isOk) {
							Toast.makeText(SettingPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
							finish();
						}

					}
				}
			} else {
				ShowGetDataError.showNetError(SettingPwdActivity.this);
			}
			// Reached on both the success and failure paths, so the loading toast is dismissed
			// whichever branch ran.
			loadingToast.dismiss();
		}
	};

}
