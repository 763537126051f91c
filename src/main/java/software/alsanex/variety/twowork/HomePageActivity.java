/*
 * Shows a user's home page: name, avatar, level, signature, daily and total figures, and a blurred
 * header background. It has two modes. type becomes 1 when the userId extra equals the logged-in
 * user's id (own page) and 0 otherwise. onCreate sizes the header from the screen width, embeds
 * the say page, and fires a profile request and a QR-path request whose callbacks fill data and
 * sxingPaht. setData then renders the profile, and the QR dialog and the image download read those
 * two fields later. On the own page the share popup, QR dialog, background change (album, then
 * crop, then upload) and list links are active. On another user's page the follow toggle and
 * private chat are used.
 */
package software.alsanex.variety.twowork;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.H5KnowenRuleActivity;
import software.alsanex.variety.chat.ChatActivity;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.GradeUtils;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.util.imageutils.FastBlurUtil;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.utils.Util;
import software.alsanex.variety.view.BottomPopupOption;

public class HomePageActivity extends PublicTopActivity {

	// 返回按钮图片、用户名、用户头像、用户等级、今日客户数、今日订单数、今日分享赚、累计粉丝数、累计订单额、累计分享赚取红利
	public int type = 0;
	/**
	 * Static, so it is shared by every instance of this screen. It holds the main activity's
	 * LocalActivityManager, which hosts the embedded say page.
	 */
	private static LocalActivityManager manager;
	@InjectView(R.id.back_image)
	ImageView backImage;
	@InjectView(R.id.user_image_photo)
	ImageView userImagePhoto;
	@InjectView(R.id.user_level)
	ImageView userLevel;
	@InjectView(R.id.customer_number)
	TextView customerNumber;
	@InjectView(R.id.sale_number)
	TextView saleNumber;
	@InjectView(R.id.return_money_number)
	TextView returnMoneyNumber;
	@InjectView(R.id.ll_bottom)
	LinearLayout llBottom;
	@InjectView(R.id.shared_customer_number)
	TextView sharedCustomerNumber;
	@InjectView(R.id.home_pager_share_bonus_number)
	TextView homePagerShareBonusNumber;
	@InjectView(R.id.btn_go_ta_say_say)
	Button btnGoTaSaySay;
	@InjectView(R.id.tv_home_pager_share_customer_number)
	TextView tvHomePagerShareCustomerNumber;
	@InjectView(R.id.tv_home_pager_sale_number)
	TextView tvHomePagerSaleNumber;
	@InjectView(R.id.tv_home_pager_share_bonus_number)
	TextView tvHomePagerShareBonusNumber;
	@InjectView(R.id.user_name)
	TextView tvUsername;
	@InjectView(R.id.ll_saysa)
	LinearLayout ll_saysa;

	@InjectView(R.id.go_attention)
	ImageView isAnttent;// 绝对是否关注
	@InjectView(R.id.go_private_message)
	ImageView ivMessagePrivate;// 私聊

	@InjectView(R.id.total_sale_number)
	TextView tvSaleTotal;

	@InjectView(R.id.share_daka_ll)
	RelativeLayout share_daka_ll;// 用户分享吧

	@InjectView(R.id.tv_say)
	TextView mTvSay;
	@InjectView(R.id.tv_daka)
	TextView mTvDaka;
	/**
	 * Not injected. onCreate fills it with findViewById on the same id as rlKehuTop, and it is
	 * only used for resizing.
	 */
	RelativeLayout lrl_kehu_top;// 顶部布局

	@InjectView(R.id.rl_kehu_top)
	RelativeLayout rlKehuTop;// 顶部布局

	@InjectView(R.id.share_kehu_number)
	RelativeLayout shareKehuNumber;

	@InjectView(R.id.rl_bg_head)
	RelativeLayout rl_head;

	@InjectView(R.id.scroll_view_daka)
	ScrollView scroll_view_daka;

	@InjectView(R.id.tv_qianming)
	TextView tv_qianming;// 签名
	@InjectView(R.id.tv_fun)
	TextView tv_fun;// 粉丝
	@InjectView(R.id.tv_kehu)
	TextView tv_kehu;// 客户

