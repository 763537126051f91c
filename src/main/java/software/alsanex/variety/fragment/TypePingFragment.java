/*
 * Shows one product's comments as a paged pull-to-refresh list, filtered by the tab this fragment
 * sits on. The product id and tab position come in through the two-argument constructor and are
 * stored as arguments, and onCreateView reads them back from there. getPingData turns the tab into
 * a Grade value and posts one page of ten rows; a successful reply goes to setData, which builds
 * the adapter on the first non-empty page and appends later pages. A pull-down starts again from
 * page 1, a pull-up asks for the next page, and a failed request steps the page back.
 */
package software.alsanex.variety.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.ProductPingLunActivity;
import software.alsanex.variety.adapter.PingItemHaveImageAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**评论
 * 
 * 页签位置 0/1/2/3 对应请求的 Grade 0/3/2/1
 *
 */
@SuppressLint("ValidFragment")
public class TypePingFragment extends BaseFragment{
	
	/**
	 * Pull-to-refresh wrapper; the adapter is set on its inner ListView, held in refreshableView.
	 */
	public PullToRefreshListView listViewNoScroll;
	private ListView refreshableView;
	private PingItemHaveImageAdapter adapter;
	/**
	 * The host must be a ProductPingLunActivity, or the casts here and in onCreateView throw
	 * ClassCastException; its loadingToast is dismissed after each request.
	 */
	private ProductPingLunActivity context;
	/**
	 * Tab position 0 to 3, translated into a Grade value in getPingData.
	 */
	private int type;
	private String pid;
	/**
	 * 1-based page number that is sent with each request.
	 */
	private int currentPage=1;
	/**
	 * Rows gathered over all loaded pages; null means no adapter exists yet, and setData relies on
	 * that.
	 */
	private List<JsonMap<String, Object>> data;
	
	public TypePingFragment(){
	}
	
	/**
	 * jmap must hold the product id under "bb" and the tab position under "aa".
	 */
	public TypePingFragment(Context context,JsonMap<String, Object> jmap) {
		this.context=(ProductPingLunActivity) context;
		pid = jmap.getString("bb");
		type=jmap.getInt("aa");
		// Also kept as arguments, which Android hands back to a fragment it rebuilds with the
		// empty constructor.
		Bundle args = new Bundle();
		args.putString("bb", pid);
		args.putInt("aa", type);
		setArguments(args);
	}
	
	/**
	 * Request tag passed to doPost; the callbacks here do not read it.
	 */
	private static final int TAG_MALL_PAGEY=1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.pager_ping, container,false);
		context=(ProductPingLunActivity) getActivity();
		// Needs the "bb" and "aa" arguments, so a fragment built with the empty constructor must
		// have them set before it is shown.
		pid=getArguments().getString("bb");
		type=getArguments().getInt("aa");
		MyUtils.toLo("创建frgment");
		listViewNoScroll=(PullToRefreshListView) v.findViewById(R.id.list_view);;
		refreshableView=listViewNoScroll.getRefreshableView();
		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		listViewNoScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing data makes setData build a new adapter, so the refreshed first page
				// replaces the old rows instead of being added to them.
				data=null;
				currentPage=1;
				getPingData(type);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page moves forward before the request; if the request fails,
				// resultReturnError moves it back so the next pull asks for the same page again.
				currentPage++;
				getPingData(type);
			}
		});

		// BOTH turns on pull-down refresh and pull-up paging together.
		listViewNoScroll.setMode(PullToRefreshBase.Mode.BOTH);
		currentPage=1;
		data=null;
		getPingData(type);
		return v;
	}


	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		MyUtils.toLo("销毁frgment");
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Handler that logs the reply, accepts it only when its JSON Code is 0, reads the rows under
	 * "Info", and always stops the refresh animation.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack=new GetServicesDataUtil.IGetServicesDataCallBack() {
		
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("评论"+entity.getInfo());
			if (entity.isOk()) {
				if (isOkAndCodeIsNot1(context, entity.getInfo())) {
					List<JsonMap<String, Object>> jsonMapList = JsonParseHelper
							.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
					setData(jsonMapList);
				}
			}
			listViewNoScroll.onRefreshComplete();
		}
	};
	/**
	 * Tab to Grade mapping: 0→0, 1→3, 2→2, 3→1; any other value leaves Grade at 0. For example,
	 * tab 1 on page 2 sends currentPage 2, pageSize 10, Grade 3.
	 */
	private void getPingData(int type){
		int t=0;
		switch (type) {
		case 0:
			t=0;
			break;
		case 1:
			t=3;
			break;
		case 2:
			t=2;
			break;
		case 3:
			t=1;
			break;
		}
		Map<String ,Object> p=new HashMap<String, Object>();
		p.put("proId", pid);
		p.put("currentPage", currentPage);
		p.put("pageSize", 10);
		p.put("Grade", t);
		
		MyUtils.toLo("评论"+new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(p));
		GetDataUtil util=new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag,SingletEntity entity) {
				// Any code other than "0" shows the server message and adds no rows; only "0"
				// parses info as a list of rows.
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				if (!"0".equals(code)) {
					toast.showToast(msg);
				}
				if ("0".equals(code)) {
					List<JsonMap<String, Object>> jsonMapList = JsonParseHelper
							.getList_JsonMap(info);
					setData(jsonMapList);
				}
			}

			@Override
			public void resultReturnError(int tag,Response response,Exception e) {
				// The page never drops below 1; for example, a pull-up from 2 to 3 that fails sets
				// it back to 2.
				if (currentPage > 1) {
					currentPage -= 1;
				}
				ShowGetDataError.showNetError(context);
			}
			@Override
			public void resultFinally(int tag,String smsg) {
				// Runs after success or error, stopping the loading toast and the refresh spinner
				// so the list accepts another pull.
				context.loadingToast.dismiss();
				listViewNoScroll.onRefreshComplete();
			}

		});
		util.doPost(GetDataConfing.Action_GetAllCommitent, "productId", p, TAG_MALL_PAGEY);
	}
	/**
	 * A null or empty batch returns at once, leaving the list as it was. The first non-empty batch
	 * becomes the backing list of a new adapter that binds four row keys to four views. Later
	 * batches are appended to that same list and shown after notifyDataSetChanged.
	 */
	private void setData(List<JsonMap<String, Object>> jmap){
		if(jmap==null || jmap.size()==0){
			return;
		}
		if(data==null){
			// data keeps the passed list itself, so later addAll calls change that list too.
			data=jmap;
			adapter=new PingItemHaveImageAdapter(context, data, R.layout.item_ping_is_have_photo, new String[]{
					"HeadPhoto",
					"StrRealName",
					"CommentInfo",
					"StrCreateTime"
					}, new int[]{
							R.id.item_shopping_message_img,
							R.id.item_shooping_message_username,
							R.id.item_shopping_message_ms,
							R.id.time}, 0);
			refreshableView.setAdapter(adapter);
		}else{
			data.addAll(jmap);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Parses the reply JSON and reads Code with -1 as its default; returns true only when Code is
	 * 0, so a missing Code gives false.
	 */
	public static boolean isOkAndCodeIsNot1(Context context,
		String servicesdatajson) {
		JsonMap<String, Object> jmap = JsonParseHelper
			.getJsonMap(servicesdatajson);
		int Code = jmap.getInt("Code", -1);
		return -1 != Code && Code == 0;
	}
}
