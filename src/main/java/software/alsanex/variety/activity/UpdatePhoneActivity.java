/*
 * Lets the signed-in user change their phone number in two steps on one screen. In step one,
 * nextStep and loginService post the typed username and password to CheckLogin, and the screen
 * only moves on when the returned UserName equals the application's current user, which hides the
 * first layout and shows the second. Step two checks for an 11-character phone number and requests
 * an SMS code through getCode. goSubmit and toUpdate then post the number and code to ModifyPhone,
 * and the screen closes when the reply message contains "ok". A successful code request starts a
 * 60-second countdown on btnGetCode, driven by handler and the shared miao counter.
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
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class UpdatePhoneActivity extends PublicTopActivity {
	@ViewInject(id = R.id.updatephone_tv_step1)
	private TextView tvStep1;
	@ViewInject(id = R.id.updatephone_tv_step2)
	private TextView tvStep2;
	@ViewInject(id = R.id.updatephone_ll_step1)
	private LinearLayout llStep1;
	@ViewInject(id = R.id.updatephone_ll_step2)
	private LinearLayout llStep2;
	// 编辑区
	@ViewInject( id = R.id.updatephone_et_phone_value)
	private TextView etPhoneValue;
	
	// 验证码
	@ViewInject(id = R.id.updatephone_et_code)
	private EditText etCode;
	// 获得验证码
	@ViewInject( click = "getCode", id = R.id.updatephone_btn_getcode)
	private Button btnGetCode;
	// 提交
	@ViewInject( click = "goSubmit", id = R.id.updatephone_btn_subment)
	private TextView btnNext;
	
	@ViewInject( id = R.id.updatephone_et_usename)
	private EditText etUsername;
	@ViewInject( id = R.id.updatephone_et_password)
	private EditText etPassWord;
	@ViewInject( click = "nextStep", id = R.id.updatephone_btn_to_next)
	private TextView btnSubmit;


	/**
	 * Request identifiers compared with entity.what in callBack to tell the GetServicesDataUtil
	 * replies apart.
	 */
	private final static int CODE_GET_CODE = 1;
	private final static int CODE_TO_NEXT_CHECK = 2;
	private final static int CODE_UPDATE_PHONE_NUMBER = 3;
	private final static int CODE_TO_LOGIN = 4;
	
	
	/**
	 * Tags for the GetDataUtil calls: 2 for CheckLogin, 5 for SendMessage and 8 for ModifyPhone;
	 * each doPost passes the same number as a literal, and each callback acts only on its own
	 * case.
	 */
	private static final int TAG_MALL_PAGEY =2;
	private static final int TAG_PALL_PAGEY =5;
	private static final int TAG_MAIL_PAGEY =8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatephone);
		setAllTitle(true, R.string.activity_updatephone_title, false, 0, false,0,null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Seconds left on the resend countdown; handler lowers it and puts it back to 60 when it
	 * reaches zero.
	 */
	int miao= 60;
	/**
	 * Click handler for the code button; it requires the new number to be non-empty and exactly 11
	 * characters before calling the String overload, so a 10-digit entry only shows a toast.
	 */
	public void getCode(View v) {
		
		String phoneNumber = etPhoneValue.getText().toString().trim();
		// 判断手机的合法性
		if(TextUtils.isEmpty(phoneNumber)){
      		toast.showToast("新的手机号不能为空");
      		return;
      	}
		if (phoneNumber.length()!=11) {
			toast.showToast("请输入11位的手机号");
			return;
		}	
		getCode(phoneNumber);
		
	}

	/**
	 * Both fields are trimmed, and each must be non-empty before the login check is sent.
	 */
	public void nextStep(View v) {
		
		String phoneNumber = etUsername.getText().toString().trim();
		String pwd = etPassWord.getText().toString().trim();
		
		if(TextUtils.isEmpty(phoneNumber)||TextUtils.isEmpty(pwd)){
			toast.showToast("请输入用户名或密码！");
			return ;
		}
		
		loginService(phoneNumber, pwd);
	}

	
	private void loginService(String phoneNumber2, String pwd) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put(ParamsConfing.usename, phoneNumber2);
		params.put(ParamsConfing.passwrod, pwd);

		// 日志中隐藏密码
		Map<String, Object> logParams = new HashMap<>(params);
		logParams.put(ParamsConfing.passwrod, "***");
		MyUtils.toLo("aaaaaaa"
				+ new JsonMapOrListJsonMap2JsonUtil<>().map2Json(logParams));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				switch (tag) {
				case 2:
					String Code = entity.getCode();
					String Msg = entity.getMsg();
					String info = entity.getInfo();
					// A non-"0" code shows the server message, but parsing still continues with
					// the returned info.
					if (!"0".equals(Code)) {
						toast.showToast(Msg);
					}
					List<JsonMap<String, Object>> list2 = JsonParseHelper
							.getList_JsonMap(entity.getInfo());
					// An empty result list is treated as a network error and the step does not
					// change.
					if (list2.size() == 0) {
						ShowGetDataError.showNetError(UpdatePhoneActivity.this);
						return;
					}
					JsonMap<String, Object> obj = list2.get(0);
					if (obj.size() > 0) {
						MyApplication application = (MyApplication) getApplication();
						String userName = obj.getString("UserName");
						// Step two is shown only when the checked login belongs to the user
						// already signed in to the app; a different account stops here and
						// dismisses the indicator.
						if (!application.getUserName().equals(userName)) {
							toast.showToast("登录的用户和现在的用户不一致！");
							loadingToast.dismiss();
							return;
						}
						
						// Greys the first step label, highlights the second and swaps the visible
						// layout to advance to step two.
						tvStep1.setTextColor(getResources().getColor(
								R.color.TextColorGray1));
						tvStep2.setTextColor(getResources().getColor(
								R.color.app_main_color));
						llStep1.setVisibility(View.GONE);
						llStep2.setVisibility(View.VISIBLE);
						toast.showToast("登录成功！");
					} else {
						toast.showToast("登录失败！请检查用户名或密码。");
					}

					break;
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UpdatePhoneActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		// Posts under the "data" key with tag 2, which matches case 2 above.
		getDataUtil.doPost("/UserWebService.asmx/CheckLogin", "data", params,
				2);
	
	}

	/**
	 * Checks the phone number again on submit, independent of getCode, and then requires a
	 * non-empty code before sending.
	 */
	public void goSubmit(View v) {
	      String phoneNumber = etPhoneValue.getText().toString().trim();
      	   // 判断手机的合法性
      	if(TextUtils.isEmpty(phoneNumber)){
      		toast.showToast("新的手机号不能为空");
      		return;
      	}
      	if (phoneNumber.length()!=11) {
      		toast.showToast("请输入11位的手机号");
      		return;
		}
      	   // 验证码
      	String code = etCode.getText().toString().trim();
      	if(TextUtils.isEmpty(code)){
      		toast.showToast("验证码不能为空！");
      		return ;
      	}
      	//发送数据
		toUpdate(phoneNumber,code);
	}
	
	/**
	 * Each message lowers miao by one. While it stays above zero, the button shows the count, is
	 * made unclickable and another message is queued one second later. A start at 60 shows labels
	 * 59 down to 1, and the 60th message restores the label and clickability and resets miao to
	 * 60.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			miao--;
			if (miao > 0) {
				btnGetCode.setText(miao
						+ getString(R.string.wait_again_send));
				btnGetCode.setClickable(false);
				
				// Re-posting from inside handleMessage keeps the countdown running; without it the
				// label would change only once.
				sendEmptyMessageDelayed(10, 1000);
			} else {
				btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
				btnGetCode.setClickable(true);
				miao=60;
			}
		};
	};

	/**
	 * Dispatches GetServicesDataUtil replies by entity.what. A code request containing "ok" starts
	 * the countdown, and a check request containing "ok" closes the screen. A login request reads
	 * the Info list and advances to step two under the same user check as loginService. A failed
	 * request shows a network error, and the indicator is dismissed at the end.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("短信验证的" + entity.getInfo());
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(
						UpdatePhoneActivity.this, entity.getInfo())) {
					if (entity.what == CODE_GET_CODE) {
						boolean contains = entity.getInfo().contains("ok");
						if (contains) {
							Toast.makeText(UpdatePhoneActivity.this, "验证码已发送",
									Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessageDelayed(10, 1000);
						}
					}
					if (entity.what == CODE_TO_NEXT_CHECK) {
						boolean contains = entity.getInfo().contains("ok");
						if (contains) {
							Toast.makeText(UpdatePhoneActivity.this,
									"修改成功！", Toast.LENGTH_SHORT).show();
							finish();
						}
					}
					if (entity.what == CODE_TO_LOGIN) {
						List<JsonMap<String, Object>> list2 = 
								JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
						if (list2.size() == 0) {
							ShowGetDataError
							.showNetError(UpdatePhoneActivity.this);
						} else {
							JsonMap<String, Object> obj = list2.get(0);
							if (obj.size() > 0) {
								MyApplication application = (MyApplication) getApplication();
								String userName = obj.getString("UserName");
								if (!application.getUserName().equals(userName)) {
									toast.showToast("登录的用户和现在的用户不一致！");
									loadingToast.dismiss();
									return ;
								}
								tvStep1.setTextColor(getResources().getColor(
										R.color.TextColorGray1));
								tvStep2.setTextColor(getResources().getColor(
										R.color.app_main_color));
								llStep1.setVisibility(View.GONE);
								llStep2.setVisibility(View.VISIBLE);
								toast.showToast("登录成功！");
							} else {
								toast.showToast("登录失败！请检查用户名或密码。");
							}
						}
					}

				}

			} else {
				ShowGetDataError.showNetError(UpdatePhoneActivity.this);
			}
			loadingToast.dismiss();
		}
	};
	
    // "smsKey":"Phone",//写死
	private void getCode(String phoneNo) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put("Phone", phoneNo);
		// smsKey is sent as the fixed value Phone, and the current user's name goes with the
		// number.
		params.put("smsKey", "Phone");
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());
		
		MyUtils.toLo("aaaaaaa"
				+ new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				switch (tag) {
				case TAG_PALL_PAGEY:
					String Code = entity.getCode();
					String Msg = entity.getMsg();
					String info = entity.getInfo();
					if (!"0".equals(Code)) {
						toast.showToast(Msg);
					}
					// Only a message containing "ok" starts the countdown, with its first tick one
					// second later; any other reply leaves the button as it was.
					if (Msg.contains("ok")) {
						Toast.makeText(UpdatePhoneActivity.this, "验证码已发送",
								Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessageDelayed(10, 1000);
						
					}
					break;
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UpdatePhoneActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
					// Dismisses the indicator shown at the start of the request after both success
					// and error.
					loadingToast.dismiss();
				}
		});
		// Sent under the "userInfo" key with tag 5, which matches TAG_PALL_PAGEY in the callback.
		getDataUtil.doPost("/UserWebService.asmx/SendMessage", "userInfo", params,
				5);
		
	}


	/**
	 * 提交修改
	 */
	private void toUpdate(String phone, String code) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		// Sends the new number, the SMS code and the current user's name.
		params.put("Phone", phone);		//新手机号
		params.put("Code", code);//短信验证码
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());		//用户名
		MyUtils.toLo("下一步数据"+ new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				switch (tag) {
				case TAG_MAIL_PAGEY:
					String code = entity.getCode();
					String msg = entity.getMsg();
					String info = entity.getInfo();
					if("0".equals(code)){
					}else{
						toast.showToast(msg);
					}
					
					// Success is judged by msg containing "ok" whatever the code value; only then
					// does the screen close.
					if (msg.contains("ok")) {
						Toast.makeText(UpdatePhoneActivity.this, "修改成功！",
								Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UpdatePhoneActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
					loadingToast.dismiss();
				}
		});
		// Tag 8 matches TAG_MAIL_PAGEY, so the reply reaches the case above.
		getDataUtil.doPost("/UserWebService.asmx/ModifyPhone", "userInfo",
				params, 8);
	}

	
	 
}
