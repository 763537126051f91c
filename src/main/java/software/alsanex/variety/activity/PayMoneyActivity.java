/*
 * Lets the user choose Alipay, WeChat or the wallet to pay an order, and sends the choice back to
 * the caller. onCreate reads the dataShopping, payWay1 (default PAY_ALIPAY) and payMy extras and
 * marks the chosen method with setOnclik. Tapping a method in Myclick updates signPay and the
 * marks, then returns signPay under "result" with code PAY_RESULT and finishes. The wallet tab
 * shows the top-up dialog when payMy is false, or opens SetPayPwdActivity1 when no payment
 * password is set, and in both cases no result is set. newToPay sends a wallet payment request
 * only when signPay is PAY_MYWALLET.
 */
package software.alsanex.variety.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 点击去支付跳转到的支付界面
 */
public class PayMoneyActivity extends PublicTopActivity {

	/**
	 * The "dataShopping" extra, passed on as it is to SetPayPwdActivity1.
	 */
	String tt = "";

	@ViewInject(id = R.id.tv_alipay_img)
	private TextView tvAlipay;
	@ViewInject(id = R.id.tv_wechat_pay)
	private TextView tvWechat;
	@ViewInject(id = R.id.tv_mywallet_img)
	private TextView tvMyWellet;
	/**
	 * Chosen method, one of the PAY_ codes, returned under "result" when the screen finishes.
	 */
	private int signPay;
	/**
	 * From the "payMy" extra, false by default. It decides whether the wallet tab can be chosen or
	 * opens the top-up dialog.
	 */
	private boolean payMy;
	@ViewInject(id = R.id.my_wallet_number)
	private TextView tvMyWallet;
	@ViewInject(id = R.id.no_chose_my)
	RelativeLayout rlNoChoseMy;
	private boolean isSettingpwd;

	/**
	 * Method codes kept in signPay. setOnclik compares the payWay1 extra against them, so callers
	 * must send these same values.
	 */
	public static final int PAY_ALIPAY = 1;
	public static final int PAY_WECHAT = 9;
	public static final int PAY_MYWALLET = 4;
	/**
	 * Result code given to setResult when a method is picked.
	 */
	public static final int PAY_RESULT = 22;

	private static final int TAG_MALL_PAGEY = 125;

	/**
	 * On success it takes the first row of the "Info" list, an empty list or a failed call shows a
	 * network error, and the loading toast is closed in every case.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("现金支付的返回数据" + entity.getInfo());
			if (entity.isOk()) {
				List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
				if (data.size() == 0) {
					ShowGetDataError.showNetError(PayMoneyActivity.this);
				} else {
					JsonMap<String, Object> map = data.get(0);
				}
			} else {
				ShowGetDataError.showNetError(PayMoneyActivity.this);
			}
			loadingToast.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money);
		setAllTitle(true, R.string.pay_way, false, 0, false, 0, null);

		tt = getIntent().getStringExtra("dataShopping");
		signPay = getIntent().getIntExtra("payWay1", PAY_ALIPAY);
		payMy = getIntent().getBooleanExtra("payMy", false);

		// Only the wallet label changes with payMy, and no_chose_my is hidden in both cases.
		if (payMy) {
			tvMyWallet.setText("我的钱包");
			rlNoChoseMy.setVisibility(View.GONE);
		} else {
			tvMyWallet.setText("我的钱包(余额不足)");
			rlNoChoseMy.setVisibility(View.GONE);
		}

		Myclick myClick = new Myclick();
		LinearLayout tabAlipay = (LinearLayout) findViewById(R.id.ll_pay_way_alipay);
		LinearLayout tabWechat = (LinearLayout) findViewById(R.id.ll_pay_way_wechat);
		LinearLayout tabMyWallet = (LinearLayout) findViewById(R.id.ll_pay_way_mywallet);

		tabMyWallet.setOnClickListener(myClick);
		tabWechat.setOnClickListener(myClick);
		tabAlipay.setOnClickListener(myClick);

		// Marks the method from payWay1. A code other than 1, 9 or 4 leaves all three marks as
		// they are.
		setOnclik(signPay);

	}

	/**
	 * 根据支付方式判断点击那个调用那个支付方式
	 * 
	 * @param id
	 */
	public void setOnclik(int id) {
		// Same marking as Myclick, but it neither changes signPay nor finishes.
		switch (id) {
		case PAY_ALIPAY:
			tvAlipay.setBackgroundResource(R.drawable.select_selected);
			tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
			tvWechat.setBackgroundResource(R.drawable.select_unselected);
			break;
		case PAY_WECHAT:
			tvWechat.setBackgroundResource(R.drawable.select_selected);
			tvAlipay.setBackgroundResource(R.drawable.select_unselected);
			tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
			break;
		case PAY_MYWALLET:
			tvMyWellet.setBackgroundResource(R.drawable.select_selected);
			tvWechat.setBackgroundResource(R.drawable.select_unselected);
			tvAlipay.setBackgroundResource(R.drawable.select_unselected);
			break;
		case 0:
			break;
		}
	}

