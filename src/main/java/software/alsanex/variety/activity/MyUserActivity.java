/*
 * Shows the personal center: name, photo, two counters, a point label, order shortcuts with count
 * badges and a ten-entry function grid. onCreate injects views and builds the grid and badges.
 * Each onResume either resets the header to a logged-out state when the application has no user
 * id, or posts that id to the user-info action, whose callback fills the views and badges. The
 * order and point shortcuts require both the isLogin flag and a user id, while the photo and grid
 * check only the id. A failed check sends the user to UserLoginActivity.
 */
package software.alsanex.variety.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.UserFunctionGVAdapter;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;

public class MyUserActivity extends PublicTopActivity {
	/**
	 * Request tag passed to doPost and matched in resultReturnSuccess to recognise the user-info
	 * response.
	 */
	private static final int TAG_MALL_PAGER = 123;
	/**
	 * Point label whose annotation names IntoPoint as its click handler; it is hidden when logged
	 * out and reads "我的积分：" plus totalPoint after a response.
	 */
	@ViewInject(id = R.id.item_time_listview, click = "IntoPoint")
	private TextView itemTimeListview;
	@InjectView(R.id.item_name_listview)
	TextView mtvUserName;
	@InjectView(R.id.all_orders_item)
	TextView allOrdersItem;

	@ViewInject(id = R.id.to_dai_fu_kuan, click = "GoDaiFuKuan")
	private LinearLayout llToPay;
	@ViewInject(id = R.id.to_dai_shou_huo, click = "GoDaiShouHuo")
	private LinearLayout llShouHun;

	@ViewInject(id = R.id.to_dai_tui_huo, click = "GoDaiTuiHuo")
	private LinearLayout llToTuoHuo;

