/*
 * Runs a user search against one of three server lists and shows the matches in a non-scrolling
 * list inside a pull-to-refresh scroll view. The integer "msg1" extra picks the list. onCreate
 * takes the starting query from the "reasch" extra and searches at once. The keyboard's search
 * action or a pull from the bottom runs getSearchData again. getSearchData posts the user id and
 * searchkey, and callBack parses the reply's "Info" array and hands a non-empty result to setData,
 * which shows it. toAddAntion posts a follow request, and a successful reply reruns the current
 * search.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.IndexFreindsTwoAdapter;
import software.alsanex.variety.adapter.SearchResult;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 查询
 * 
 */
public class FunSearchListActivity extends PublicTopActivity {

	@ViewInject(click = "goBack", id = R.id.btn_back)
	ImageView btn_back;

	@ViewInject(id = R.id.search_product)
	private EditText etSearchProduct;
	@ViewInject(id = R.id.ll_have_search)
	LinearLayout llhaveSearch;
	@ViewInject(id = R.id.ll_no_search)
	RelativeLayout rlNoSrearch;

	private SearchResult adapter;
	private int CurrutPage;
	// 上拉加载
	PullToRefreshScrollView scrollview;
	@ViewInject(id = R.id.search_result)
	private ListViewNoScroll mGridView;

	private List<JsonMap<String, Object>> searshData;// 返回的数据
	private String searchkey;
	/**
	 * Values expected in the "msg1" extra; each one selects the server action that getSearchData
	 * posts to.
	 */
	public static final int KEY_FRIENDS = 51;
	public static final int KEY_KEHU = 52;
	public static final int KEY_FUN = 53;
	/**
	 * Read from the "msg1" extra and defaulting to 0 when absent; a value other than the three
	 * KEY_ constants matches no case in getSearchData's switch.
	 */
	private int typeKey;
	private List<JsonMap<String, Object>> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_search_list);
		String reasch = getIntent().getStringExtra("reasch");
		CurrutPage = 1;// 第一页
		searchkey = reasch;
		etSearchProduct.setText(reasch);

		typeKey = getIntent().getIntExtra("msg1", 0);

		// The query text box and searchkey are both filled before this first request, so the box
		// shows the text that was searched.
		getSearchData();

		this.etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is consumed; returning false for any other
				// action leaves the EditText's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) etSearchProduct.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The trimmed text replaces searchkey, so later pull-to-refresh runs reuse
					// this query.
					String trim = etSearchProduct.getText().toString().trim();

					searchkey = trim;
					getSearchData();
					handled = true;
				}
				return handled;
			}
		});

		scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Each pull from the end increments CurrutPage and reissues the search; callBack
				// ends the refresh indicator with onRefreshComplete.
				CurrutPage++;
				getSearchData();
			}

		});
		// Only pulling up from the bottom of the content starts a refresh.
		scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	/**
	 * 获得初始化界面的数据
	 */
	private void getSearchData() {
		// Dismissed in callBack once a reply or a network error arrives.
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("userId", getMyApplication().getUserId_2());
		// The query text travels to the server under the "userName" key.
		params.put("userName", searchkey);
		MyUtils.toLo("获得索引列表" + new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(params));
		GetDataQueue queue = new GetDataQueue();
		switch (typeKey) {
		case KEY_FRIENDS:
			queue.setActionName(GetDataConfing.Action_IndexMyFriends);
			break;
		case KEY_KEHU:
			queue.setActionName(GetDataConfing.Action_IndexMyKeHu);
			break;
		case KEY_FUN:
			queue.setActionName(GetDataConfing.Action_IndexMyFun);
			break;
		}
		queue.setParamsNoJson(params);
		// The same callBack handles the reply for every list type.
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}

	private void setData(List<JsonMap<String, Object>> data) {

		// A new adapter is built on each call, so the list shows only the rows of the latest reply
		// instead of appending them.
		dataList = data;

		IndexFreindsTwoAdapter grAdapter = new IndexFreindsTwoAdapter(FunSearchListActivity.this,
				dataList);
		// 设置适配器数据
		mGridView.setAdapter(grAdapter);
		llhaveSearch.setVisibility(View.VISIBLE);
		rlNoSrearch.setVisibility(View.GONE);

	}

	/**
	 * c显示有结果的或者是什么都没有的 时候
	 * 
	 * @param map
	 */
	public void setSearchResultData(List<JsonMap<String, Object>> map) {
		if (searshData == null || searshData.size() == 0) {
			llhaveSearch.setVisibility(View.GONE);
			rlNoSrearch.setVisibility(View.VISIBLE);
		} else {
			llhaveSearch.setVisibility(View.VISIBLE);
			rlNoSrearch.setVisibility(View.GONE);
		}
	}

	// / <summary>
	// / 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	// / </summary>
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 gives
		// 15.5, cast to 15; at density 2.625 it gives 26.75, cast to 26.
		return (int) (dpValue * scale + 0.5f);
	}

	public void goBack(View v) {
		finish();
	}

	/** 关注 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBackAddAction = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(FunSearchListActivity.this, entity.getInfo())) {
					// A reply containing "成功" reloads the search results; the server's message is
					// shown in either case.
					if (entity.getInfo().contains("成功")) {
						getSearchData();
					}

					MyUtils.showMessageByData(FunSearchListActivity.this, entity.getInfo());
				}

			} else {
				ShowGetDataError.showNetError(FunSearchListActivity.this);
			}
			// Reached on both the success and the network-error path, so the loading toast never
			// stays up after a reply.
			loadingToast.dismiss();
		}
	};

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void toAddAntion(String userInfoId) {

		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("Params_key", ParamsConfing.typeData);
		params.put("userId", getMyApplication().getUserId_2());
		params.put("userInfoId", userInfoId);

		MyUtils.toLo("关注  " + new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(params));

		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_goAnntion);
		queue.setParamsNoJson(params);
		queue.setCallBack(callBackAddAction);
		getDataUtil.getData(queue);

	}

	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("搜错返回的数据" + entity.getInfo());
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(FunSearchListActivity.this, entity.getInfo())) {

					// Rows come from the "Info" array of the reply JSON.
					List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(
							entity.getInfo(), "Info");

					// An empty result only shows the server's message and leaves the rows and
					// panels from the previous search as they were.
					if (data.size() == 0) {
						MyUtils.showMessageByData(FunSearchListActivity.this, entity.getInfo());
					} else {
						setData(data);
					}

				}

			} else {
				ShowGetDataError.showNetError(FunSearchListActivity.this);
			}
			// Both run on every path through onLoaded, so neither the loading toast nor the
			// refresh indicator is left showing.
			loadingToast.dismiss();
			scrollview.onRefreshComplete();
		}
	};

}
