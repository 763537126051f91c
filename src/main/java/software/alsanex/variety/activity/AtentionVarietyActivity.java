/*
 * Lists the variety shows the current user follows, page by page. onCreate enables only
 * pull-from-end and loads page 1, and each pull-up raises currentPage and calls getAtentionData.
 * Its shared callback parses Info into a list and hands it to setVarityAdaptrer, which starts a
 * new list and adapter or appends to the held one, then switches between the list and the empty
 * panel. getUpload is a separate request for a FollowVariety list that writes into the existing
 * adapter.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.AtentionVarietyAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 关注的综艺
 */
public class AtentionVarietyActivity extends PublicTopActivity {
	@InjectView(R.id.listview_anttent)
	PullToRefreshListView mListviewAnttent;

	/**
	 * Tag for getUpload's request; getAtentionData passes the literal 1 instead.
	 */
	private static final int TAG_MALL_PAGER = 0x69;
	@InjectView(R.id.ll_no_data)
	LinearLayout mLLNoData;
	@InjectView(R.id.no_data_text)
	TextView noDataText;
	/**
	 * Sent as pageIndex by getAtentionData; set to 1 in onCreate and raised by one before each
	 * pull-up request.
	 */
	private int currentPage;
	private AtentionVarietyAdapter adapter;
	// 关注综艺分页参数
	private int chaseVarietyIndex = 1;
	/**
	 * Paging for getUpload only. The size goes out as the string "10", while getAtentionData sends
	 * the integer 10.
	 */
	private String chaseVarietySize = "10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atention_variety);
		ButterKnife.inject(this);
		setAllTitle(true, R.string.atention_variety, false, 0, false, 0, null);
		// Only pulling up from the list end is enabled, so onPullDownToRefresh can stay empty.
		mListviewAnttent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListviewAnttent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances first, then fetches. With currentPage at 1, a pull-up requests
				// pageIndex 2 and setVarityAdaptrer appends the result.
				currentPage++;
				getAtentionData();
			}
		});
		currentPage = 1;// 初次请求置为第一页
		getAtentionData();
	}

	/**
	 * 获取关注的综艺
	 */
	public void getAtentionData() {
		// Shown for every page; the shared callback's resultFinally dismisses it and ends the
		// pull-to-refresh state.
		loadingToast.show();
		com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("pageIndex", currentPage);
		params.put("pageSize", 10);
		params.put("userId", getMyApplication().getUserId_2());
//关注的接口
		GetDataUtil getDataUtil = new GetDataUtil(getCallBack_indexFoolters);
		// Every page request uses the same callback object and tag 1, so a response is placed only
		// by the value currentPage has when it arrives.
		getDataUtil.doPost(GetDataConfing.Action_getAtentionVarietyData, ParamsConfing.typeData, params, 1);
	}

	/**
	 * Created once with the activity and shared by all getAtentionData calls, so it already exists
	 * when onCreate makes the first request.
	 */
	GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {


		@Override
		public void resultReturnSuccess(int TAG, SingletEntity mSingletEntity) {
			switch (TAG) {
				case 1:
					break;
			}
			String Code = mSingletEntity.getCode();
			String Msg = mSingletEntity.getMsg();
			String Info = mSingletEntity.getInfo();
			if (!"0".equals(Code)) {// code不为0走这里
				// The empty panel is forced only while no list is held. With items already shown,
				// an error code keeps them, and setVarityAdaptrer below still runs with whatever
				// Info parses to.
				if (varietyData == null || varietyData.size() == 0) {
					mListviewAnttent.setVisibility(View.GONE);
					noDataText.setText(getResources().getString(R.string.guanzhuzongy));
					mLLNoData.setVisibility(View.VISIBLE);
				}
			}
			List<JsonMap<String, Object>> DataJsonMap = JsonParseHelper.getList_JsonMap(mSingletEntity.getInfo());
			MyUtils.toLo(mSingletEntity.getInfo());
			setVarityAdaptrer(DataJsonMap);

		}

		@Override
		public void resultReturnError(int TAG, Response response, Exception e) {
			ShowGetDataError.showNetError(AtentionVarietyActivity.this);
		}

		@Override
		public void resultFinally(int TAG, String Msg) {
			loadingToast.dismiss();
			mListviewAnttent.onRefreshComplete();
		}

	};

	/**
	 * Null until a response reaches setVarityAdaptrer.
	 */
	private List<JsonMap<String, Object>> varietyData;//综艺数据
	/**
	 * 将关注的综艺的数据填充到adapter中
	 */
	private void setVarityAdaptrer(List<JsonMap<String, Object>> DataJsonMap) {

		// Page 1, or any page while no list is held yet, replaces the list and the adapter.
		// Later pages append into the same list the adapter holds.
		if (currentPage == 1 || varietyData == null) {
			varietyData = DataJsonMap;
			adapter = new AtentionVarietyAdapter(AtentionVarietyActivity.this, varietyData);
			mListviewAnttent.getRefreshableView().setAdapter(adapter);
		} else if (DataJsonMap != null) {
			// A later page that did not parse into a list leaves the current list as it is.
			varietyData.addAll(DataJsonMap);
			adapter.notifyDataSetChanged();
		}
		// Visibility follows the held list, not the latest page. After 10 items on page 1, an
		// empty page 2 still shows the list; an empty page 1 shows the panel with the follow hint.
		if (varietyData != null && varietyData.size() != 0) {
			mListviewAnttent.setVisibility(View.VISIBLE);
			mLLNoData.setVisibility(View.GONE);
		} else {
			mListviewAnttent.setVisibility(View.GONE);
			noDataText.setText(getResources().getString(R.string.guanzhuzongy));
			mLLNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches follow data using chaseVarietyIndex and chaseVarietySize under TAG_MALL_PAGER. It
	 * expects the first object of Info to hold FollowVariety and passes a non-empty one to the
	 * existing adapter's setData, so setVarityAdaptrer must have created that adapter first.
	 */
	public void getUpload() {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", getMyApplication().getUserId_2());
		params.put("pageIndex", chaseVarietyIndex);
		params.put("pageSize", chaseVarietySize);
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int TAG, SingletEntity mSingletEntity) {
				switch (TAG) {
					case TAG_MALL_PAGER:
						break;
				}
				String Code = mSingletEntity.getCode();
				String Msg = mSingletEntity.getMsg();
				String Info = mSingletEntity.getInfo();
				if (!"0".equals(Code)) {
					// A non-zero Code toasts Msg, but the response is still parsed below.
					toast.showToast(Msg);
				}
				List<JsonMap<String, Object>> DataJsonMap = JsonParseHelper.getList_JsonMap(mSingletEntity.getInfo());
				MyUtils.toLo(mSingletEntity.getInfo());
				if (DataJsonMap.size() == 0) {
					// An Info with no objects is reported with the network error message rather
					// than the empty panel.
					ShowGetDataError.showNetError(AtentionVarietyActivity.this);
				} else {
					List<JsonMap<String, Object>> followVariety = DataJsonMap.get(0).getList_JsonMap("FollowVariety");
					if (followVariety == null || followVariety.size() == 0) {
						MyUtils.toLo("数据为空");
						// An empty FollowVariety hides the list and shows the panel with the
						// follow hint.
						mListviewAnttent.setVisibility(View.GONE);
						noDataText.setText(getResources().getString(R.string.guanzhuzongy));
						mLLNoData.setVisibility(View.VISIBLE);
					} else {
						adapter.setData(followVariety);
					}
				}

			}

			@Override
			public void resultReturnError(int TAG, Response response, Exception e) {

				ShowGetDataError.showNetError(AtentionVarietyActivity.this);
			}

			@Override
			public void resultFinally(int TAG, String Msg) {
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_chasingVaritey, "data", params, TAG_MALL_PAGER);
	}

}
