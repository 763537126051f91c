/*
 * Collects a repeat entry of a six-digit pay password on a twelve-key grid. If it matches the
 * password passed in by the previous screen, it posts the change to the server. Grid presses go
 * through NumItemClick, which fills or clears six boxes in order. A watcher on the sixth box
 * builds strPassword whenever that box receives a digit. Finish compares strPassword with the
 * intent extra and either calls setUpdataPwd or sends the user back to UpdatePayPwdActivity, and
 * the server reply then opens MainActivity on view 4 or restarts the flow.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.PasswordAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;

//更改支付密码第三步
public class UpdatePayPwdActivity3 extends MyActivity {
	private BaseAdapter adapter;
	@ViewInject(id = R.id.updatepaypwd_step3_gvns_step, itemClick = "NumItemClick")
	private GridViewNoScroll gvns;
	@ViewInject(click = "GoBack", id = R.id.updatepaypwd_iv_back)
	private TextView tvBack;
	@ViewInject(id = R.id.updatepaypwd_step3_tv_msg)
	private TextView tvMsgstep3;
	/**
	 * Twelve grid entries in key order: positions 0 to 8 hold digits 1 to 9, position 9 is blank,
	 * position 10 is 0 and position 11 is the X delete key; NumItemClick relies on these
	 * positions.
	 */
	private ArrayList<Map<String, String>> valueList;
	@ViewInject(id = R.id.updatepaypwd_step3_tv_pass1)
	private TextView step3Num1;
	@ViewInject(id = R.id.updatepaypwd_step3_tv_pass2)
	private TextView step3Num2;
	@ViewInject(id = R.id.updatepaypwd_step3_tv_pass3)
	private TextView step3Num3;
	@ViewInject(id = R.id.updatepaypwd_step3_tv_pass4)
	private TextView step3Num4;
	@ViewInject(id = R.id.updatepaypwd_step3_tv_pass5)
	private TextView step3Num5;
	@ViewInject(id = R.id.updatepaypwd_step3_tv_pass6)
	private TextView step3Num6;
	@ViewInject(click = "Finish", id = R.id.updatepaypwd_step3_btn_finish)
	private Button btnFinish;
	@ViewInject(id = R.id.updatepaypwd_ll_step3)
	private LinearLayout llstep3;
	private TextView tvList[];
	/** 第几位 */
	private int currentIndex = -1;
	/**
	 * Set only by the sixth box's watcher, so it stays null until all six boxes have been filled
	 * once, and afterwards holds the digits from the latest time the sixth box got a digit.
	 */
	private String strPassword;
	private String pwd;
	private String oldpwd;
	/**
	 * Request tag passed to doPost and matched in resultReturnSuccess; a reply carrying any other
	 * tag falls through the switch with no action.
	 */
	private static final int TAG_MALL_PAGEY =1;
	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepaypwd3);
		
		// The repeated entry is checked against this value in Finish, while oldpwd is sent
		// unchanged as OldPassword.
		pwd = getIntent().getStringExtra("msg1");
		oldpwd = getIntent().getStringExtra("oldpwd");
		setData();
	}

	// 返回
	public void GoBack(View v) {
		finish();
	}

	// 完成
	public void Finish(View v) {
		// If the sixth box was never filled, strPassword is null, equals returns false and the
		// mismatch branch runs.
		if (pwd.equals(strPassword)) {
			setUpdataPwd();
		} else {
			toast.showToast("两次输入的密码不同...");
			Intent updatePwd = new Intent(this, UpdatePayPwdActivity.class);
			startActivity(updatePwd);
		}
	}

	/** 转换值 */
	private void setData() {
		// The array order fixes which box each index fills, so tvList[0] is the first digit shown.
		tvList = new TextView[6];
		tvList[0] = step3Num1;
		tvList[1] = step3Num2;
		tvList[2] = step3Num3;
		tvList[3] = step3Num4;
		tvList[4] = step3Num5;
		tvList[5] = step3Num6;

		valueList = new ArrayList<Map<String, String>>();
		for (int i = 1; i < 13; i++) {
			Map<String, String> m = new HashMap<String, String>();
			if (i < 10) {
				m.put("name", String.valueOf(i));
			} else if (i == 10) {
				m.put("name", "");
			} else if (i == 11) {
				m.put("name", String.valueOf(0));
			} else if (i == 12) {
				m.put("name", "X");
			}

			valueList.add(m);
		}
		
		adapter = new PasswordAdapter(this, valueList, R.layout.item_gride);
		gvns.setAdapter(adapter);
	
		// The watcher is attached to tvList[5], so the array must be filled before this call.
		setOnFinishInput();
	}

	public void NumItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions 0 to 8 and 10 are digit keys; the blank key at 9 falls through both branches
		// and does nothing.
		if (position < 11 && position != 9) {
			// currentIndex is the last filled box, from -1 (none) to 5 (all); it is incremented
			// before writing, so from -1 the digit lands in tvList[0] and currentIndex becomes 0,
			// and at 5 further digits are dropped.
			if (currentIndex >= -1 && currentIndex < 5) { // 判断输入位置————要小心数组越界
				tvList[++currentIndex].setText(valueList.get(position).get(
						"name"));
			}
		} else {
			if (position == 11) { // 回退键
				if (currentIndex - 1 >= -1) // 边界判断
				{
					// Clears the last filled box and then steps back: with currentIndex at 2 the
					// third box is emptied and the index becomes 1, and at -1 the guard skips the
					// press.
					tvList[currentIndex--].setText("");
				}
			}
		}

	}

	// 监听1
	public void setOnFinishInput() {
		tvList[5].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs when the sixth box gets a digit; clearing it back to length 0 leaves
				// strPassword unchanged.
				if (s.toString().length() == 1) {
					strPassword = "";
					for (int i = 0; i < 6; i++) {
						// Each box holds one digit, so a full entry gives a six-character string
						// such as 123456.
						strPassword += tvList[i].getText().toString().trim();
					}
				}
			}
		});
	}

	public String getStrPassword() {
		return strPassword;
	}

	/** 设置用户的密码,确定修改，返回主界面*/
	private void setUpdataPwd() {
		Map<String, Object> params = new HashMap<>();
		String userId = getMyApplication().getUserId_2();
		params.put("userId", userId);
		String text_password = this.pwd;
		// The same new password fills both the password and the confirmation field, since the
		// match was already checked in Finish.
		params.put("PayPassword", text_password);
		params.put("ConfirmPayPassword", text_password);
		params.put("OldPassword", oldpwd);
		// 日志中隐藏密码
		Map<String, Object> logParams = new HashMap<>(params);
		logParams.put("PayPassword", "***");
		logParams.put("ConfirmPayPassword", "***");
		logParams.put("OldPassword", "***");
		MyUtils.toLo("修改支付密码的请求"
				+ new JsonMapOrListJsonMap2JsonUtil<>().map2Json(logParams));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {

				switch (tag) {
				case TAG_MALL_PAGEY:// 修改用户的密码
					String code = entity.getCode();
					String msg = entity.getMsg();
					String info = entity.getInfo();
					// A non-"0" code shows the server's message, but the outcome is still decided
					// by the message text below.
					if("0".equals(code)){
						
					}else{
						toast.showToast(msg);
					}
					
					//  返回的是msg
					if (msg.contains("成功")) {
						toast.showToast("修改成功");

						Intent updatePwd = new Intent(UpdatePayPwdActivity3.this,MainActivity.class);
						
						startActivity(updatePwd);
						getMyApplication().getMain().switchView(4);
						finish();

					} else {
						toast.showToast("修改失败请重试");
						Intent updatePwd = new Intent(UpdatePayPwdActivity3.this,UpdatePayPwdActivity.class);
						startActivity(updatePwd);
					}

					break;
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UpdatePayPwdActivity3.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				// Runs after both success and error, so the loading indicator is dismissed on
				// either path.
				loadingToast.dismiss();
			}
		});
		
		getDataUtil.doPost(GetDataConfing.Action_UpdatepayPwd,"data", params, TAG_MALL_PAGEY);
	}

	/**
	 * Applies the same reply rules for the GetServicesDataUtil route: a failed request shows a
	 * network error, and an OK reply that passes isOkAndCodeIsNot1 is judged by whether its info
	 * text contains the success word.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {

			MyUtils.toLo("修改支付密码的请求返回数据" + entity.getInfo());
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(
						UpdatePayPwdActivity3.this, entity.getInfo())) {
					if (entity.getInfo().contains("成功")) {
						toast.showToast("修改成功");
						Intent updatePwd = new Intent(
								UpdatePayPwdActivity3.this, MainActivity.class);
						startActivity(updatePwd);
						getMyApplication().getMain().switchView(4);
						finish();

					} else {
						toast.showToast("修改失败请重试");
						Intent updatePwd = new Intent(
								UpdatePayPwdActivity3.this,
								UpdatePayPwdActivity.class);
						startActivity(updatePwd);
					}

				}

			} else {
				ShowGetDataError.showNetError(UpdatePayPwdActivity3.this);
			}
		}

	};
}