	@InjectView(R.id.scrollView)
	ScrollView scrollView;
	@ViewInject(id = R.id.to_dai_ping_lun, click = "GoDaiPingLun")
	private LinearLayout llToPingLun;
	@InjectView(R.id.user_infodetail_rl_exitlogin)
	TextView userInfodetailRlExitlogin;
	private MyApplication application;
	/**
	 * Stays false until setUserPhotoAndUserName applies a response. Until then the order and point
	 * shortcuts send even a user with an id to login.
	 */
	private boolean isLogin = false;
	/**
	 * Latest parsed user-info map; setUserPhotoAndUserName reads RealName, TotalPoint and the
	 * counters from this field rather than from its parameter.
	 */
	private JsonMap<String, Object> data;
	@InjectView(R.id.tv_zhongyibi)
	TextView tvZongyibi;
	@InjectView(R.id.tv_luck_chance)
	TextView tvLuckChance;
	@InjectView(R.id.a_u_iv_notlogged)
	ImageView userPhoto;
	@InjectView(R.id.gridView)
	GridView gridView;
	private List<JsonMap<String, Object>> functionData;
	private UserFunctionGVAdapter userFunctionGVAdapter;
	/**
	 * TotalPoint text from the last applied response, forwarded to MyPointActivity as "msg1";
	 * empty until then.
	 */
	private String totalPoint = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_user);
		// Must follow setContentView, because the injector requires each bound id in the inflated
		// layout.
		ButterKnife.inject(this);
		setAllTitle(false, R.string.personal_center, true, R.drawable.user_settings_login,
				false, 0, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyUserActivity.this, UserMoreActivity.class);
						startActivity(intent);
					}
				});
		application = (MyApplication) getApplication();
		// Exit-login visibility follows whether the application holds a user id; onResume paths
		// and the callback adjust it again later.
		if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
			userInfodetailRlExitlogin.setVisibility(View.GONE);
		} else {
			userInfodetailRlExitlogin.setVisibility(View.VISIBLE);
		}
		userInfodetailRlExitlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no user id the tap does nothing; otherwise a confirm dialog asks before
				// logging out.
				if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {

				} else {
					new AlertDialog.Builder(MyUserActivity.this)
							.setTitle("提示")
							.setMessage("是否退出登陆")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											// Confirming clears the application's cached profile
											// fields, shows a toast and opens login; this activity
											// is not finished and refreshes on its next resume.
											application.setUserTotalPoint("");
											application.setUserId("");
											application.setUserPhoto("");
											application.setUserName("");
											application.setUserNumber("");
											application.setUserSex("");
											application.setUserBirthday("");
											toast.showToast("您已成功退出登录");
											Intent intent = new Intent(
													MyUserActivity.this,
													UserLoginActivity.class);
											startActivity(intent);
										}
									}).setNegativeButton("取消", null).create()
							.show();
				}
			}
		});
		allOrdersItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gate checks isLogin first, then the current user id, and failing either
				// shows the login toast and opens login. This entry passes open_code 0, where the
				// pay, receipt and comment shortcuts pass 1, 2 and 3.
				if (!isLogin) {
					toast.showToast("亲，请先登录哦~");
					goLogin();
				} else {
					if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
						toast.showToast("亲，请先登录哦~");
						goLogin();
					} else {
						Intent allOrderIntent = new Intent(MyUserActivity.this,
								MyOrderActivity.class);
						allOrderIntent.putExtra("open_code", 0);
						MyUserActivity.this.startActivity(allOrderIntent);
					}
				}

			}
		});
		// initSunView must run here, before onResume, because getUserInfoIndex and the callback
		// call hide and show on the badges it creates.
		initBottomFunView();
		initSunView();
	}

	/**
	 * Same two-step gate as the order shortcuts; on success it forwards totalPoint as "msg1".
	 */
	public void IntoPoint(View view) {
		if (!isLogin) {
			toast.showToast("亲，请先登录哦~");
			goLogin();
		} else {
			if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
				toast.showToast("亲，请先登录哦~");
				goLogin();
			} else {
				Intent intent = new Intent(this, MyPointActivity.class);
				intent.putExtra("msg1", totalPoint);
				startActivity(intent);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		TextUtils.isEmpty(getMyApplication().getUserId_2());
		// Runs on every resume, so returning from the login, logout or profile screens refreshes
		// the header and badges.
		getUserInfoIndex();
	}

	/**
	 * The logged-out branch resets the views locally and sends no request. The logged-in branch
	 * posts a map holding userId to Action_GetUserClient with TAG_MALL_PAGER, and the answer
	 * arrives in callBacks.
	 */
	private void getUserInfoIndex() {
		Map<String, Object> params = new HashMap<String, Object>();

		String userId = getMyApplication().getUserId_2();

		if (TextUtils.isEmpty(userId)) {
			// 没登录
			badgeWaitPay.hide();
			
			// Resets name, counters and photo to defaults but leaves isLogin as it was; the
			// shortcuts' second check on the user id still blocks them.
			mtvUserName.setText("登录");
			tvLuckChance.setText("0");
			tvZongyibi.setText("0");
			userPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.def_user_pic));
			// 隐藏积分
			itemTimeListview.setVisibility(View.GONE);
			userInfodetailRlExitlogin.setVisibility(View.GONE);
			// 取消显示红点
			badgeWaitShouHuo.hide();
			badgeWaitPingLun.hide();
		} else {
			params.put("userId", userId);
			GetDataUtil getDataUtil = new GetDataUtil(callBacks);
			getDataUtil.doPost(GetDataConfing.Action_GetUserClient, "data", params, TAG_MALL_PAGER);
		}

	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity outSmbusEntity) {
			int what = tag;

			String result = outSmbusEntity.getCode();

			String msg = outSmbusEntity.getMsg();
			String smsg = outSmbusEntity.getInfo();
			if (!"0".equals(result)) {
				toast.showToast(msg);
			}

			switch (what) {
			case TAG_MALL_PAGER:
				// Stored in the data field before setUserPhotoAndUserName is called, since that
				// method reads the field.
				data = JsonParseHelper.getJsonMap(outSmbusEntity.getInfo());
				// The user id is checked again on arrival; if it is now empty, data is stored but
				// no view changes.
				boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
				if (!emptty) {
					userInfodetailRlExitlogin.setVisibility(View.VISIBLE);
					setUserPhotoAndUserName(data);
					// ===============修改待付款个数====================
					int userUnPaymentOrderCount = data.getInt("UserUnPaymentOrderCount");
					if (userUnPaymentOrderCount > 0) {
						badgeWaitPay.setText(userUnPaymentOrderCount + "");
						badgeWaitPay.show();
					} else {
						badgeWaitPay.hide();
					}
					// =====================待收货
					int userUnGoodsReceiptOrderCount = data.getInt("UserUnGoodsReceiptOrderCount");
					if (userUnGoodsReceiptOrderCount > 0) {
						badgeWaitShouHuo.setText(userUnGoodsReceiptOrderCount + "");
						badgeWaitShouHuo.show();
					} else {
						badgeWaitShouHuo.hide();
					}
					// 待评论
					int userCompleteOrderCount = data.getInt("UserCompleteOrderCount");
					if (userCompleteOrderCount > 0) {
						badgeWaitPingLun.setText(userCompleteOrderCount + "");
						badgeWaitPingLun.show();
					} else {
						badgeWaitPingLun.hide();
					}
					boolean isSetPayCode = data.getBoolean("IsSetPayCode");
					// The server's pay-code flag is copied into the application's isSettingpwd
					// field.
					getMyApplication().isSettingpwd = isSetPayCode;
					int userAccountTotalCoupon = data.getInt("Num");
				}
				break;
			default:
				break;
			}

		}

		@Override
		public void resultReturnError(int tag, Response response, Exception ex) {
			// Any request error shows the shared network-error message, and the views keep their
			// previous values.
			ShowGetDataError.showNetError(MyUserActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			// Dismisses loadingToast when the request ends.
			loadingToast.dismiss();
		}
	};

	/**
	 * Takes the logged-out branch only when userInfo is null and the application has no user id;
	 * every other call sets isLogin true and fills the header from the data field.
	 */
	public void setUserPhotoAndUserName(JsonMap<String, Object> userInfo) {

		MyApplication application = (MyApplication) getApplication();
		String userId = application.getUserId_2();
		if ((userInfo == null && TextUtils.isEmpty(userId))) {
			// 没登录
			isLogin = false;
			itemTimeListview.setVisibility(View.GONE);
			userInfodetailRlExitlogin.setVisibility(View.GONE);
			// -------------设置数据
			mtvUserName.setText("未登录");
			application.setUserPhoto("");
			tvZongyibi.setText("0");
			tvLuckChance.setText("0");
			application.setUserId("");
			application.setUserTotalPoint("");
		} else {
			isLogin = true;
			// 显示积分
			itemTimeListview.setVisibility(View.VISIBLE);
			String realName = data.getStringNoNull("RealName");
			application.setRealName(realName);
			totalPoint = data.getStringNoNull("TotalPoint");
			String canUseCashAmount = data.getStringNoNull("CanUseCashAmount");
			Log.e("data", data.toString());
			Log.e("CanUseCashAmount", canUseCashAmount);
			String lotteryChance = data.getStringNoNull("LotteryChance");
			Log.e("LotteryChance", lotteryChance);
			tvZongyibi.setText(canUseCashAmount);
			tvLuckChance.setText(lotteryChance);
			// The name falls back to UserName from userInfo when RealName is empty; for example,
			// RealName "" with UserName "u1" shows "u1".
			if (TextUtils.isEmpty(realName)) {
				mtvUserName.setText(userInfo.getString("UserName"));
			} else {
				mtvUserName.setText(realName);
			}
			itemTimeListview.setText("我的积分：" + totalPoint);
		}

		// The default picture is used when logged out or when Photo is empty; otherwise Picasso
		// loads the URL, with the same default as placeholder and error image.
		if (!isLogin) {
			userPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.def_user_pic));
		} else {
			String photoUrl = userInfo.getStringNoNull("Photo");
			if (TextUtils.isEmpty(photoUrl)) {
				userPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.def_user_pic));
			} else {
				// NO_CACHE and NO_STORE make Picasso skip its memory cache on read and write, so a
				// changed photo at the same URL is fetched again on each refresh.
				Picasso.with(this).load(photoUrl).placeholder(R.drawable.def_user_pic)
						.error(R.drawable.def_user_pic).transform(new CircleTransform())
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.transform(new CircleTransform()).priority(Picasso.Priority.HIGH)
						.into(userPhoto);
			}
		}

	}

	/**
	 * Badges over the pay, receipt and comment shortcuts; they are null until initSunView runs.
	 */
	private BadgeView badgeWaitPay;
	private BadgeView badgeWaitShouHuo;
	private BadgeView badgeWaitPingLun;

	/**
	 * Attaches badges to three shortcut layouts only; the return shortcut gets none. The text size
	 * uses COMPLEX_UNIT_PX because getDimension already returns pixels.
	 */
	private void initSunView() {
		badgeWaitPay = new BadgeView(this, llToPay);
		badgeWaitShouHuo = new BadgeView(this, llShouHun);
		badgeWaitPingLun = new BadgeView(this, llToPingLun);

		badgeWaitPay.setBadgeBackgroundColor(getResources().getColor(R.color.app_main_color));
		badgeWaitShouHuo.setBadgeBackgroundColor(getResources().getColor(R.color.app_main_color));
		badgeWaitPingLun.setBadgeBackgroundColor(getResources().getColor(R.color.app_main_color));
		badgeWaitPay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.textsize_10));
		badgeWaitShouHuo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.textsize_10));
		badgeWaitPingLun.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.textsize_10));
	}

	/**
	 * Builds ten fixed entries, each with FunctionName and ResId. Their order must match the
	 * switch in onItemClick, because the same index picks the target screen: index 2, for example,
	 * is coupons and opens MyRedPacketActvitiy with type 0.
	 */
	private void initBottomFunView() {
		if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
			userInfodetailRlExitlogin.setVisibility(View.GONE);
		} else {
			userInfodetailRlExitlogin.setVisibility(View.VISIBLE);
		}
		functionData = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			JsonMap<String, Object> itemFunction = new JsonMap<>();
			switch (i) {
			case 0:
				itemFunction.put("FunctionName",
						MyUserActivity.this.getResources().getString(R.string.personal_data));
				itemFunction.put("ResId", R.mipmap.personal_data);
				break;
			case 1:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.cash_account));
				itemFunction.put("ResId", R.mipmap.cash_account);
				break;
			case 2:
				itemFunction.put("FunctionName",
						MyUserActivity.this.getResources().getString(R.string.coupons));
				itemFunction.put("ResId", R.mipmap.coupons);
				break;
			case 3:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.shipping_address));
				itemFunction.put("ResId", R.mipmap.shipping_address);
				break;
			case 4:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.goods_collection));
				itemFunction.put("ResId", R.mipmap.goods_collection);
				break;
			case 5:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.security_center));
				itemFunction.put("ResId", R.mipmap.security_center);
				break;
			case 6:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.focus_variety));
				itemFunction.put("ResId", R.mipmap.focus_variety);
				break;
			case 7:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.reply_my));
				itemFunction.put("ResId", R.mipmap.reply_my);
				break;
			case 8:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.reply_my_invite));
				itemFunction.put("ResId", R.mipmap.zyyaoqing);
				break;
			case 9:
				itemFunction.put("FunctionName", MyUserActivity.this.getResources().getString(
						R.string.winning_record));
				itemFunction.put("ResId", R.mipmap.zyjilu);
				break;
			default:
				break;
			}
			functionData.add(itemFunction);
		}
		userFunctionGVAdapter = new UserFunctionGVAdapter(MyUserActivity.this, functionData,
				R.layout.item_user_function, new String[] {}, new int[] {}, 0);
		gridView.setAdapter(userFunctionGVAdapter);
	}

	/**
	 * Opens login without finishing this activity, so onResume refreshes the screen on return.
	 */
	private void goLogin() {
		Intent intent = new Intent(this, UserLoginActivity.class);
		MyUserActivity.this.startActivity(intent);
	}

	/**
	 *
	 * 到待付款
	 */
	public void GoDaiFuKuan(View view) {
		// Reached through the click attribute on llToPay's annotation, and uses the same
		// isLogin-then-user-id gate.
		if (!isLogin) {
			toast.showToast("亲，请先登录哦~");
			goLogin();
		} else {
			if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
				toast.showToast("亲，请先登录哦~");
				goLogin();
			} else {
				Intent intent = new Intent(this, MyOrderActivity.class);
				intent.putExtra("open_code", 1);
				startActivity(intent);
			}
		}

	}

	/**
	 *
	 * 到待收货
	 */
	public void GoDaiShouHuo(View view) {
		if (!isLogin) {
			toast.showToast("亲，请先登录哦~");
			goLogin();
		} else {
			if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
				toast.showToast("亲，请先登录哦~");
				goLogin();
			} else {
				Intent intent = new Intent(this, MyOrderActivity.class);
				intent.putExtra("open_code", 2);
				startActivity(intent);
			}
		}

	}

	/**
	 *
	 * 到待评论
	 */
	public void GoDaiPingLun(View view) {
		if (!isLogin) {
			toast.showToast("亲，请先登录哦~");
			goLogin();
		} else {
			if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
				toast.showToast("亲，请先登录哦~");
				goLogin();
			} else {
				Intent intent = new Intent(this, MyOrderActivity.class);
				intent.putExtra("open_code", 3);
				startActivity(intent);
			}
		}
	}

	/**
	 *
	 * 到退货、售后
	 */
	public void GoDaiTuiHuo(View view) {
		// Unlike the other shortcuts, this one opens SaleRetrunActivity and passes open_code 5.
		if (!isLogin) {
			toast.showToast("亲，请先登录哦~");
			goLogin();
		} else {
			if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
				toast.showToast("亲，请先登录哦~");
				goLogin();
			} else {
				Intent intent = new Intent(this, SaleRetrunActivity.class);
				intent.putExtra("open_code", 5);
				startActivity(intent);
			}
		}
	}

	@OnClick(R.id.a_u_iv_notlogged)
	public void goUserInfo(View view) {
		// Checks only the user id, not isLogin, so a user with an id reaches the detail screen
		// even before the first response.
		if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
			Intent intent = new Intent(this, UserLoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, UserInfoDetailActivity.class);
			startActivity(intent);
		}
	}

	@OnItemClick(R.id.gridView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid taps also check only the user id.
		if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
			goLogin();
		} else {
			Intent intent = null;
			// Positions 0 to 9 map onto the entries built in initBottomFunView; any other position
			// leaves intent null, and nothing starts.
			switch (position) {
			case 0:
				intent = new Intent(MyUserActivity.this, UserInfoDetailActivity.class);
				break;
			case 1:
				// 现金账户
				intent = new Intent(MyUserActivity.this, MyWalletActivity.class);
				break;
			case 2:
				// 优惠券
				intent = new Intent(MyUserActivity.this, MyRedPacketActvitiy.class);
				intent.putExtra("type", 0);
				break;
			case 3:
				// 收货地址
				intent = new Intent(MyUserActivity.this, UserAllAddressListActivity.class);
				break;
			case 4:
				// 商品收藏
				intent = new Intent(MyUserActivity.this, MyCollectionActivity.class);
				break;
			case 5:
				// 安全中心
				intent = new Intent(MyUserActivity.this, SafeCenterActivity.class);
				break;
			case 6:
				// 我关注的品类
				intent = new Intent(MyUserActivity.this, AtentionVarietyActivity.class);
				break;
			case 7:
				intent = new Intent(MyUserActivity.this, RePlyListVIewActivity.class);
				break;
			case 8:
				intent = new Intent(MyUserActivity.this, MyInviteCodeAcitiviy.class);
				break;
			case 9:
				intent = new Intent(MyUserActivity.this, WinningRecordAcitivity.class);
				break;
			default:
				break;
			}
			if (intent != null)
				MyUserActivity.this.startActivity(intent);
		}
	}
}
