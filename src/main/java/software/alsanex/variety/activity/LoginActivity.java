/*
 * Signs a user in by phone plus SMS code, by user name plus password, or through QQ, Weibo or
 * WeChat via the UMeng social SDK, then copies the returned profile onto MyApplication. Click
 * handlers check input, build a parameter map and send it as a GetDataQueue through getDataUtil,
 * and the queue's what value routes the reply inside its callback. Password and third-party
 * replies reach callBack, while SMS-code and phone-login replies reach callBack2. Third-party
 * sign-in takes two steps: an auth listener's onComplete requests platform info, and the matching
 * info listener pulls out the open id, nickname, photo and sex and calls otherLogin.
 * isLoginByCode, set by choseLoginWay, picks which form GoLogin reads, and miao with handler drive
 * the resend countdown on the code button.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

/**
 * 登录页
 */
public class LoginActivity extends MyActivity {

	// 获取信息请求码
	private final int What_getInfo = 1;
	/**
	 * Marks third-party login requests so callBack can tell their replies from password-login
	 * replies tagged What_getInfo.
	 */
	private final int What_getotherInfo = 2;
	/**
	 * Same value as What_getotherInfo, but the two are read by different callbacks (callBack2 and
	 * callBack), so they never collide.
	 */
	private static final int CODE_LOGIN_BY_CODE = 2;
	private static final int CODE_GET_PHONE_MESSAGE = 0;
	
	/**
	 * Each click value below matches a public method of this class taking a View, which runs when
	 * that view is tapped.
	 */
	@ViewInject(id = R.id.login_et_pwd)
	private EditText etPwd;
	@ViewInject(id = R.id.login_et_phone)
	private EditText etPhone;
	@ViewInject(click = "GoBack", id = R.id.login_iv_back)
	private ImageView ivBack;
	@ViewInject(click = "Goqq", id = R.id.login_iv_qq)
	private ImageView login_iv_qq;
	@ViewInject(click = "GoWechat", id = R.id.login_iv_wechat)
	private ImageView login_iv_wechat;
	@ViewInject(click = "GoWeibo", id = R.id.login_iv_weibo)
	private ImageView login_iv_weibo;
	@ViewInject(click = "GoLogin", id = R.id.login_btn_submit)
	private Button btnLogin;
	@ViewInject(id = R.id.loginbycode_et_code)
	private EditText etCode;
	@ViewInject(id = R.id.loginbycode_et_phone)
	private EditText etPhone2;
	@ViewInject(click = "GetCode" ,id=R.id.loginbycode_btn_getcode)
	private Button btnGetCode;
	@ViewInject(id=R.id.login_by_code)
	private LinearLayout llLoginByCode;
	@ViewInject(id=R.id.login_by_password)
	private LinearLayout llLoginByPassWord;
	@ViewInject(click="forgetPwd",id=R.id.login_tv_forgetpwd)
	private TextView tvForgetPwd;
	@ViewInject(click="loginByCode",id=R.id.login_tv_bycode)
	private TextView tvLoginByCodea;
	/**
	 * Both tabs share choseLoginWay, which tells them apart by view id.
	 */
	@ViewInject(click="choseLoginWay",id=R.id.tv_login_by_code)
	private TextView tvLoginbyCodeway;
	@ViewInject(click="choseLoginWay",id=R.id.tv_login_password)
	private TextView tvLoginByPassWord;
	
