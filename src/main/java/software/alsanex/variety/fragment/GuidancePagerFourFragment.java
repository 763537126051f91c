/*
 * Shows the last guidance page, whose use button and close image both hand control to the hosting
 * GuidanceActivity. When the view is created, the fragment binds its views, shows a loading toast
 * and asks the server for an image URL stored under the key RedPacketEnd. The request carries the
 * tag CODE_GET_PHONE_IMAGE. The shared callback checks that tag before loading the URL into
 * ivImage with Picasso, and it dismisses the toast when done.
 */
package software.alsanex.variety.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import software.alsanex.variety.GuidanceActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class GuidancePagerFourFragment extends BaseFragment {

	@InjectView(R.id.btn_use)
	ImageView btnUse;
	@InjectView(R.id.close_image)
	ImageView closeImage;
	@InjectView(R.id.iv_image)
	ImageView ivImage;
	/**
	 * Request tag set on the queue in getImage and matched in the callback, so a response from
	 * another request is not loaded as the image.
	 */
	private final static int CODE_GET_PHONE_IMAGE = 22;


	/**
	 * 引導頁面最後一頁
	 */
	public GuidancePagerFourFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(activity, R.layout.guidance_pager_four_fragment, null);
		ButterKnife.inject(this, rootView);
		// The request starts only after inject, but its response may arrive after onDestroyView
		// has nulled ivImage, which the callback checks for.
		getImage();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@OnClick({R.id.btn_use, R.id.close_image})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_use:
				goHome();
				break;
			case R.id.close_image:
				goHome();
				break;

		}
	}

	/**
	 * 進入应用
	 */
	private void goHome() {
		// The cast assumes the fragment is hosted by GuidanceActivity; any other host throws
		// ClassCastException.
		GuidanceActivity guidanceActivity = (GuidanceActivity) activity;
		guidanceActivity.goHome();

	}

	private void getImage() {

		// Shown here and dismissed at the end of onLoaded, whatever the response was.
		loadingToast.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Params_key", "data");
		//RedPacketEnd  抢红包结束
		map.put("KeyName", "RedPacketEnd");
		MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(map));

		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_Image);
		queue.setParamsNoJson(map);
		queue.setCallBack(callBack);
		queue.setWhat(CODE_GET_PHONE_IMAGE);
		getDataUtil.getData(queue);
	}

	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("短信验证的" + entity.getInfo());
			// A failed transfer shows a network error, while a transfer that succeeds goes on to
			// the server's own result check.
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(activity, entity.getInfo())) {
					if (entity.what == CODE_GET_PHONE_IMAGE) {

						// Reads the URL from the Value field of the Info object in the response;
						// an empty result leaves the placeholder in place.
						String url = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info").getStringNoNull("Value");
						if (!TextUtils.isEmpty(url) && ivImage != null) {
							// NO_CACHE and NO_STORE skip Picasso's memory cache on both read and
							// write, so each visit fetches the image again while envelope_image
							// shows.
							Picasso.with(activity)
									.load(url)
									.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
									.placeholder(R.drawable.envelope_image).into(ivImage);
						}
					}
				}
			} else {//網路失敗
				ShowGetDataError.showNetError(activity);
			}
			// Runs on both success and failure, which closes the toast opened in getImage.
			loadingToast.dismiss();
		}
	};
}
