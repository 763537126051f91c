/*
 * Shows the user's income and expense records as a paged list loaded from the server. onCreate
 * asks for page 1. Pulling to refresh goes back to page 1 and clears dataTemp, and reaching the
 * last row asks for the next page. getData posts the user name, currentPage, num and a page size
 * of 10. The first non-empty reply becomes dataTemp and is given to a new PayDetailAdapter through
 * setData, and each later page is added to that same list. resultFinally closes the loading toast
 * and stops the refresh animation.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.PayDetailAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 收支明细
 */
public class PayDetailActivity extends PublicTopActivity {

	/**
	 * Inner list view of the pull-to-refresh widget. It is set at the end of onCreate, and setData
	 * uses it to attach the adapter.
	 */
	private ListView actualListView;
	@ViewInject(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * One-based page number sent as currentPage. A refresh sets it back to 1 and reaching the last
	 * row adds one.
	 */
	private int currentPage = 1;
	private int num = 1;
	private List<JsonMap<String, Object>> data;
	/**
	 * Built by setData when the first non-empty page arrives, so it is null until then, which the
	 * refresh listener checks for.
	 */
	private BaseAdapter adapter;
	public static final int what_getInfo = 1;
	/**
	 * Tag passed to doPost and handed back to each callback method.
	 */
	private static final int TAG_MALL_PAGEY = 456789;

	/**
	 * Reads the "Info" list from a GetServicesDataQueue reply and only reports an empty list or a
	 * failed call, then closes the loading toast.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("收支明细的返回数据");
			if (entity.isOk()) {
				List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
				if (data.size() == 0) {
					toast.showToast("没有更多数据");
				}
			} else {
				ShowGetDataError.showNetError(PayDetailActivity.this);
			}
			loadingToast.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paydetail);
		setAllTitle(true, R.string.paydetail_tv_title, false, 0, false, 0, null);
		getData();
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 and clearing dataTemp makes the next non-empty reply
				// rebuild the adapter in setData instead of being added to the old rows.
				currentPage = 1;
				dataTemp=null;
				getData();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// The page asked for here is added to dataTemp in resultReturnSuccess.
				currentPage++;
				getData();
				adapter.notifyDataSetChanged();
			}

		});
		actualListView = mPullRefreshListView.getRefreshableView();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	
	/**
	 * Rows gathered over all loaded pages. Null means the next non-empty page starts a new list
	 * and a new adapter, and otherwise pages are added with addAll and the adapter is notified.
	 */
	List<JsonMap<String, Object>> dataTemp;
	private void getData() {
		// The toast shown here is closed in resultFinally.
		loadingToast.show();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", getMyApplication().getUserName());
		params.put("currentPage", currentPage);
		params.put("num", num);
		params.put("pageSize", 10);

		MyUtils.toLo("手指明细的数据请求" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				String code = entity.getCode();
				String msg = entity.getMsg();
				entity.getInfo();

				// A code other than "0" only shows the server message, and the reply is still
				// parsed below.
				if (!"0".equals(code)) {
					toast.showToast(msg);
				}
				
				List<JsonMap<String, Object>> data=JsonParseHelper.getList_JsonMap(entity.getInfo());
				// An empty page shows a toast and leaves the list as it is, while currentPage
				// keeps its new value.
				if (data.size() == 0) {
					toast.showToast("没有更多数据");
				} else {
					
					// First non-empty page since the screen opened or since the last refresh.
					if(dataTemp==null){
						dataTemp=data;
						setData();
					}else{
						dataTemp.addAll(data);
						adapter.notifyDataSetChanged();
					}
					mPullRefreshListView.onRefreshComplete();

				
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(PayDetailActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
				mPullRefreshListView.onRefreshComplete();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_getPayDetailData, "selectMemberInfo", params, TAG_MALL_PAGEY);

	}

	private void setData() {
		// The keys Remark, StrCreatetime and strCashAmount of each row go, in that order, to the
		// way, date and money text views of item_paydetail_list.
		adapter=new PayDetailAdapter(this,
				dataTemp, R.layout.item_paydetail_list,
				new String[]{"Remark","StrCreatetime","strCashAmount"}, 
				new int[]{R.id.item_paydetail_tv_way,R.id.item_paydetail_tv_date,
					R.id.item_paydetail_tv_money},0);
		actualListView.setAdapter(adapter);
	}
	
}