	/**
	 * First step of QQ sign-in: on success it asks the platform for the user's profile, and on
	 * error or cancel it hides the loading toast shown in Goqq.
	 */
	private UMAuthListener qqumAuthListener = new UMAuthListener() {

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			loadingToast.dismiss();
			toast.showToast("授权失败");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int arg1, Map<String, String> arg2) {
			MyUtils.toLo("授权成功");
			// Reuses the mShareAPI instance created in Goqq; the profile reply arrives in
			// getqqInfoListener.
			mShareAPI.getPlatformInfo(LoginActivity.this, platform, getqqInfoListener);
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			MyUtils.toLo("取消授权");
			loadingToast.dismiss();
		}
	};
	/**
	 * Second step of QQ sign-in: turns the returned profile into an otherLogin call with type "1".
	 */
	private UMAuthListener getqqInfoListener = new UMAuthListener() {

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			loadingToast.dismiss();
			MyUtils.toLo("获得信息失败");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
			// Hidden before parsing, so a failure below does not leave the loading toast on
			// screen; otherLogin shows it again for QQ.
			loadingToast.dismiss();
			// 开始登录
			if (info != null) {	
				MyUtils.toLo("获得成功");
				// Written to the shared openId field, which every info listener overwrites with
				// the latest platform id.
				openId= info.get("openid").toString();
				String headimgurl = info.get("profile_image_url").toString();
				String sex = info.get("gender").toString();
				String nickName = info.get("screen_name").toString();
				if(!TextUtils.isEmpty(openId)){
					MyUtils.toLo("获得成功22");
					// Sex is coded for the server as "1" for "男" and "0" for anything else, so a
					// missing or other gender value is sent as "0".
					if("男".equals(sex)){
						otherLogin("1", nickName, headimgurl,"1",openId);
					}else{
						otherLogin("1", nickName, headimgurl,"0",openId);
					}
					
				}else{
					MyUtils.toLo("获得失败22");
					 Toast.makeText(getApplicationContext(),	"QQ登录失败", Toast.LENGTH_SHORT).show();	
				}			

			}
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			MyUtils.toLo("获得取消");
			loadingToast.dismiss();
		}
	};
	/**
	 * First step of Weibo sign-in; mirrors qqumAuthListener but hands the profile request to
	 * getweiboInfoListener.
	 */
	private UMAuthListener weiboumAuthListener = new UMAuthListener() {

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			loadingToast.dismiss();
			toast.showToast("授权失败");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int arg1, Map<String, String> arg2) {
			MyUtils.toLo("授权成功");
			mShareAPI.getPlatformInfo(LoginActivity.this, platform, getweiboInfoListener);
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			MyUtils.toLo("取消授权");
			loadingToast.dismiss();
		}
	};
	/**
	 * Second step of Weibo sign-in; unlike QQ and WeChat, the open id comes from the "id" key.
	 */
	private UMAuthListener getweiboInfoListener = new UMAuthListener() {

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			loadingToast.dismiss();
			MyUtils.toLo("获得信息失败");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
			loadingToast.dismiss();
			// 开始登录
			if (info != null) {	
				MyUtils.toLo("获得成功");
				MyUtils.toLo("info数据"+ info.toString());
				// Any exception during extraction, such as a missing key, is printed and dropped,
				// so no login request is sent and the user sees no message.
				try {
				openId= info.get("id").toString();
				String headimgurl = info.get("profile_image_url").toString();
				String sexa = info.get("gender").toString();
				String sex ;
				// Weibo gender "m" becomes "1" and every other value becomes "0", matching the QQ
				// coding.
				if("m".equals(sexa)){
					sex = "1";
				}else{
					sex ="0";
				}
				
				String nickName = info.get("screen_name").toString();
				if(!TextUtils.isEmpty(openId)){
					MyUtils.toLo("获得成功22");
				
						otherLogin("2", nickName, headimgurl,sex,openId);
				
				}else{
					MyUtils.toLo("获得失败22");
					 Toast.makeText(getApplicationContext(),	"微博登录失败", Toast.LENGTH_SHORT).show();	
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
						
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			MyUtils.toLo("获得取消");
			loadingToast.dismiss();
		}
	};
	/**
	 * Handles replies for both password login and third-party login and tells them apart by
	 * entity.what.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			if (entity.isOk()) {
				// Reads the "Info" array from the reply; the first element holds the user profile.
				List<JsonMap<String, Object>> mapList = JsonParseHelper
						.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
				if (entity.what == What_getInfo) {
					// An empty list means the credentials were rejected; the input fields are kept
					// here but cleared in the empty-profile case below.
					if (mapList.size() == 0) {
						toast.showToast("登录失败！请检查用户名或密码。");
					} else {
						JsonMap<String, Object> userMap = mapList.get(0);
						if (userMap.size() > 0) {

							// Copies the profile into the application object, which other screens
							// read to know who is signed in.
							MyApplication app = (MyApplication) getApplication();
							app.setUserId(userMap.getString("Id"));
							app.setUserName(userMap.getString("UserName"));
							app.setUserNumber(userMap.getString("Phone"));
							app.setUserPhoto(userMap.getString("Photo"));
							app.setUserTotalPoint(userMap.getString("TotalPoint"));
							app.setUserSex(userMap.getString("Sex"));
							app.setUserBirthday(userMap.getString("StrBirthday"));
							app.setSxing(userMap.getString("unitCode"));
							app.setUserInviteInfo(userMap.getStringNoNull("UserInvite"));

							toast.showToast("登录成功！");
							Intent intent = new Intent(LoginActivity.this,
									MainActivity.class);
							startActivity(intent);
							// Asks the main screen held by the application to switch to view index
							// 4 after MainActivity is started.
							getMyApplication().getMain().switchView(4);

						} else {
							toast.showToast("登录失败！请检查用户名或密码。");
							etPhone.setText("");
							etPwd.setText("");
						}
					}
				} 
				else if(entity.what == What_getotherInfo){
					MyUtils.toLo("第三方登录的数据"+entity.getInfo());
					// A reply containing "未绑定" (not bound) opens SetPhoneActivity; threadParams
					// still holds the map stored by otherLogin at this point.
					if(entity.getInfo().contains("未绑定")){//未绑定
						Intent intent = new Intent(LoginActivity.this,SetPhoneActivity.class);
						startActivity(intent);
						finish();
					}
					// Runs even after the not-bound branch, so a reply that carries a profile
					// still signs the user in.
					if (mapList.size() > 0) {
						JsonMap<String, Object> userMap = mapList.get(0);
						if (userMap.size() > 0) {

							MyApplication app = (MyApplication) getApplication();
							app.setUserId(userMap.getString("Id"));
							app.setUserName(userMap.getString("UserName"));
							app.setUserNumber(userMap.getString("Phone"));
							app.setUserPhoto(userMap.getString("Photo"));
							app.setUserTotalPoint(userMap.getString("TotalPoint"));
							app.setUserSex(userMap.getString("Sex"));
							app.setUserBirthday(userMap.getString("StrBirthday"));
							app.setSxing(userMap.getString("unitCode"));
							app.setUserInviteInfo(userMap.getStringNoNull("UserInvite"));
							// The saved third-party parameters are no longer needed once the
							// profile is stored.
							getMyApplication().threadParams = null;
							toast.showToast("登录成功！");
							finish();
						} 
					}
				}
			} else {
				// Any failed request, for either what value, shows the shared network-error
				// message.
				ShowGetDataError.showNetError(LoginActivity.this);
			}
			// Runs on every path, so the loading toast shown before the request always closes.
			loadingToast.dismiss();
		}
	};
	private UMShareAPI mShareAPI;
	/**
	 * GoLogin reads the SMS-code form until choseLoginWay selects the password tab.
	 */
	private boolean isLoginByCode=true;
	/**
	 * First step of WeChat sign-in; on success it requests the profile through getInfoListener.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			loadingToast.dismiss();
			toast.showToast("授权失败");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int arg1, Map<String, String> arg2) {
			MyUtils.toLo("授权成功");
			mShareAPI.getPlatformInfo(LoginActivity.this, platform, getInfoListener);
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			MyUtils.toLo("取消授权");
			loadingToast.dismiss();
		}
	};
	/**
	 * Last open id received from any platform; each info listener sets it before calling
	 * otherLogin.
	 */
	private String openId = "";
	/**
	 * Second step of WeChat sign-in; gender is passed through unchanged and type "3" marks WeChat.
	 */
	private UMAuthListener getInfoListener = new UMAuthListener() {

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			loadingToast.dismiss();
			MyUtils.toLo("获得信息失败");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
			loadingToast.dismiss();
			// 开始登录
			if (info != null) {	
				MyUtils.toLo("获得成功");
				openId= info.get("openid").toString();
				String headimgurl = info.get("profile_image_url").toString();
				String sex = info.get("gender").toString();
				String nickName = info.get("screen_name").toString();
				if(!TextUtils.isEmpty(openId)){
					MyUtils.toLo("获得成功22");
					otherLogin("3", nickName, headimgurl,sex,openId);
				}else{
					MyUtils.toLo("获得失败22");
					 Toast.makeText(getApplicationContext(),	"微信登录失败", Toast.LENGTH_SHORT).show();	
				}			

			}
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			MyUtils.toLo("获得取消");
			loadingToast.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void GoBack(View v) {
		finish();
	}

	/**
	 * Checks in order: empty phone, 12-character phone, MyUtils.isPhoneLegal, then empty code;
	 * only input passing all of them reaches loginByCode. An 11-digit number passes the length
	 * check and then depends on isPhoneLegal.
	 */
	public void GoLogin(View v) {
		if(isLoginByCode){
			String phoneNumber = etPhone2.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNumber)){
				toast.showToast("手机号码不能为空！");
			}else{
				if(phoneNumber.length() == 12){
					toast.showToast("请输入11位的手机号！");
				}else{
					boolean phoneLegal = MyUtils.isPhoneLegal(phoneNumber);
					if(phoneLegal){
						String code = etCode.getText().toString().trim();
						if(TextUtils.isEmpty(code)){
							toast.showToast("验证码不能为空！");
						}else{
							// Records the "register" analytics event before the request is sent.
							MobclickAgent.onEvent(this, "register");
							loginByCode(phoneNumber,code);
						}
					}else {
						toast.showToast("请输入正确的手机号！");
					}
				}
			}
		}else{
			// The password form uses its own phone field, etPhone, separate from etPhone2 on the
			// code form.
			String uname = etPhone.getText().toString().trim();
			String pwd = etPwd.getText().toString().trim();
			if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
				toast.showToast("请输入用户名或密码！");
				return;
			}
			
			loginService(uname, pwd);
		}

	}

	/**
	 * Shows loading until one of the QQ listeners dismisses it; mShareAPI is assigned here and
	 * used again in onActivityResult.
	 */
	public void Goqq(View view) {
		loadingToast.show();
		mShareAPI = UMShareAPI.get(this);
		SHARE_MEDIA platform = SHARE_MEDIA.QQ;
		mShareAPI.doOauthVerify(this, platform, qqumAuthListener);

	}

	public void GoWeibo(View v) {
		loadingToast.show();
		mShareAPI = UMShareAPI.get(this);
		SHARE_MEDIA platform = SHARE_MEDIA.SINA;
		mShareAPI.doOauthVerify(this, platform, weiboumAuthListener);
	}

	/**第三方登录
	 */
	private void otherLogin(String type, String userName, String userPhoto,
			String sex ,String openId) {
		// Loading is shown again for QQ and Weibo, whose info listeners had dismissed it; a WeChat
		// request (type "3") runs without it.
		if(!"3".equals(type)){
			loadingToast.show();
		}
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Params_key", ParamsConfing.typeData);
		paramsMap.put("type", type);//1qq，2微博，3微信
		paramsMap.put("userName", userName);
		paramsMap.put("userPhoto", userPhoto);
		paramsMap.put("sex", sex);
		// The open id's key depends on the platform: type "1" sends QQOpenId, "2" weiboOpenId, "3"
		// openid; any other type sends no id.
		if("1".equals(type)){
		paramsMap.put("QQOpenId", openId);
		}else if("2".equals(type)){
			paramsMap.put("weiboOpenId", openId);
		}else if("3".equals(type)){
			paramsMap.put("openid", openId);//微信
		}
		// Phone and code are sent empty; a phone number is bound later when the server replies
		// "not bound".
		paramsMap.put("phone", "");
		paramsMap.put("code", "");
		// Keeps the request map on the application so the binding flow can reach it; callBack
		// clears it after a successful login.
		getMyApplication().threadParams = paramsMap;
		MyUtils.toLo("ccccccccccccccccc"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(paramsMap));
		
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName("/UserWebService.asmx/WeiXinLogin");
		queue.setWhat(What_getotherInfo);
		queue.setParamsNoJson(paramsMap);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}

	/**
	 * 登录
	 */
	private void loginService(String uname, String pwd) {
		// Sends the name and password to CheckLogin under the ParamsConfing key names; the reply
		// is handled by callBack as What_getInfo.
		loadingToast.show();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Params_key", ParamsConfing.typeData);
		paramsMap.put(ParamsConfing.usename, uname);
		paramsMap.put(ParamsConfing.passwrod, pwd);
		MyUtils.toLo("aaaaaaa" + uname);
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName("/UserWebService.asmx/CheckLogin");
		queue.setWhat(What_getInfo);
		queue.setParamsNoJson(paramsMap);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}

	
	public void GoWechat(View v) {
		loadingToast.show();
		mShareAPI = UMShareAPI.get(this);
		SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
		mShareAPI.doOauthVerify(this, platform, umAuthListener);

	}

	/**
	 * Passes the result to the social SDK so the OAuth flow started by doOauthVerify can reach its
	 * listener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	public void forgetPwd(View v){
		Intent intent=new Intent(LoginActivity.this, SettingPwdActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Opens a separate code-login screen; the private loginByCode overload with two strings sends
	 * the request itself.
	 */
	public void loginByCode(View v){
		Intent intent=new Intent(LoginActivity.this, LoginByCodeActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Swaps the visible form, highlights the chosen tab, sets isLoginByCode and shows "forgot
	 * password" only for password login.
	 */
	public void choseLoginWay(View v){
		int id = v.getId();
		switch (id) {
		case R.id.tv_login_by_code:
			llLoginByCode.setVisibility(View.VISIBLE);
			llLoginByPassWord.setVisibility(View.GONE);
			tvLoginbyCodeway.setTextColor(getResources().getColor(R.color.app_main_color));
			tvLoginByPassWord.setTextColor(getResources().getColor(R.color.textcolor_gray));
			isLoginByCode=true;
			tvForgetPwd.setVisibility(View.GONE);
			break;
		case R.id.tv_login_password:
			llLoginByCode.setVisibility(View.GONE);
			llLoginByPassWord.setVisibility(View.VISIBLE);
			tvLoginbyCodeway.setTextColor(getResources().getColor(R.color.textcolor_gray));
			tvLoginByPassWord.setTextColor(getResources().getColor(R.color.app_main_color));
			isLoginByCode=false;
			tvForgetPwd.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	/**
	 * Runs the same phone checks as GoLogin's code branch and returns at the first failure before
	 * requesting a code.
	 */
	public void GetCode(View v) {
		String phoneNumber = etPhone2.getText().toString().trim();
		if(TextUtils.isEmpty(phoneNumber)){
			toast.showToast("手机号码不能为空！");
			return;
		}else{
			if(phoneNumber.length() == 12){
				toast.showToast("请输入11位的手机号！");
				return;
			}else{
				boolean phoneLegal = MyUtils.isPhoneLegal(phoneNumber);
				if(!phoneLegal){
					toast.showToast("请输入正确的手机号！");
					return;
				}
			}
		}
		getCode(phoneNumber);
	}
	/**
	 * 获取短信验证码
	 */
	private void getCode(String phoneNumber) {
		loadingToast.show();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Uses ParamsConfing.TypeUserInfo as its Params_key, whereas the login requests use
		// typeData.
		paramsMap.put("Params_key", ParamsConfing.TypeUserInfo);
		paramsMap.put("Phone", phoneNumber);
		MyUtils.toLo("aaaaaaa"
				+ new JsonMapOrListJsonMap2JsonUtil<>().map2Json(paramsMap));
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName("/UserWebService.asmx/PhoneCode");
		queue.setParamsNoJson(paramsMap);
		queue.setCallBack(callBack2);
		queue.setWhat(CODE_GET_PHONE_MESSAGE);
		getDataUtil.getData(queue);
	}
	/**
	 * Handles both the SMS-code request and the phone-code login; the shared isOkAndCodeIsNot1
	 * check must pass before either branch runs.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack2 = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("短信验证的"+entity.getInfo());
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(LoginActivity.this,entity.getInfo())) {
					if (entity.what == CODE_GET_PHONE_MESSAGE) {
						// The code counts as sent only when the reply text contains "ok";
						// otherwise nothing is shown.
						boolean contains = entity.getInfo().contains("ok");
						if(contains){
							Toast.makeText(LoginActivity.this, "验证码已发送",0).show();
							// Starts the countdown; the first tick arrives one second later.
							handler.sendEmptyMessageDelayed(10, 1000);
						}
					} 
					if (entity.what == CODE_LOGIN_BY_CODE) {
						// Login counts as successful only when the reply text contains "成功".
						boolean contains = entity.getInfo().contains("成功");
						if(contains){
							// 登录成功
							List<JsonMap<String, Object>> mapList = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
							if (mapList.size() == 0) {
								ShowGetDataError.showNetError(LoginActivity.this);
							} else {
								JsonMap<String, Object> userMap = mapList.get(0);
								if (userMap.size() > 0) {

									MyApplication app = (MyApplication) getApplication();
									app.setUserId(userMap.getString("Id"));
									app.setUserName(userMap.getString("UserName"));
									app.setUserNumber(userMap.getString("Phone"));
									app.setUserPhoto(userMap.getString("Photo"));
									app.setUserTotalPoint(userMap.getString("TotalPoint"));
									app.setUserSex(userMap.getString("Sex"));
									app.setUserBirthday(userMap.getString("StrBirthday"));
									app.setSxing(userMap.getString("unitCode"));
									app.setUserInviteInfo(userMap.getStringNoNull("UserInvite"));
									toast.showToast("登录成功！");
									Intent intent = new Intent(LoginActivity.this, MainActivity.class);
									startActivity(intent);
									// Unlike password login, which selects index 4, code login
									// selects index 0 on the main screen.
									getMyApplication().getMain().switchView(0);
									finish();
								} else {
									toast.showToast("登录失败！请检查用户名或密码。");
								}
								
							} 
							Toast.makeText(LoginActivity.this, "登录成功！",Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}
			} else {
				ShowGetDataError.showNetError(LoginActivity.this);
			}
			// Closes the loading toast on every path of both request types.
			loadingToast.dismiss();
		}
	};
	/**
	 * Seconds left before the code button can be tapped again; reset to 60 when the countdown
	 * ends.
	 */
	int miao = 60;
	// 验证码倒计时，每秒刷新一次按钮
	Handler handler = new Handler() {
		// Each tick lowers miao and reschedules itself while miao is above zero. Starting at 60,
		// the button shows 59 through 1 with the wait text and is disabled; on the tick where miao
		// hits 0 it gets its original label back, becomes clickable and miao resets to 60.
		public void handleMessage(android.os.Message msg) {
			miao--;
			if (miao > 0) {
				btnGetCode.setText(miao+getString(R.string.wait_again_send));
				btnGetCode.setClickable(false);
				sendEmptyMessageDelayed(10, 1000);
			} else {
				btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
				btnGetCode.setClickable(true);
				miao = 60;
			}
		};
	};
	
	/**
	 * 验证登录
	 * @param phoneNumber
	 * @param code
	 */
	private void loginByCode(String phoneNumber, String code) {
		// Sends phone and code with an empty UserInvite to PhoneLogin; the reply goes to callBack2
		// and is read in its CODE_LOGIN_BY_CODE branch.
		loadingToast.show();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Params_key", ParamsConfing.typeData);
		paramsMap.put("Phone",phoneNumber);
		paramsMap.put("Code", code);
		paramsMap.put("UserInvite", "");
		MyUtils.toLo("验证登录数据"+ new JsonMapOrListJsonMap2JsonUtil<>().map2Json(paramsMap));
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName("/UserWebService.asmx/PhoneLogin");
		queue.setParamsNoJson(paramsMap);
		queue.setCallBack(callBack2);
		queue.setWhat(CODE_LOGIN_BY_CODE);
		getDataUtil.getData(queue);
	}
}