	/**
	 * Made once in goTopUp and used again on later calls.
	 */
	Dialog dialog;

	/**
	 * 点击去支付
	 */
	public void newToPay(View v) {
		// Only the wallet method sends a request here, and the others do nothing.
		switch (signPay) {

		case PAY_MYWALLET:
			getShoppingCatListData();
			break;
		}
	}

	/**
	 * 余额支付购买
	 */
	private void getShoppingCatListData() {
		loadingToast.show();
		Map<String, Object> smap = new HashMap<String, Object>();
		// The user name parameter is filled from getUserId_2.
		smap.put(ParamsConfing.payMoneyUserName, getMyApplication().getUserId_2());
		smap.put(ParamsConfing.payMoneyOrderNum, "16134");

		MyUtils.toLo("现金支付的数据" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(smap));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				String code = entity.getCode();
				String msg = entity.getMsg();
				entity.getInfo();

				// A code other than "0" shows the server message, and the reply is still parsed
				// below.
				if (!"0".equals(code)) {
					toast.showToast(msg);
				}
				List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
				// An empty reply is shown as a network error.
				if (data.size() == 0) {
					ShowGetDataError.showNetError(PayMoneyActivity.this);
				} else {
					JsonMap<String, Object> map = data.get(0);
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(PayMoneyActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				// Closes the toast shown at the start of getShoppingCatListData.
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost("/ShoppingCartWebService.asmx/Getpaymoney", "data", smap, TAG_MALL_PAGEY);
	}

	/**
	 * The layout is inflated with no parent, which is what the InflateParams lint check warns
	 * about, and the dialog supplies the window.
	 */
	@SuppressLint("InflateParams")
	/**
	 * 我的钱包充值
	 */
	public void goTopUp() {
		// The dialog is made only once, but its content view and click listeners are set again on
		// each call.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialogStyle);
		}
		// Back can close the dialog, but a touch outside it cannot.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_clear_cashe, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
		// 标题
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("提示");
		// 内容
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText("余额不足，请前往充值");

		TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
		tvSure.setText("去充值");

		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog width is 80 percent of the screen width, so 1080 px gives (int)(0.8 × 1080) =
		// 864.
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		double d = 0.8;
		int a = (int) (d * width);
		lp.width = a;
		dialogWindow.setAttributes(lp);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens TopUpActivity and finishes this screen without setting a result.
				Intent intent = new Intent(PayMoneyActivity.this, TopUpActivity.class);
				PayMoneyActivity.this.startActivity(intent);
				finish();
				dialog.cancel();
			}
		});

		// Stops the dialog from being shown twice when it is already open.
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * 动态注册监听
	 */
	class Myclick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.ll_pay_way_alipay:
				tvAlipay.setBackgroundResource(R.drawable.select_selected);
				tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
				tvWechat.setBackgroundResource(R.drawable.select_unselected);
				signPay = PAY_ALIPAY;
				break;
			case R.id.ll_pay_way_wechat:
				tvWechat.setBackgroundResource(R.drawable.select_selected);
				tvAlipay.setBackgroundResource(R.drawable.select_unselected);
				tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
				signPay = PAY_WECHAT;
				break;
			case R.id.ll_pay_way_mywallet:
				// The wallet can be chosen only when payMy is true. Otherwise the top-up dialog
				// opens and this screen stays open.
				if (payMy) {
				
					// Read again on every tap, so a password set meanwhile in SetPayPwdActivity1
					// counts on the next tap.
					isSettingpwd = getMyApplication().isSettingpwd;
					if(isSettingpwd){
					signPay = PAY_MYWALLET;
					tvMyWellet.setBackgroundResource(R.drawable.select_selected);
					tvWechat.setBackgroundResource(R.drawable.select_unselected);
					tvAlipay.setBackgroundResource(R.drawable.select_unselected);
				
					}else{
						// Without a payment password this passes the cart extras to the password
						// screen with msg6 "SetPay" and issetting true, then returns without
						// setting a result.
						Intent i = new Intent(PayMoneyActivity.this,SetPayPwdActivity1.class);
						i.putExtra("msg6", "SetPay");
						i.putExtra("dataShopping", tt);
						i.putExtra("ShopingCartData", getIntent().getStringExtra("ShopingCartData"));
						i.putExtra("issetting", true);
						startActivity(i);
						return ;
						
					}
				} else {
					goTopUp();
					return;
				}
				break;
			default:
				break;
			}
			// Reached after Alipay, WeChat, a wallet with a password, or any other view id. For
			// example, tapping WeChat returns result 9 with code 22.
			Intent i = new Intent();
			i.putExtra("result", signPay);
			setResult(PAY_RESULT, i);
			finish();
		}
	}

}