	/**
	 * The last profile map passed to setData. It is null until the profile request succeeds, and
	 * the QR dialog checks it before reading userName.
	 */
	private JsonMap<String, Object> data;
	/**
	 * Replaced by a fresh PopupWindow on each own-page press of btnGoTaSaySay. The popup's item
	 * listener dismisses whichever one is current.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Created once and reused by isBackEdit(String, int), which replaces its content view on every
	 * call.
	 */
	Dialog dialog;
	// 需要传递过来的用户ID
	private String userId;
	/**
	 * Empty until callBackGetSxing stores the server's Path. While empty, the QR dialog loads no
	 * image and downLoadImage does nothing.
	 */
	private String sxingPaht = "";// 获得二维码的网址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		ButterKnife.inject(this);
		// Read from the extra but replaced a few lines below, so callers cannot choose the mode.
		type = getIntent().getIntExtra("type", 0);
		userId = getIntent().getStringExtra("userId");
		boolean msg1 = getIntent().getBooleanExtra("msg1", true);

		lrl_kehu_top = (RelativeLayout) findViewById(R.id.rl_kehu_top);

		// A missing userId extra makes equals return false, so type becomes 0.
		if (getMyApplication().getUserId_2().equals(userId)) {
			type = 1;
		} else {
			type = 0;
		}

		if (type == 0) {
			setAllTitle(true, R.string.ta_home_index_title, false, 0, false,
					0, null);
			btnGoTaSaySay.setVisibility(View.GONE);
			isAnttent.setVisibility(View.VISIBLE);
			ivMessagePrivate.setVisibility(View.VISIBLE);
			// 根据屏幕大小设置高度
			android.view.ViewGroup.LayoutParams ll_params = rl_head
					.getLayoutParams();
			// Header height follows the screen width. For example, 1080 px wide gives (int)(1080 ×
			// 0.35125448028673834) = 379 px on another user's page.
			ll_params.height = (int) (ScreenUtil.getScreenWidth(this) * 0.35125448028673834);
			rl_head.setLayoutParams(ll_params);
		} else {
			setAllTitle(true, R.string.me_home_index_title, false, 0, false, 0,
					null);
			isAnttent.setVisibility(View.GONE);
			ivMessagePrivate.setVisibility(View.GONE);

			android.view.ViewGroup.LayoutParams ll_params = rl_head
					.getLayoutParams();
			// On the own page the same 1080 px width gives (int)331.2 = 331 px.
			ll_params.height = (int) (ScreenUtil.getScreenWidth(this) * 0.30666666666666664);
			rl_head.setLayoutParams(ll_params);
		}

		android.view.ViewGroup.LayoutParams ll_params = lrl_kehu_top
				.getLayoutParams();
		// Applied in both modes. A 1080 px width gives 288 px for the top block.
		ll_params.height = (int) (ScreenUtil.getScreenWidth(this) * 0.2666666666666666666666666667);
		lrl_kehu_top.setLayoutParams(ll_params);

		// Each request shows loadingToast, and each callback dismisses it when its reply arrives.
		getDataByUserId();// 获得用户的一些信息
		// 获得二维码
		getUserSxing();
		manager = getMyApplication().getMain().getLocalActivityManager();
		// Clearing first means the container only ever holds one embedded say page. The decor view
		// of HeSaySayActivity, started under the id "PAGE_0" with the viewed userId as msg1, is
		// placed inside ll_saysa so the tab shows it without leaving this screen.
		ll_saysa.removeAllViews();
		ll_saysa.addView(manager.startActivity("PAGE_0",
				new Intent(this, HeSaySayActivity.class)
						.putExtra("msg1", userId)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());

		// Lets the main activity close this page through the callback. finish() clears the
		// registration again.
		getMyApplication().getMain().setFinish(new MainActivity.FinshmanClick() {
			@Override
			public void finsh() {
				finish();
			}
		});
		// msg1 defaults to true and opens on the daka tab, while false opens the say tab. Calling
		// onClick(View) directly applies the same colours and visibility as a tap.
		if (msg1) {
			onClick(mTvDaka);
		} else {
			onClick(mTvSay);
		}

	}

	@Override
	public void finish() {
		// Unregisters the callback before finishing, so the main activity no longer calls finish
		// on this instance.
		getMyApplication().getMain().setFinish(null);
		super.finish();
	}

