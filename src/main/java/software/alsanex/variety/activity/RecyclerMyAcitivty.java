/*
 * Lists the current user's replies in pages of ten, fetched by POST to
 * GetDataConfing.Action_reply. A swipe refresh resets pageIndex to 1, and scrolling to the end of
 * the list raises it and fetches the next page. getMallData sends the request, the
 * callBack_allDataIndexs callbacks handle the result, and setRelpyData either replaces or extends
 * mdata and the adapter. pageIndex, isLoading and mdata are shared by these paths; isLoading is
 * set for each request and cleared only in resultFinally. Tapping an item opens
 * PostsDetailActivity for the entry at that position.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.RefreshFootAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.utils.Log;

public class RecyclerMyAcitivty extends BaseActivity {

	@InjectView(R.id.demo_recycler)
	RecyclerView mRecyclerView;
	@InjectView(R.id.demo_swiperefreshlayout)
	SwipeRefreshLayout mSwiperefreshlayout;
	@InjectView(R.id.top_bar_img_back)
	ImageView topBarImgBack;

	@InjectView(R.id.no_data_text)
	TextView noDataText;
	@InjectView(R.id.ll_no_data)
	LinearLayout llNoData;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Position of the last visible row. It is refreshed on every scroll and compared with the
	 * adapter's item count when scrolling stops.
	 */
	private int lastVisibleItem;
	private RefreshFootAdapter adapter;

	private int pageIndex = 1;
	/**
	 * True from the start of a request until resultFinally, which keeps the scroll listener from
	 * starting overlapping page loads.
	 */
	private boolean isLoading;
	private List<JsonMap<String, Object>> mdata;
	private static final int TAG_MALL_PAGER = 1054;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycler_my_acitivty);
		// getMallData runs before itItData creates the adapter. Its page-1 path does not touch
		// adapter, but the result callbacks do.
		ButterKnife.inject(this);
		getMallData();
		itItData();
	}

	private void itItData() {

		topBarImgBack.setOnClickListener(new CustomOnClickListener());

		linearLayoutManager = new LinearLayoutManager(this);

		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		mRecyclerView.setLayoutManager(linearLayoutManager);

		mRecyclerView.addItemDecoration(new AdvanceDecoration(this, 1));

		mRecyclerView.setAdapter(adapter = new RefreshFootAdapter(this));

		mSwiperefreshlayout
				.setProgressBackgroundColorSchemeResource(android.R.color.white);

		mSwiperefreshlayout.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		// Puts the refresh spinner's end position 24dp below the top, converted to pixels for the
		// current screen density.
		mSwiperefreshlayout.setProgressViewOffset(false, 0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						24, getResources().getDisplayMetrics()));

		mSwiperefreshlayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						Log.d("refreshdemo", "invoke onRefresh...");
						// A refresh always restarts at page 1, so setRelpyData replaces the list
						// instead of appending to it.
						pageIndex = 1;
						getMallData();
					}
				});

		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Fires once scrolling stops with the last adapter item (the footer) in view; each
				// such stop requests one more page unless a request is still in flight.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItem + 1 == adapter.getItemCount()
						&& !isLoading) {
					// Example: with 11 items and item 10 last visible, 10 + 1 == 11, so pageIndex
					// goes from 1 to 2 and page 2 is requested.
					pageIndex = pageIndex + 1;
					getMallData();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = linearLayoutManager
						.findLastVisibleItemPosition();
			}
		});
	}

	private void getMallData() {
		// Only later pages set the adapter's more-status to 1. The success callback and
		// resultFinally set it back to 0.
		if (pageIndex != 1) {
			adapter.changeMoreStatus(1);
		}

		isLoading = true;
		MyApplication myApplication = (MyApplication) getApplicationContext();
		String userId_2 = myApplication.getUserId_2();

		Map<String, Object> map = new HashMap<>();
		map.put("userId", userId_2);
		map.put("pageSize", 10);
		map.put("pageIndex", pageIndex);
		// Each request gets a new GetDataUtil bound to the shared callback. The callbacks receive
		// a tag but do not check it.
		GetDataUtil mGetDataUtil = new GetDataUtil(callBack_allDataIndexs);
		mGetDataUtil.doPost(GetDataConfing.Action_reply, "data", map,
				TAG_MALL_PAGER);
	}

	GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {

			// A non-"0" code shows the message and stops; only "0" goes on to parsing and
			// setRelpyData.
			adapter.changeMoreStatus(0);

			String code = entity.getCode();
			String msg = entity.getMsg();

			if (!"0".equals(code)) {
				Toast.makeText(RecyclerMyAcitivty.this, msg, Toast.LENGTH_SHORT)
						.show();
				if (mdata == null || mdata.size() == 0) {
					llNoData.setVisibility(View.VISIBLE);
					noDataText.setText(getResources().getString(
							R.string.huiguwode));
					mSwiperefreshlayout.setVisibility(View.GONE);
				}
				return;

			}

			List<JsonMap<String, Object>> mData = JsonParseHelper
					.getList_JsonMap(entity.getInfo());
			MyUtils.toLo(entity.getInfo());

			setRelpyData(mData);

		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			// Undoes the increment made before a load-more, so the next scroll asks for the failed
			// page again. Example: if page 3 fails, pageIndex drops to 2 and the next trigger
			// requests 3. Page 1 is never lowered.
			if (pageIndex > 1) {
				pageIndex = pageIndex - 1;
			}
			Toast.makeText(RecyclerMyAcitivty.this,
					getResources().getString(R.string.neterror),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			// Runs after either outcome and is the only place isLoading goes back to false, so
			// further load-more requests depend on it being called.
			mSwiperefreshlayout.setRefreshing(false);
			adapter.changeMoreStatus(0);
			isLoading = false;

		}
	};

	public void setRelpyData(List<JsonMap<String, Object>> relpyData) {
		// Page 1 replaces mdata, hands it to adapter.addMoreItem, and then switches between the
		// list and the empty view. Later pages are appended to both mdata and the adapter and
		// leave the views as they are.
		if (pageIndex == 1) {
			mdata = relpyData;
			adapter.addMoreItem(mdata);
			if (mdata == null || mdata.size() == 0) {
				llNoData.setVisibility(View.VISIBLE);
				noDataText.setText(getResources().getString(R.string.huiguwode));
				mSwiperefreshlayout.setVisibility(View.GONE);
			} else {
				mSwiperefreshlayout.setVisibility(View.VISIBLE);
				llNoData.setVisibility(View.GONE);
			}

		} else {
			mdata.addAll(relpyData);
			adapter.addItem(relpyData);
		}
	}

	/**
	 * The clicked child's adapter position is used directly as an mdata index, so adapter rows
	 * must stay in mdata order. The entry's Id and Name are sent as msg1 and msg2.
	 */
	public void onItemClick(View view) {
		int position = mRecyclerView.getChildAdapterPosition(view);
		JsonMap<String, Object> map = mdata.get(position);
		Intent intent = new Intent(this, PostsDetailActivity.class);
		intent.putExtra("msg1", map.getStringNoNull("Id"));
		intent.putExtra("msg2", map.getStringNoNull("Name"));

		startActivity(intent);
	}

	class CustomOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
