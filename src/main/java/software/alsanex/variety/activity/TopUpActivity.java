/*
 * Runs the account top-up screen. On start it loads the recharge description into the list and the
 * minimum amount into the input hint. On submit it turns the typed amount into a server order and
 * pays it by Alipay (type 0) or WeChat (type 1). Each request goes through GetDataUtil.doPost with
 * an anonymous callback, showing loadingToast first and dismissing it in resultFinally. The steps
 * chain through shared fields: submitView sets ttt, the order callback sets rechargeOrderNumber,
 * and the payment requests read both. Either payment path ends by opening TopSuccessActivity with
 * msg1 (success flag), msg2 (amount) and msg3 (channel name), then closing this screen.
 */
package software.alsanex.variety.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.RechargeDescriptionAdapter;
import software.alsanex.variety.twowork.TopSuccessActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.Alipaye;
import software.alsanex.variety.utils.Keys;
import software.alsanex.variety.utils.Log;
import software.alsanex.variety.utils.StringUtil;
import software.alsanex.variety.wxpay.WeixiPay;

public class TopUpActivity extends PublicTopActivity {
	/**
	 * Request tags handed to doPost; the callbacks here receive them but do not branch on them.
	 */
	private static final int TAG_MAOL_PAGEY = 1;
	private static final int TAG_KALL_PAGEY = 2;
	private static final int TAG_MALJ_PAGEY = 3;
	// 微信支付的订单号
	private static final int TAG_MALL_PAGEY = 12;

	@ViewInject(id = R.id.tv_wechat_pay)
	private TextView tvWechat;
	@ViewInject(id = R.id.tv_alipay_img)
	private TextView tvAlipay;
	@ViewInject(id = R.id.my_wallet_number)
	private TextView tvMyWallet;
	@InjectView(R.id.top_up_listview)
	ListView topUpListview;
	@ViewInject(id = R.id.no_chose_my)
	RelativeLayout rlNoChoseMy;
	@ViewInject(click = "submitView", id = R.id.btn_submit)
	private Button buttonSub;
	@ViewInject(id = R.id.the_money)
	private EditText etMoney;

	private List<JsonMap<String, Object>> rechargeDescription;
	private Object alipay;
	/**
	 * Created when the activity instance is constructed; onCreate and goPayByWeChat register the
	 * app id on it before sendReq is used.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Reused payment request; WeixiPay.genPayReq receives it together with the prepay number, and
	 * its return value replaces this field.
	 */
	private PayReq req;
	/**
	 * Amount last accepted by submitView; the Alipay call and the TopSuccessActivity extras read
	 * it later, so it has to stay the same between submit and the payment result.
	 */
	private double ttt;
	/**
	 * Prepay number from the last WeChat prepay response, passed on to goPayByWeChat.
	 */
	private String prepayId;
	/**
	 * Order number from the last getTopUpInfo response; both getAlipayInfo and
	 * getPayWechatPreNumber send it, so they depend on that response having set it first.
	 */
	private String rechargeOrderNumber;
	/**
	 * Minimum amount from getAlipay; it is 0 until that response arrives, so any positive amount
	 * passes submitView in the meantime.
	 */
	private double minimumRecharg;
	private RechargeDescriptionAdapter adapter;
	/**
	 * True when the launching intent carried msg1=true; decides whether the back icon just
	 * finishes or goes to MainActivity.
	 */
	private boolean booleanExtra;
	private Object topUpDescribe;

