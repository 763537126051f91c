/*
 * Posts a short text about a shared item, optionally anonymously. onCreate reads the item id from
 * the intent and requests its details, whose image and title fill a preview. The title bar's right
 * button posts the content with that id and the user id. Both requests share
 * callBack_allDataIndexs and are told apart by tag. loadingToast is shown before each request and
 * hidden in resultFinally. The back arrow opens a confirm dialog before leaving.
 */
package software.alsanex.variety.twowork;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.JsonMap;
import com.example.mylibrary.view.httputils.JsonParseHelper;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 发布
 */
public class AddSay2Activity extends PublicTopActivity {
	@InjectView(R.id.say_et_content)
	EditText mSayEtContent;
	@InjectView(R.id.iv_share_image)
	ImageView mIvShareImage;
	@InjectView(R.id.tv_share_text)
	TextView mTvShareText;
	@InjectView(R.id.iv_mimi)
	ImageView mIvMimi;
	
	private String discoverId;
	private Dialog dialog;
	private boolean isMimi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_say2);
		ButterKnife.inject(this);
		
		setAllTitle(true, R.string.add_say, false, 0, true,
				R.string.release_say, listener);
		// The id from the "msg1" extra is sent as DiscoverId in both the detail request and the
		// post, without any check.
		discoverId = getIntent().getStringExtra("msg1");
		// Routes the back arrow to the confirm dialog instead of finishing at once.
		ivBack = (ImageView) findViewById(R.id.top_iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBackEdit();
			}
		});
		
		// Posts start non-anonymous; each tap on iv_mimi flips this flag and swaps the icon.
		isMimi = false;
		getData();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sendSayFun();
		}
	};

	/**
	 * 发布说说
	 */
	private void sendSayFun() {
		// The text is trimmed, and no length check happens here, so an empty string is posted as
		// is.
		String tvContent = mSayEtContent.getText().toString().trim();

		loadingToast.show();
		JsonMap<String, Object> params = new JsonMap<String, Object>();
		params.put("DiscoverUrl", "");
		// The anonymity flag becomes IsAnonymous 1 when on and 0 when off.
		if (isMimi) {
			params.put("IsAnonymous", 1);
		} else {
			params.put("IsAnonymous", 0);
		}

		params.put("Content", tvContent);
		params.put("DiscoverId", discoverId);
		params.put("UserInfoId", getMyApplication().getUserId_2());

		// The post shares the detail request's callback; TAG_GET_ADD_SAY lets the callback tell
		// the two responses apart.
		GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
		getDataUtil.doPost(GetDataConfing.Action_addSayDevicery, "data", params,
				TAG_GET_ADD_SAY);
	}

	// 1.得到接口的数据
	private static final int TAG_GET_CONTENT_BY_ID = 11;
	private static final int TAG_GET_ADD_SAY = 22;
	GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int tag, SingletEntity staVar) {
			Integer what = tag;
			String strCode = staVar.getCode();
			String strMsg = staVar.getMsg();
			staVar.getInfo();

			// A non-"0" code shows the server message but does not stop processing. A
			// TAG_GET_ADD_SAY response shows success and finishes only when the code is "0".
			if (!"0".equals(strCode)) {
				toast.showToast(strMsg);
			}

			// The detail response fills data; an empty Path shows the index_021 fallback image,
			// and NO_CACHE with NO_STORE makes Picasso neither read nor fill its memory cache for
			// this image.
			if (what == TAG_GET_CONTENT_BY_ID) {
				data = JsonParseHelper.getJsonMap(staVar.getInfo());
				String image = data.getStringNoNull("Path");
				if (!TextUtils.isEmpty(image)) {
					Picasso.with(AddSay2Activity.this)
							.load(image)
							.error(R.mipmap.index_021)
							.placeholder(R.mipmap.index_021)
							.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
							.into(mIvShareImage);
				} else {
					mIvShareImage.setImageResource(R.mipmap.index_021);
				}
				mTvShareText.setText(data.getStringNoNull("Title"));
			}

			if (what == TAG_GET_ADD_SAY && "0".equals(strCode)) {
				toast.showToast("分享成功");
				finish();
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			// Any network error, for either tag, shows the same generic message; the loading toast
			// is left for resultFinally to hide.
			ShowGetDataError.showNetError(AddSay2Activity.this);
		}

		@Override
		public void resultFinally(int tag, String resultMsg) {

			loadingToast.dismiss();
		}
	};

	/**
	 * The last parsed detail response; it is written only in the TAG_GET_CONTENT_BY_ID branch.
	 */
	private JsonMap<String, Object> data;

	private void getData() {
		// 创建对象
		loadingToast.show();
		JsonMap<String, Object> params = new JsonMap<String, Object>();
		params.put("DiscoverId", discoverId);
		// 以键值对提交时传参
		GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
		getDataUtil.doPost(GetDataConfing.Action_SelectDiscover, "data", params,
				TAG_GET_CONTENT_BY_ID);
	}

	/**
	 * Toggles anonymity; mimi2 is the icon for on and mimi for off.
	 */
	@OnClick(R.id.iv_mimi)
	public void onClick() {
		if (isMimi) {
			mIvMimi.setImageResource(R.mipmap.mimi);
			isMimi = false;
		}else {
			mIvMimi.setImageResource(R.mipmap.mimi2);
			isMimi = true;
		}
	}
	
	/**
	 * 退出编辑对话框
	 */
	public void isBackEdit() {
		// The dialog object is created once and reused, but its content view is inflated again and
		// its listeners reattached on every call.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialogStyle);
		}
		// Touches outside do not close the dialog, but the back key does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_is_back, null);
		TextView tvCancel, tvSure;
		tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
		tvSure = (TextView) view.findViewById(R.id.exit_sure);

		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The dialog takes 80% of the screen width; for example, a 1080 px screen gives 864 px.
		lp.width = (int) (screenWidth * 0.8);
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
				// The dialog is cancelled before finishing, so it is closed before the activity
				// ends.
				dialog.cancel();
				finish();
			}
		});
		// Repeated back taps do not show the dialog a second time while it is open.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