	/**
	 * 根据 userID获得用户的信息
	 */
	private void getDataByUserId() {
		// Sends the viewed user's id and the logged-in id. The reply goes to callBack, which
		// passes the "Info" map to setData.
		loadingToast.show();
		Map<String, Object> map = new HashMap<>();
		map.put("Params_key", ParamsConfing.typeData);
		map.put("userId", userId);// 根据头像进畔的 用户id
		map.put("myUserId", getMyApplication().getUserId_2());
		MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(map));

		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_GetDataHomePager);
		queue.setParamsNoJson(map);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}

	/**
	 * 获得图片
	 */
	private void setData(JsonMap<String, Object> map) {
		String photo;
		// Kept so isBackEdit() can show the user name later.
		data = (JsonMap<String, Object>) map;

		if (!TextUtils.isEmpty(data.getStringNoNull("UserSignature"))) {
			tv_qianming.setText(data.getStringNoNull("UserSignature"));
		} else {
			tv_qianming.setText(getString(R.string.qingming));
		}

		// Picks the followed or not-followed icon. callBackAttention switches between the same two
		// images.
		boolean isGuanZhu = data.getBoolean("IsGuanZhu");
		if (isGuanZhu) {
			isAnttent.setImageResource(R.drawable.yiguanzhu);
		} else {
			isAnttent.setImageResource(R.mipmap.attention_image);

		}
		// Each label is the raw count text followed by a fixed suffix; AttentionNum goes to tv_fun
		// and funsNum to tv_kehu.
		tv_fun.setText(data.getStringNoNull("AttentionNum")+"粉丝");
		tv_kehu.setText(data.getStringNoNull("funsNum")+"客户");

		photo = data.getStringNoNull("photo");
		if (!(TextUtils.isEmpty(photo))) {
			// 用户头像
			Picasso.with(this)
					.load(photo)
					.placeholder(R.drawable.def_user_pic)
					.error(R.drawable.def_user_pic)
					.transform(new CircleTransform())// 圆形
					.into(userImagePhoto);
		}
		int levelId = data.getInt("LevelId");
		GradeUtils.setGradeImage(levelId, userLevel);

		String userName = data.getStringNoNull("userName");
		tvUsername.setText(userName);
		String funsTodayNum = data.getStringNoNull("funsTodayNum");
		// Today's figures get a "+" prefix. The two money values pass through Util.setPrice before
		// the prefix is added.
		customerNumber.setText("+" + funsTodayNum);
		String orderTodayMoney = data.getStringNoNull("OrderTodayMoney");

		saleNumber.setText("+" + Util.setPrice(orderTodayMoney));
		String commisionTodayMoney = data.getStringNoNull("CommisionTodayMoney");
		returnMoneyNumber.setText("+" + Util.setPrice(commisionTodayMoney));

		String funsNum = data.getStringNoNull("funsNum");
		// funsNum must be numeric text, because Double.parseDouble throws NumberFormatException on
		// empty or non-numeric input. The formatted value is shown when formatNumber returns
		// non-empty text, otherwise the raw string.
		if (TextUtils.isEmpty(MyUtils.formatNumber(Double.parseDouble(funsNum)))) {
			sharedCustomerNumber.setText(funsNum);
		} else {
			sharedCustomerNumber.setText(MyUtils.formatNumber(Double
					.parseDouble(funsNum)));
		}

		String orderTotalMoney = data.getStringNoNull("OrderTotalMoney");
		// The setPrice output is what gets parsed, so it too must parse as a double. Both branches
		// below display that setPrice text.
		orderTotalMoney = Util.setPrice(orderTotalMoney);
		if (TextUtils.isEmpty(MyUtils.formatNumber(Double
				.parseDouble(orderTotalMoney)))) {
			tvSaleTotal.setText(orderTotalMoney);
		} else {
			tvSaleTotal.setText(orderTotalMoney);
		}

		String commisionTotalMoney = data.getStringNoNull("CommisionTotalMoney");
		// Same handling as the order total. Both branches show the setPrice text, and parsing it
		// must succeed.
		commisionTotalMoney = Util.setPrice(commisionTotalMoney);
		if (TextUtils.isEmpty(MyUtils.formatNumber(Double
				.parseDouble(commisionTotalMoney)))) {
			homePagerShareBonusNumber.setText(commisionTotalMoney);
		} else {
			homePagerShareBonusNumber.setText(commisionTotalMoney);
		}

		// 背景图片

		final String bgPhoto = TextUtils.isEmpty(data.getStringNoNull("SelfPhotoPath"))
				? photo : data.getStringNoNull("SelfPhotoPath");

		// bgPhoto is SelfPhotoPath when set, otherwise the avatar URL. When both are empty, the
		// else branch blurs the bundled default picture instead.
		if (!(TextUtils.isEmpty(bgPhoto))) {

			// Fetching and blurring run on a new thread. The bitmap is then posted through
			// MyApplication.runOnUIThread, because views may only be changed on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The literal "2" is never empty, so scale always ends as 2.
					int scale = 2;
					if (TextUtils.isEmpty("2")) {
						scale = 0;
					} else if (scale < 0) {
						scale = 10;
					} else {
						scale = Integer.parseInt("2");
					}

					// Picks up bgPhoto: the background picture path when set, otherwise the
					// avatar.
					final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(bgPhoto,
							scale);
					MyApplication.runOnUIThread(new Runnable() {

						@Override
						public void run() {
							backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
							backImage.setImageBitmap(blurBitmap2);
						}
					});

				}
			}).start();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					int scale = 2;
					if (TextUtils.isEmpty("2")) {
						scale = 0;
					} else if (scale < 0) {
						scale = 10;
					} else {
						scale = Integer.parseInt("2");
					}

					// Decodes the bundled default avatar and blurs it with the same scale of 2.
					Bitmap srcBitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.def_user_pic);
					final Bitmap blurBitmap2 = FastBlurUtil.toBlur(srcBitmap,
							scale);
					MyApplication.runOnUIThread(new Runnable() {

						@Override
						public void run() {
							backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
							backImage.setImageBitmap(blurBitmap2);
						}
					});

				}
			}).start();
		}

		// type selects the label texts and the button caption. share_daka_ll is hidden on another
		// user's page and shown on the own page.
		if (type == 0) {
			tvHomePagerShareCustomerNumber
					.setText(R.string.home_pager_share_customer_number);
			tvHomePagerSaleNumber.setText(R.string.home_pager_sale_number);
			tvHomePagerShareBonusNumber
					.setText(R.string.home_pager_share_bonus_number);
			btnGoTaSaySay.setText(R.string.go_ta_say_say);
			share_daka_ll.setVisibility(View.GONE);
		} else {
			tvHomePagerShareCustomerNumber
					.setText(R.string.home_pager_share_customer_number1);
			tvHomePagerSaleNumber.setText(R.string.home_pager_sale_number1);
			tvHomePagerShareBonusNumber
					.setText(R.string.home_pager_share_bonus_number1);
			btnGoTaSaySay.setText("一键分享");
			share_daka_ll.setVisibility(View.VISIBLE);

		}

	}
	@OnClick(R.id.share_daka_ll)
	public void kenowGui(View view) {
		// Opens H5KnowenRuleActivity with no extras.
		Intent intent = new Intent(HomePageActivity.this,H5KnowenRuleActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_go_ta_say_say)
	public void onClick() {
		// On another user's page, opens HeSaySayActivity with the user id as msg1 and the
		// displayed name as msg2. On the own page, builds the share popup instead.
		if (type == 0) {
			Intent intent = new Intent(HomePageActivity.this,
					HeSaySayActivity.class);
			intent.putExtra("msg1", userId);
			intent.putExtra("msg2", tvUsername.getText().toString().trim());
			startActivity(intent);

		} else {
			View popupWindow_view = View.inflate(HomePageActivity.this,
					R.layout.popup_home_index, null);
			LinearLayout llWeiChat = (LinearLayout) popupWindow_view
					.findViewById(R.id.ll_wei_chat);
			LinearLayout llPengQuan = (LinearLayout) popupWindow_view
					.findViewById(R.id.ll_peng_quan);
			LinearLayout llSignalCommunication = (LinearLayout) popupWindow_view
					.findViewById(R.id.ll_signal_communication);

			LinearLayout llSannerSxing = (LinearLayout) popupWindow_view
					.findViewById(R.id.ll_sanner_sxing);
			LinearLayout llDownLoadSxing = (LinearLayout) popupWindow_view
					.findViewById(R.id.ll_down_load_sxing);
			LinearLayout llCopyLink = (LinearLayout) popupWindow_view
					.findViewById(R.id.ll_copy_link);
			RelativeLayout rlCannale = (RelativeLayout) popupWindow_view
					.findViewById(R.id.ll_cancal_popup);
			// All seven rows share one listener, which branches on the tapped view's id.
			llWeiChat.setOnClickListener(popopWindowOnclicker);
			llPengQuan.setOnClickListener(popopWindowOnclicker);
			llSignalCommunication.setOnClickListener(popopWindowOnclicker);
			llSannerSxing.setOnClickListener(popopWindowOnclicker);
			llDownLoadSxing.setOnClickListener(popopWindowOnclicker);
			llCopyLink.setOnClickListener(popopWindowOnclicker);
			rlCannale.setOnClickListener(popopWindowOnclicker);
			mPopupWindow = new PopupWindow(popupWindow_view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
			// A background drawable together with outside-touchable lets a tap outside the popup
			// dismiss it. The dismiss listener then restores the window alpha.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setWindowAlpa(false);
				}
			});
			if (mPopupWindow != null && !mPopupWindow.isShowing()) {
				mPopupWindow.showAtLocation(btnGoTaSaySay, Gravity.BOTTOM, 0, 0);
			}
			// Dims the window while the popup is open. onDismiss undoes it with
			// setWindowAlpa(false).
			setWindowAlpa(true);
		}

	}

	public View.OnClickListener popopWindowOnclicker = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.ll_wei_chat:
				// Types 1 and 2 first show a confirm dialog. Only its left button goes on to
				// shareWeixin with the same type.
				isBackEdit("'桃奢生活'想要打开'微信'", 1);
				mPopupWindow.dismiss();
				break;
			case R.id.ll_peng_quan:
				isBackEdit("'桃奢生活'想要打开'微信'", 2);
				mPopupWindow.dismiss();
				break;
			case R.id.ll_signal_communication:
				Intent intent = new Intent(HomePageActivity.this,
						ContactsFriendsActivity.class);
				startActivity(intent);

				mPopupWindow.dismiss();
				break;
			case R.id.ll_sanner_sxing:
				// Shows the QR dialog built from sxingPaht and data.
				isBackEdit();
				mPopupWindow.dismiss();

				break;
			case R.id.ll_down_load_sxing:
				downLoadImage();
				mPopupWindow.dismiss();
				break;
			// Copies the invite link built from getUserInviteInfo() and leaves the popup open,
			// unlike the other rows.
			case R.id.ll_copy_link:
				ClipboardManager cm = (ClipboardManager) getSystemService(HomePageActivity.CLIPBOARD_SERVICE);
				String linkUrl = "http://invite.example//Discover/?userInvite="
						+ getMyApplication().getUserInviteInfo();
				cm.setText(linkUrl);
				MyUtils.initToast(HomePageActivity.this, "成功复制到剪切板");
				break;
			case R.id.ll_cancal_popup:
				mPopupWindow.dismiss();
				break;
			}
		}
	};

	@Override
	public void setWindowAlpa(boolean isopen) {
		// Runs only from API level 11, where ValueAnimator exists; below that nothing is dimmed.
		if (Build.VERSION.SDK_INT >= 11) {
			final Window window = getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			/**
			 * 创建变化器
			 */
			ValueAnimator colorAnim;// 定义时间变 化器
			if (isopen) {
				// Opening fades alpha 1 → 0.5 over 400 ms, and closing fades 0.5 → 1.
				colorAnim = ValueAnimator.ofFloat(1f, 0.5f);
			} else {
				colorAnim = ValueAnimator.ofFloat(0.5f, 1f);
			}
			colorAnim.setDuration(400);// 设置变化时间
			colorAnim
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@TargetApi(11)
						public void onAnimationUpdate(ValueAnimator animation) {
							// 获得当前动画的透明度值，0.5-1之间
							float v = Float.parseFloat(animation
									.getAnimatedValue().toString());
							lp.alpha = v;
							window.setAttributes(lp);
						}
					});
			colorAnim.start();
		}
	}

	// 获得用户主页信息
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			Context mContext = HomePageActivity.this;
			// A successful reply with a non-empty "Info" map goes to setData. An empty map shows
			// the server's message instead. loadingToast is dismissed in every case.
			if (entity.isOk()) {
				JsonMap<String, Object> objMap = JsonParseHelper
						.getJsonMap_JsonMap(entity.getInfo(), "Info");// 返回的数据
				JsonMap<String, Object> dataMap = objMap;
				if (dataMap.size() == 0) {
					MyUtils.showMessageByData(mContext, entity.getInfo());
				} else {
					setData(dataMap);
				}
			} else {
				ShowGetDataError.showNetError(mContext);
			}
			loadingToast.dismiss();
		}
	};

	/**
	 * The parameter type shadows the field. 0 gives a cancel/save layout, and any other value
	 * gives an open/cancel layout whose left button starts shareWeixin(type).
	 */
	public void isBackEdit(String totalText, final int type) {
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialogStyle);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		// 加载布局管理器弹出对话框界面
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_is_back1, null);
		// 显示文本控件可以直接定义为成员变量使用
		TextView tvLift = (TextView) view.findViewById(R.id.exit_cancel);
		TextView tvRight = (TextView) view.findViewById(R.id.exit_sure);
		TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
		tvTitle.setText(totalText);
		if (type == 0) {
			tvLift.setText("取消");
			tvRight.setText("保存");
		} else {
			tvLift.setText("打开");
			tvRight.setText("取消");
		}

		// 设置view到dialog
		dialog.setContentView(view);
		// 获取到弹出窗口窗口属性进行重新设置
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置了窗口宽度
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// The dialog takes 80 % of the display width, for example 864 px on a 1080 px screen.
		lp.width = (int) (width * 0.8); // 宽度
		dialogWindow.setAttributes(lp);

		tvLift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
				if (type != 0) { // 微信好友
					shareWeixin(type);
				}
			}
		});
		// The right button only closes the dialog.
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if (type == 0) {

				}

			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * @param type
	 *            分享的类型
	 */
	public void shareWeixin(int type) {
		// 需要分享的内容
		String title = " — 桃奢生活";
		// Both share types send the same content, title and invite link built from
		// getUserInviteInfo().
		String sharetitle = title;
		String content = "桃奢生活，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
		// 需要分享的链接
		String linkUrl = "http://invite.example//Discover/?userInvite="
				+ getMyApplication().getUserInviteInfo();

		MyUtils.toLo("处理过的网址" + linkUrl);

		// Case 1 calls goShare with last argument 0 and case 2 with 1. Any other type shares
		// nothing.
		switch (type) {
		case 1: // 微信好友

			getMyApplication().goShare(this, content, sharetitle, linkUrl, 1,
					"", 0);

			break;
		case 2: // 微信朋友圈

			getMyApplication().goShare(this, content, sharetitle, linkUrl, 1,
					"", 1);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The background change runs in two steps. The album result goes to startPhotoZoom, and
		// the crop result returns the bitmap in the "data" extra. Any other request code is passed
		// to UMShareAPI so share results reach it.
		switch (requestCode) {
		case CROP_PICTURE: // 取得裁剪后的图片
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photos = data.getParcelableExtra("data");
					// Shown immediately, before the upload completes.
					backImage.setImageBitmap(photos);
					// 再上传到网络资源
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Encoded as PNG, whose quality argument has no effect, then Base64-encoded so
					// the image travels as text in coverContent.
					photos.compress(Bitmap.CompressFormat.PNG, 100, baos);
					String uploadBuffer = new String(Base64.encode(
							baos.toByteArray(), Base64.DEFAULT));// 将Bitmap转换成字符串
					String filetext = uploadBuffer;
					String fileType = "png";// 接口需要文件类型
					// 上传背景图片到网络
					upLoadUserPic(filetext, fileType);

				}
			}
			break;
		case RESULT_ALBUM:
			// 获得图片的地址
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);

			}
			break;
		default:
			// 分享回调
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * The two request codes differ, so the switch in onActivityResult can tell the album and crop
	 * results apart.
	 */
	private static final int CROP_PICTURE = 321;
	private static final int RESULT_ALBUM = 122;// album

	/**
	 * 点击修个背景图片
	 * 
	 * @param v
	 */
	public void backClickListenter(View v) {
		// Only the own page offers the change. The bottom option has a single item, and position 0
		// opens the album.
		if (type != 0) {
			final BottomPopupOption bottomPopupOption = new BottomPopupOption(
					this);
			bottomPopupOption
					.setItemText(getResources().getString(
							R.string.user_infodetail_tv_select_photofromimgs));
			bottomPopupOption.showPopupWindow();
			bottomPopupOption
					.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
						@Override
						public void onItemClick(int position) {
							switch (position) {
							case 0:
								doAlbum();// 打开相册
								bottomPopupOption.dismiss();
								break;
							}
						}
					});
		}

	}

	/**
	 * 从相册获取图片
	 */
	private void doAlbum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The chosen image returns to onActivityResult under RESULT_ALBUM.
		startActivityForResult(intent, RESULT_ALBUM);
	}

	/**
	 * 上传背景图片到网络
	 * 
	 * @param fileText
	 * @param fileType
	 */
	private void upLoadUserPic(String fileText, String fileType) {
		loadingToast.show();
		Map<String, Object> maps = new HashMap<>();
		// The cover is identified by the logged-in user's name, not by id.
		maps.put("Params_key", "userCover");
		maps.put("userName", getMyApplication().getUserName());
		maps.put("coverContent", fileText);
		maps.put("coverType", fileType);

		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_UpdatebackImage);
		queue.setParamsNoJson(maps);
		queue.setCallBack(new GetServicesDataUtil.IGetServicesDataCallBack() {
			@Override
			public void onLoaded(GetServicesDataQueue entity) {
				if (entity.isOk()) {
					// The reply's Msg is shown as a toast only when isOkAndCodeIsNot1 returns
					// true. loadingToast is dismissed in all cases.
					if (ShowGetDataError.isOkAndCodeIsNot1(
							HomePageActivity.this, entity.getInfo())) {
						String msg = JsonParseHelper.getAttribute(
								entity.getInfo(), new String[]{"Msg"});
						toast.showToast(msg);
					}
				} else {
					ShowGetDataError.showNetError(HomePageActivity.this);
				}
				loadingToast.dismiss();
			}

		});
		getDataUtil.getData(queue);
	}

	/**
	 * 裁剪
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Requests a square 150×150 crop with return-data true, so the cropped bitmap comes back
		// inside the result intent that CROP_PICTURE handles.
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_PICTURE);
	}

	// 获得用户的二维码
	public void getUserSxing() {
		loadingToast.show();
		Map<String, Object> maps = new HashMap<>();
		// Always asks for the logged-in user's QR path, whichever page is being viewed.
		// callBackGetSxing stores the result in sxingPaht.
		maps.put("Params_key", ParamsConfing.typeData);
		maps.put("userId", getMyApplication().getUserId_2());

		MyUtils.toLo("获得用户的二维码；；" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(maps));

		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_GetUserSxingPath);
		queue.setParamsNoJson(maps);
		queue.setCallBack(callBackGetSxing);
		getDataUtil.getData(queue);
	}

	Dialog sxingDialog;// 制作二维码的弹出框

	// 制作二维码弹出框
	public void isBackEdit() {
		// Reuses one dialog and rebuilds its content on each call. The name comes from data only
		// once the profile has loaded.
		if (sxingDialog == null) {
			sxingDialog = new Dialog(this, R.style.MyDialogStyle);
		}
		sxingDialog.setCanceledOnTouchOutside(false);
		sxingDialog.setCancelable(true);
		// 加载布局管理器弹出对话框界面
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_sxing, null);
		// 显示文本控件可以直接定义为成员变量使用
		LinearLayout llCancel = (LinearLayout) view
				.findViewById(R.id.exit_cancel);
		TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
		ImageView ivSxing = (ImageView) view.findViewById(R.id.iv_sxing);
		if (data != null) {
			tvUserName.setText(data.getStringNoNull("userName"));
		}
		if (!(TextUtils.isEmpty(sxingPaht))) {
			// Memory caching is skipped in both directions, so every opening fetches the image
			// again. The placeholder also serves as the error image.
			Picasso.with(this).load(sxingPaht)
					.placeholder(R.mipmap.index_021).error(R.mipmap.index_021)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.into(ivSxing);
		}

		// 设置view到dialog
		sxingDialog.setContentView(view);
		// 获取到弹出窗口窗口属性进行重新设置
		Window dialogWindow = sxingDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置了窗口宽度
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Width is a fraction of the display, for example (int)904.32 = 904 px on a 1080 px
		// screen.
		lp.width = (int) (width * 0.8373333333333334); // 宽度
		dialogWindow.setAttributes(lp);

		llCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sxingDialog.cancel();
			}
		});

		if (!sxingDialog.isShowing()) {
			sxingDialog.show();
		}
	}

	/**
	 * 保存二维码
	 */
	private void downLoadImage() {
		// With no QR path yet, the method returns without any message.
		if (!TextUtils.isEmpty(sxingPaht)) {
			OkHttpUtils.get().url(sxingPaht).build()
					.execute(new BitmapCallback() {
						@Override
						public void onError(Call call, Exception e) {
							toast.showToast("保存失败");
						}

						@Override
						public void onResponse(Bitmap bitmap) {
							Context context = HomePageActivity.this;
							File appDir = new File(
									Environment.getExternalStorageDirectory(),
									"taoshe");
							// mkdir creates only the last directory level, directly under the
							// external storage root.
							if (!appDir.exists()) {
								appDir.mkdir();
							}

							// A millisecond timestamp name keeps repeated saves from overwriting
							// each other.
							String fileName = System.currentTimeMillis()
									+ ".jpg";
							File file = new File(appDir, fileName);
							try {
								FileOutputStream fos = new FileOutputStream(
										file);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										fos);
								fos.flush();
								fos.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// 其次把文件插入到系统图库
							try {
								// Registers the saved file with the media store. A
								// FileNotFoundException here is only printed.
								MediaStore.Images.Media.insertImage(
										context.getContentResolver(), file
												.getAbsolutePath(), fileName,
										null);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
							// 最后通知图库更新
							context.sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
											.parse("file://"
													+ file.getAbsolutePath())));

							// The toast reports the file path after the write and scan steps,
							// whichever way they ended.
							Toast.makeText(HomePageActivity.this,
									"保存成功到：" + file.getAbsolutePath(),
									Toast.LENGTH_LONG).show();
						}
					});
		}
	}

	// 获得用户的二维码
	private GetServicesDataUtil.IGetServicesDataCallBack callBackGetSxing = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			Context mContext = HomePageActivity.this;
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(mContext,
						entity.getInfo())) {
					// The reply's "Info" is a list, and only its first map is read. Path is stored
					// only when that map has entries, and an empty list shows the server's
					// message.
					List<JsonMap<String, Object>> objMap = JsonParseHelper
							.getJsonMap_List_JsonMap(entity.getInfo(), "Info");// 返回的数据
					if (objMap.size() == 0) {
						MyUtils.showMessageByData(mContext, entity.getInfo());
					} else {
						JsonMap<String, Object> dataMap = (JsonMap<String, Object>) objMap
								.get(0);
						if (dataMap.size() > 0) {
							sxingPaht = dataMap.getStringNoNull("Path");
						}

					}
				}
			} else {
				ShowGetDataError.showNetError(mContext);
			}
			loadingToast.dismiss();
		}
	};

	@OnClick(R.id.kehu_ll)
	public void onClickiii() {// 列表
		// On another user's page the tap is ignored. On the own page it opens IndexFrendsActivity
		// with msg1 = 52.
		if (type == 1) {
			Intent intent = new Intent(HomePageActivity.this,
					IndexFrendsActivity.class);
			intent.putExtra("msg1", 52);
			startActivity(intent);

		}
	}

	@OnClick(R.id.share_kehu_number)
	public void goKeHu() {// 列表
		// Same target and extra as onClickiii, reached from a different view.
		if (type == 1) {
			Intent intent = new Intent(HomePageActivity.this,
					IndexFrendsActivity.class);
			intent.putExtra("msg1", 52);
			startActivity(intent);

		}
	}

	/**
	 * 点击说说和打卡的点击事件
	 */
	@OnClick({ R.id.tv_say, R.id.tv_daka })
	public void onClick(View view) {
		// Swaps the two tab colours and shows one container. tv_say shows the embedded say page in
		// ll_saysa, and tv_daka shows scroll_view_daka.
		switch (view.getId()) {
		case R.id.tv_say:
			mTvDaka.setTextColor(getResources()
					.getColor(R.color.textcolor_gray));
			ToolsUtils.setAppTextButtonWhiteColor(this, mTvDaka);
			mTvSay.setTextColor(getResources().getColor(R.color.app_main_color));
			ToolsUtils.setAppTextButtonMianColor(this, mTvSay);
			scroll_view_daka.setVisibility(View.GONE);
			ll_saysa.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_daka:
			mTvSay.setTextColor(getResources()
					.getColor(R.color.textcolor_gray));
			ToolsUtils.setAppTextButtonWhiteColor(this, mTvSay);
			mTvDaka.setTextColor(getResources()
					.getColor(R.color.app_main_color));
			ToolsUtils.setAppTextButtonMianColor(this, mTvDaka);
			scroll_view_daka.setVisibility(View.VISIBLE);
			ll_saysa.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@OnClick({ R.id.go_attention, R.id.go_private_message })
	public void onClickGo(View view) {
		switch (view.getId()) {
		case R.id.go_attention:
			goAttention(view);
			break;
		case R.id.go_private_message:
			// 私聊
			Intent intent = new Intent(HomePageActivity.this,
					ChatActivity.class);
			// The extras are the reverse of HeSaySayActivity's: the user id goes in msg2 and the
			// displayed name in msg1.
			intent.putExtra("msg2", userId);
			intent.putExtra("msg1", tvUsername.getText().toString().trim());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * One request toggles the follow state between the logged-in user and the viewed user. The
	 * reply decides which icon is shown.
	 */
	public void goAttention(View v) {// 关注
		loadingToast.show();
		Map<String, Object> maps = new HashMap<>();
		maps.put("Params_key", ParamsConfing.typeData);
		maps.put("userId", getMyApplication().getUserId_2());
		maps.put("userInfoId", userId);
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_GetUserSxingPathsss);
		queue.setParamsNoJson(maps);
		queue.setCallBack(callBackAttention);
		getDataUtil.getData(queue);
	}

	// 关注或取消关注的回调
	private GetServicesDataUtil.IGetServicesDataCallBack callBackAttention = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			Context mContext = HomePageActivity.this;
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(mContext,
						entity.getInfo())) {
					String error = entity.getInfo();
					// A reply containing the text 关注成功 counts as followed, and any other reply
					// that passed the check counts as unfollowed.
					if (error.contains("关注成功")) {
						toast.showToast("关注成功");
						isAnttent.setImageResource(R.drawable.yiguanzhu);
					} else {
						toast.showToast("取消关注");
						isAnttent.setImageResource(R.mipmap.attention_image);
					}

				}
			} else {
				ShowGetDataError.showNetError(mContext);
			}
			loadingToast.dismiss();
		}
	};

}