	// 提交订单的回调
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("提交订单的结果111" + entity.getInfo());
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(TopUpActivity.this,
						entity.getInfo())) {
					MyUtils.toLo("提交订单的结果" + entity.getInfo());
					List<JsonMap<String, Object>> data = JsonParseHelper
							.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
					MyUtils.toLo(entity.getInfo());
					if (data.size() == 0) {
						ShowGetDataError.showNetError(TopUpActivity.this);
					} else {
						JsonMap<String, Object> Info = data.get(0);
						rechargeOrderNumber = Info
								.getStringNoNull("RechargeOrderNumber");
						if (type == 0) {
							getAlipayInfo();
						} else {
							if (TextUtils.isEmpty(Keys.WeiXinPartnerId)) {
								initPayByWeChat();
							} else {
								getPayWechatPreNumber();
							}
						}
					}
				} else {
					ShowGetDataError.showNetError(TopUpActivity.this);
				}
				loadingToast.dismiss();
			}
		}
	};

	// 支付宝配置的回调
	private GetServicesDataUtil.IGetServicesDataCallBack callBack2 = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("支付宝的配置信息返回的数据");
			if (entity.isOk()) {
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
				if (data.size() == 0) {
					ShowGetDataError.showNetError(TopUpActivity.this);
				} else {
					JsonMap<String, Object> Info = data.get(0);
					if (Info.size() > 0) {
						String PartnerID = Info.getString("PartnerID");
						String SellerNo = Info.getString("SellerNo");
						String PrivateKey = Info.getString("PrivateKey");
						String AlipayPublicKey = Info
								.getString("AlipayPublicKey");
						String validationCodeEffectionTime = Info
								.getString("ValidationCodeEffectionTime");
						String NotifyUrl = Info.getString("NotifyUrl");
						if ("".equals(PartnerID) || "".equals(SellerNo)
								|| "".equals(PrivateKey)
								|| "".equals(AlipayPublicKey)
								|| "".equals(NotifyUrl)) {
							toast.showToast("支付宝配置获取失败");
						} else {
							Alipaye alipaye = new Alipaye();
							alipaye.initAlipaye(PartnerID, SellerNo,
									PrivateKey, AlipayPublicKey,
									TopUpActivity.this,
									validationCodeEffectionTime, NotifyUrl);
							alipaye.payByAlip("综艺宝账户充值订单", "订单支付", ttt + "",
									rechargeOrderNumber);
							// 充值的回调接口
							alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
								@Override
								public void isSuccess() {
									Intent inte = new Intent(TopUpActivity.this,
											TopSuccessActivity.class);
									inte.putExtra("msg1", true);
									inte.putExtra("msg2", ttt);
									inte.putExtra("msg3", "支付宝");
									startActivity(inte);
									TopUpActivity.this.finish();
								}

								@Override
								public void isFail() {
									Intent inte = new Intent(
											TopUpActivity.this,
											TopSuccessActivity.class);
									inte.putExtra("msg1", false);
									inte.putExtra("msg2", ttt);
									inte.putExtra("msg3", "支付宝");
									startActivity(inte);
									TopUpActivity.this.finish();
								}
							});
						}
					}
				}
			} else {
				ShowGetDataError.showNetError(TopUpActivity.this);
			}
			loadingToast.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_up);
		// Must run before setAdapter below, because this call is what fills topUpListview; without
		// it the list field is still null.
		ButterKnife.inject(this);
		// Besides the title text, this sets up an extra title action that opens LuckyRuleActivity.
		setAllTitle(false, R.string.top_up_activity, false, 0, true,
				R.string.isss_text, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(TopUpActivity.this,
								LuckyRuleActivity.class);
						startActivity(intent);
					}
				});
		tvFun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		// Reset before the minimum request, so a failed request leaves 0 as the lower limit.
		minimumRecharg = 0;
		// 用来控制back键的效果
		booleanExtra = getIntent().getBooleanExtra("msg1", false);
		// 显示返回按钮
		ivBack.setVisibility(View.VISIBLE);
		// 返回建的功能
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (booleanExtra) {
					// 点击充值成功之后的返回键的特殊效果
					finish();
				} else {
					Intent intent = new Intent(TopUpActivity.this,
							MainActivity.class);
					startActivity(intent);
					// Besides starting MainActivity, this asks the application's main instance to
					// switch to view 4; this activity itself is not finished on this path.
					getMyApplication().getMain().switchView(4);
				}
			}
		});

		// One shared listener handles both payment-method rows by view id.
		Myclick myClick = new Myclick();
		LinearLayout ll_alipay = (LinearLayout) findViewById(R.id.ll_pay_way_alipay);
		LinearLayout ll_wechat = (LinearLayout) findViewById(R.id.ll_pay_way_wechat);
		ll_wechat.setOnClickListener(myClick);
		ll_alipay.setOnClickListener(myClick);
		// 该变量用来控制选的是支付宝 还是微信
		type = 0;
		// 微信支付的注册
		msgApi.registerApp(StringUtil.WECHAT_APP_ID);
		req = new PayReq();
		// The adapter starts empty; setRechargeDescription fills it when the description request
		// returns.
		adapter = new RechargeDescriptionAdapter(this);
		topUpListview.setAdapter(adapter);
		// 调用请求
		getTopUpDescribe();
		// 调用请求钱的接口
		getAlipay();
	}

	/**
	 * Fetches the recharge settings and reads MinimumRecharge from the first entry; the method
	 * does not touch Alipay. For example, MinimumRecharge 10 makes the hint "请输入金额(最少10.0元)",
	 * because a double concatenates with a decimal part.
	 */
	public void getAlipay() {
		loadingToast.show();
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer tag2 = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String sss = entity.getInfo();
				Log.i("info＋＋＋＋＋＋＋＋", "" + sss);
				// Only code "0" counts as success; any other code shows the server message instead
				// and leaves the old hint in place.
				if ("0".equals(code)) {
					List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper
							.getList_JsonMap(entity.getInfo());
					// A null or empty list is only logged, keeping minimumRecharg at its previous
					// value.
					if (list_jsonMap != null && list_jsonMap.size() != 0) {
						// 货之后 将最小充值额的信息显示在hint 上
						minimumRecharg = list_jsonMap.get(0).getDouble(
								"MinimumRecharge");
						etMoney.setHint("请输入金额(最少" + minimumRecharg + "元)");
					} else {
						Log.i("info", "" + list_jsonMap);
					}
				} else {
					toast.showToast(msg);
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(TopUpActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		// Sent without parameters under TAG_KALL_PAGEY, the same tag getAlipayInfo uses.
		getDataUtil.doPost(GetDataConfing.Action_TopUp_Recharge, TAG_KALL_PAGEY);
	}

	/**
	 * 提交订单的按钮
	 * 
	 * @param v
	 */
	public void submitView(View v) {
		// 请求接口
		String etmoney = etMoney.getText().toString().trim();
		// The input is trimmed first, so "  12.5 " becomes "12.5" and passes, while blank input
		// stops here with a prompt.
		if (TextUtils.isEmpty(etmoney)) {
			toast.showToast("请输入充值金额");
		} else {
			// 获取金额 让其和minimumRecharg 做一个比较
			try {
				// A non-number such as "12a" throws, shows the same prompt and returns, and ttt
				// keeps its previous value.
				ttt = Double.parseDouble(etmoney);
			} catch (NumberFormatException e) {
				toast.showToast("请输入充值金额");
				return;
			}
			// With a minimum of 10, input 5 ends here with no message. Input 0 gets past this
			// check only when the minimum is 0 or below, and is then stopped by the zero check.
			if (ttt < minimumRecharg) {
				// 低于最小充值额时不提交
			} else {
				// 其传到充值接口上 才是充值的金额
				if (ttt == 0) {
					toast.showToast("充值金额不能为0");
				} else {
					// The parameter carries the same value as the field ttt, which the later
					// callbacks read.
					getTopUpInfo(ttt);
				}
			}
		}
	}

	/**
	 * 获取充值单号
	 * 
	 * @param ttt
	 */
	private void getTopUpInfo(double ttt) {
		// Requests an order number for the current user and amount; the response decides which
		// payment path runs next.
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		// 将用户的 id 和 需要充值的金额放进去
		params.put("userName", getMyApplication().getUserName());
		params.put("rechargeMoney", ttt);

		MyUtils.toLo("订单提交" + "a"
				+ new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer tag2 = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String sss = entity.getInfo();
				// A non-"0" code only shows the message; the info is still parsed, and an empty
				// list ends in the network error toast.
				if (!"0".equals(code)) {
					toast.showToast(msg);
				}
				MyUtils.toLo("提交订单的结果" + entity.getInfo());
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getList_JsonMap(entity.getInfo());
				MyUtils.toLo(entity.getInfo());
				if (data.size() == 0) {
					ShowGetDataError.showNetError(TopUpActivity.this);
				} else {
					// Only the first entry is read; getStringNoNull stores the RechargeOrderNumber
					// that both payment paths send.
					JsonMap<String, Object> Info = data.get(0);
					// 将获取的订单号给订单号赋值
					rechargeOrderNumber = Info
							.getStringNoNull("RechargeOrderNumber");
					// 调用提交成功之后的请求
					if (type == 0) {
						// 支付宝支付
						getAlipayInfo();
					} else {
						// 微信支付
						if (TextUtils.isEmpty(Keys.WeiXinPartnerId)) {
							// An empty WeiXinPartnerId means the static WeChat config has not been
							// loaded in this process yet. In that case the config is fetched first
							// and chains on to the prepay request; otherwise the prepay request
							// goes out directly.
							initPayByWeChat();
						} else {
							// 获取订单号进行支付
							getPayWechatPreNumber();
						}
					}
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(TopUpActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		// Params are sent under the "userInfo" key with tag 1.
		getDataUtil.doPost(GetDataConfing.Action_getUserOrderNumber, "userInfo",
				params, 1);
	}

	/**
	 * 获取充值单号之后跳转到支付宝的充值页面
	 */
	private void getAlipayInfo() {
		// Loads the Alipay configuration, then starts the payment for ttt against
		// rechargeOrderNumber.
		loadingToast.show();
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer tag2 = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String sss = entity.getInfo();
				if (!"0".equals(code)) {
					toast.showToast(msg);
				}
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getList_JsonMap(entity.getInfo());
				if (data.size() == 0) {
					// 有错误信息
					ShowGetDataError.showNetError(TopUpActivity.this);
				} else {
					JsonMap<String, Object> Info = data.get(0);
					// An empty first entry ends here without a message; only resultFinally still
					// runs.
					if (Info.size() <= 0) {
					} else {
						String PartnerID = Info.getString("PartnerID");
						String SellerNo = Info.getString("SellerNo");
						String PrivateKey = Info.getString("PrivateKey");
						String AlipayPublicKey = Info
								.getString("AlipayPublicKey");
						String validationCodeEffectionTime = Info
								.getString("ValidationCodeEffectionTime");
						String NotifyUrl = Info.getString("NotifyUrl");
						// PartnerID, SellerNo, PrivateKey, AlipayPublicKey and NotifyUrl must all
						// be non-empty, while ValidationCodeEffectionTime is passed on unchecked.
						if ("".equals(PartnerID) || "".equals(SellerNo)
								|| "".equals(PrivateKey)
								|| "".equals(AlipayPublicKey)
								|| "".equals(NotifyUrl)) {
							toast.showToast("支付宝配置获取失败");
						} else {
							Alipaye alipaye = new Alipaye();
							alipaye.initAlipaye(PartnerID, SellerNo,
									PrivateKey, AlipayPublicKey,
									TopUpActivity.this,
									validationCodeEffectionTime, NotifyUrl);
							// The amount goes as text: 12.5 becomes "12.5" and 10 becomes "10.0".
							alipaye.payByAlip("综艺宝账户充值订单", "订单支付", ttt + "",
									rechargeOrderNumber);
							// 充值的回调接口
							alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
								@Override
								public void isSuccess() {
									Intent inte = new Intent(TopUpActivity.this,
											TopSuccessActivity.class);
									inte.putExtra("msg1", true);
									inte.putExtra("msg2", ttt);
									inte.putExtra("msg3", "支付宝");
									startActivity(inte);
									TopUpActivity.this.finish();
								}

								@Override
								public void isFail() {
									Intent inte = new Intent(
											TopUpActivity.this,
											TopSuccessActivity.class);
									inte.putExtra("msg1", false);
									inte.putExtra("msg2", ttt);
									inte.putExtra("msg3", "支付宝");
									startActivity(inte);
									TopUpActivity.this.finish();
								}
							});
						}
					}
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(TopUpActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay, TAG_KALL_PAGEY);
	}

	/**
	 * =================微信支付============================
	 */

	private void initPayByWeChat() {
		// Fetches the WeChat settings with AppType "1" and copies them into the static Keys
		// fields, so later payments in the same process skip this request.
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("AppType", "1");

		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer tag2 = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String sss = entity.getInfo();
				if (!"0".equals(code)) {
					toast.showToast(msg);
				}
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getList_JsonMap(entity.getInfo());
				if (data.size() == 0) {
					// 有错误信息
					ShowGetDataError.showNetError(TopUpActivity.this);
				} else {
					JsonMap<String, Object> Info = data.get(0);
					// Missing values become empty strings through getStringNoNull, and the check
					// below relies on that.
					Keys.WeiXinPaySignKey = Info
							.getStringNoNull("WeiXinPaySignKey");
					Keys.WeiXinPartnerId = Info
							.getStringNoNull("WeiXinPartnerId");
					Keys.WeiXinPartnerKey = Info
							.getStringNoNull("WeiXinPartnerKey");
					Keys.WeiXinNotifyUrl = Info
							.getStringNoNull("WeiXinNotifyUrl");
					// Only the partner id and key are checked; an empty sign key or notify URL
					// still goes on to the prepay request. If the partner id stays empty, the next
					// WeChat submit fetches the config again.
					if ("".equals(Keys.WeiXinPartnerId)
							|| "".equals(Keys.WeiXinPartnerKey)) {
						toast.showToast("微信配置获取失败");
					} else {
						getPayWechatPreNumber();
					}
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(TopUpActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, "data",
				params, TAG_MALJ_PAGEY);
	}

	/**
	 * 调用提交按钮 然后是编号 然后获取到订单号之后调用该方法，关键是传订单号
	 */
	private void getPayWechatPreNumber() {
		// Asks the server for a WeChat prepay number for rechargeOrderNumber, then hands it to
		// goPayByWeChat.
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put("OrderNum", rechargeOrderNumber);
		params.put("AppType", "1");
		params.put("CreateIp", "169.254.155.66");

		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer tag2 = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String sss = entity.getInfo();
				// A non-"0" code shows the message and finishes the activity, but the rest of this
				// method still runs.
				if (!"0".equals(code)) {
					toast.showToast(msg);
					finish();
				}
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getList_JsonMap(entity.getInfo());
				MyUtils.toLo("微信支付" + entity.getInfo());
				if (data != null && data.size() > 0) {
					{
						JsonMap<String, Object> Info = data.get(0);
						// 获取微信预支付单号
						String WeiXinPrePayOrderNum = Info
								.getStringNoNull("WeiXinPrePayOrderNum");
						prepayId = WeiXinPrePayOrderNum;

						// 正式支付
						if (!TextUtils.isEmpty(WeiXinPrePayOrderNum)) {
							// Only a non-empty prepay number leads to payment; an empty one is
							// only logged, and the user sees no message.
							req = WeixiPay.genPayReq(req, WeiXinPrePayOrderNum);
							goPayByWeChat(prepayId);
						} else {
							MyUtils.toLo("========获取预支付单号==========预支付单号获取失败");
						}
					}
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(TopUpActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		// Params are sent under the "data" key with TAG_MALL_PAGEY.
		getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, "data",
				params, TAG_MALL_PAGEY);
	}

	/**
	 * 正式支付
	 * 
	 */
	private void goPayByWeChat(String order) {
		// 注册接收支付结果的广播接收器
		IntentFilter myIntentFilter = new IntentFilter();
		// The receiver is registered before sendReq, so a "payresult" broadcast for this payment
		// can reach mpayBroadcastReceiver.
		myIntentFilter.addAction("payresult");
		myIntentFilter.addAction("launcher");
		registerReceiver(mpayBroadcastReceiver, myIntentFilter);
		toast.showToast("即将进入微信支付...");
		// Builds the request again from the given order number, replacing the one built in
		// getPayWechatPreNumber.
		req = WeixiPay.genPayReq(req, order);
		// 微信支付的注册
		msgApi.registerApp(StringUtil.WECHAT_APP_ID);
		msgApi.sendReq(req);
	}

	// 获取支付信息的广播接收器
	protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("payresult".equalsIgnoreCase(action)) {
				// An absent result extra defaults to 0, which is the success value; any other
				// value opens the failure screen.
				int result = intent.getIntExtra("result", 0);
				if (result == 0) {
					// 支付成功
					Intent inte = new Intent(TopUpActivity.this,
							TopSuccessActivity.class);
					inte.putExtra("msg1", true);
					inte.putExtra("msg2", ttt);
					// msg3 carries the channel name, 微信 here and 支付宝 on the Alipay path.
					inte.putExtra("msg3", "微信");
					startActivity(inte);
					finish();
				} else {
					Intent inte = new Intent(TopUpActivity.this,
							TopSuccessActivity.class);
					inte.putExtra("msg1", false);
					inte.putExtra("msg2", ttt);
					inte.putExtra("msg3", "微信");
					startActivity(inte);
					finish();
				}
			}
			if ("launcher".equalsIgnoreCase(action)) {
			}
		}
	};

	// 充值说明
	public void getTopUpDescribe() {
		// Loads the recharge description list. With code "0" and at least one entry it goes to the
		// adapter; otherwise the method shows a toast or writes a log.
		loadingToast.show();
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer tag2 = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String sss = entity.getInfo();
				if (!"0".equals(code)) {
					toast.showToast(msg);
				} else {
					List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper
							.getList_JsonMap(entity.getInfo());
					if (list_jsonMap == null || list_jsonMap.size() == 0) {
						Log.i("info", "" + list_jsonMap);
					} else {
						setRechargeDescription(list_jsonMap);
					}
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(TopUpActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_TopUp_RechargeDescription,
				TAG_MAOL_PAGEY);
	}

	// 将充值说明交给列表显示
	public void setRechargeDescription(
			List<JsonMap<String, Object>> rechargeDescription) {
		// Called from getTopUpDescribe only with a non-empty list.
		adapter.setDescriptor(rechargeDescription);
	}

	// ----------支付宝和微信的单选框的选择
	class Myclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Swaps the selected and unselected drawables between the two tags and sets type,
			// which the order callback reads to choose the payment path; clicks on any other view
			// change nothing.
			int id = v.getId();
			switch (id) {
			case R.id.ll_pay_way_alipay:

				tvAlipay.setBackgroundResource(R.drawable.select_selected);
				tvWechat.setBackgroundResource(R.drawable.select_unselected);
				// 0是支付宝
				type = 0;
				break;
			case R.id.ll_pay_way_wechat:
				tvWechat.setBackgroundResource(R.drawable.select_selected);
				tvAlipay.setBackgroundResource(R.drawable.select_unselected);
				// 1 是微信
				type = 1;

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Payment method, 0 for Alipay and 1 for WeChat. It starts at 0 in onCreate and is read when
	 * an order number comes back, so changing it while that request is pending changes the path
	 * taken.
	 */
	int type;

}
