/*
 * Adds a gift card to the current user's account from a card number and password. Clicking the
 * submit button runs GoSubment, which checks both fields and passes them to goSubmentData.
 * goSubmentData shows loadingToast, sends the request and leaves the reply to callBack. callBack
 * always dismisses loadingToast. A Code of 0 shows a success toast and closes the screen, and a
 * Code of 1 shows either the pending-review toast or the server's Msg.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;

public class AddCardActivity extends PublicTopActivity {
	@ViewInject(id = R.id.card_number)
	EditText etCardNumber;
	@ViewInject(id = R.id.card_pwd)
	EditText etPassWord;
	/**
	 * The click attribute names GoSubment, so that method must keep its name and its public (View)
	 * signature.
	 */
	@ViewInject(id = R.id.btn_submit, click = "GoSubment")
	Button btnSubment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);
		setAllTitle(true, R.string.add_card_lijin, false, 0, false, 0, null);
	}

	/**
	 * Both values are trimmed first, so a field of only spaces counts as empty. The card number is
	 * checked first, so at most one prompt is shown per click.
	 */
	public void GoSubment(View v) {
		String cardNumber = etCardNumber.getText().toString().trim();
		if (TextUtils.isEmpty(cardNumber)) {
			Toast.makeText(this, "请输入礼金卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		String password = etPassWord.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		goSubmentData(cardNumber, password);
	}

	/**
	 * 提交数据
	 */
	private void goSubmentData(String cardNumber, String password) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("UserName", getMyApplication().getUserName());
		params.put("CardNum", cardNumber);
		params.put("CardPassword", password);
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_AddGiftCard);
		// 日志中不输出卡密码
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.put("CardPassword", "***");
		MyUtils.toLo("添加礼金卡" + new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(logParams));
		queue.setParamsNoJson(params);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}

	/**
	 * 数据回调
	 */
	private  GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("添加礼金卡" + entity.getInfo());
			// When the request fails, no message is shown, and the loading toast is still
			// dismissed below.
			if (entity.isOk()) {
				if (isOkAndCodeIsNot1(AddCardActivity.this, entity.getInfo())) {
					JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info");
					initToast("充值成功");
					finish();
				} else {
					JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
					// Code falls back to -1 when the reply has no Code field. A Code other than 0
					// or 1 shows nothing.
					int Code = jsonMap.getInt("Code", -1);
					String Msg = jsonMap.getString("Msg", "");
					if (Code == 1) {
						// This checks the raw reply text rather than Msg. A pending-review reply
						// with Code 1 closes the screen like a success.
						if(entity.getInfo().contains("礼金卡待审核，请等待")){
							initToastlijin();
							finish();
						}else{
							initToast(Msg);	
						}
					}
				}
			}
			loadingToast.dismiss();
		}

	};

	/**
	 * 判断返回的json的Code是否为0
	 */
	private boolean isOkAndCodeIsNot1(Context context, String json) {
		// This returns true only for Code 0. For example, Code 1 or a missing Code (-1) gives
		// false.
		boolean isOk = false;
		JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
		int Code = jsonMap.getInt("Code", -1);
		if (-1 != Code) {
			if (Code == 0) {
				isOk = true;
			}
		}
		return isOk;
	}
	/**
	 * 输出Toast信息
	 */
	private void initToast(String text) {
		View toastRoot = getLayoutInflater().inflate(R.layout.toast_my, null);
		TextView message = (TextView) toastRoot.findViewById(R.id.message);
		message.setText(text);
		int height = getWindowManager().getDefaultDisplay().getHeight();
		Toast toastStart = new Toast(AddCardActivity.this);
		// The toast is lifted from the bottom by the display height divided by 2.5. On a
		// 1920-pixel-high display that is 768 pixels.
		toastStart.setGravity(Gravity.BOTTOM, 0, (int) (height / 2.5));
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
	/**
	 * 输出Toast信息
	 */
	private void initToastlijin() {
		// This layout carries its own fixed text, so unlike initToast nothing is set on the
		// inflated view.
		View toastRoot = getLayoutInflater().inflate(R.layout.toast_mylijin, null);
		int height = getWindowManager().getDefaultDisplay().getHeight();
		Toast toastStart = new Toast(AddCardActivity.this);
		toastStart.setGravity(Gravity.BOTTOM, 0, (int) (height / 2.5));
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
}
