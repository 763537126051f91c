/*
 * Shows one category of shared messages as a paged list with pull-to-refresh, an edit mode with
 * select-all, and batch delete. onCreate reads the category and title from the intent and requests
 * page 1. Page loads and deletes both go through getDataUtil to the same callback, which tells
 * them apart by what code: 22 for a page and 33 for a delete. A page replaces or extends shareData
 * through setData, and a successful delete reloads from page 1. The refresh handlers, the callback
 * and the click handlers all share currageIndex, shareData, choseList and isShowbtn.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.MyWalletActivity;
import software.alsanex.variety.adapter.ShareDrenMessageListAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 消息的二级列表
 */
public class MessageTwoActivity extends PublicTopActivity  {

	/**
	 * 得到分享的小孩数据
	 */
	private static final int WHAT_GET_SHARE_DREN_MESSAGE_DATA = 123;

	/**
	 * Built by setData when page 1 arrives and reused for later pages; it stays null until the
	 * first non-empty page.
	 */
	private ShareDrenMessageListAdapter adapter;

	@InjectView(R.id.list_share_dren_message)
	ListViewNoScroll listShareDrenMessage;

	@InjectView(R.id.pull_to_refresh)
	PullToRefreshScrollView pullToRefresh;

	/**
	 * Taken from the "msg1" extra and sent as sharMsgType with every page request.
	 */
	private String sharMsgType;

	/**
	 * True while edit mode shows the bottom bars; it is copied into adapter.isShow on each toggle.
	 */
	private boolean isShowbtn;

	/**
	 * Attached to the title's function button; each tap flips edit mode, swaps the button text,
	 * shows or hides both bottom bars and refreshes the rows.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (isShowbtn) {
				tvFun.setText("编辑");
				isShowbtn = false;
				ll_buttom.setVisibility(View.GONE);
				ll_buttom2.setVisibility(View.GONE);
				adapter.isShow = isShowbtn;
				adapter.notifyDataSetChanged();
			} else {
				tvFun.setText("取消");
				isShowbtn = true;
				ll_buttom.setVisibility(View.VISIBLE);
				ll_buttom2.setVisibility(View.VISIBLE);
				adapter.isShow = isShowbtn;
				adapter.notifyDataSetChanged();
			}
		}
	};

	@InjectView(R.id.image_chose)
	ImageView imageChose;//全选框

	@InjectView(R.id.tv_del_text)
	TextView tvDelText;//删除

	@InjectView(R.id.ll_buttom_ll)
	RelativeLayout ll_buttom;

	@InjectView(R.id.ll_buttom_ll2)
	RelativeLayout ll_buttom2;

	/**
	 * Changed only by taps on imageChose, and drives its checked image.
	 */
	private boolean isAllChose;//是否是全选


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_share_dren);
		// Must follow setContentView so the ids resolve against the inflated layout.
		ButterKnife.inject(this);
		setAllTitle(true, R.string.share_dren_mesage1, false, 0,
				true, R.string.edit_text_tv, onClickListener);
		sharMsgType = getIntent().getStringExtra("msg1");
		String titleString = getIntent().getStringExtra("msg2");
		tvTitle.setText(titleString);
		getShareDrenMessageData();

		tvFun.setTextColor(getResources().getColor(R.color.black_color));
		// The button stays hidden until setData receives a first page, so edit mode cannot be
		// entered before the adapter exists.
		tvFun.setVisibility(View.GONE);

		// BOTH enables pull-down, which restarts at page 1, and pull-up, which asks for the next
		// page.
		pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						currageIndex = 1;
						if (shareData != null)
							shareData.clear();
						getShareDrenMessageData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The index is bumped before the request; a failed or empty load rolls it
						// back. Until a first page has loaded, page 1 is requested again.
						if (shareData != null)
							currageIndex++;
						getShareDrenMessageData();
					}
				});

		choseList = new ArrayList<>();
		isShowbtn = false;
		ll_buttom.setVisibility(View.GONE);
		ll_buttom2.setVisibility(View.GONE);
		isAllChose = false;
		imageChose.setImageResource(R.drawable.select_unselected);
	}

	/**
	 * One-based page number; with pageSize 10, page 3 covers rows 21 to 30.
	 */
	int currageIndex = 1;

	private void getShareDrenMessageData() {
		// Dismissed in the callback whatever the outcome.
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("userId", getMyApplication().getUserId_2());
		params.put("pageIndex", currageIndex);
		params.put("pageSize", 10);
		params.put("sharMsgType", sharMsgType);

		JsonMapOrListJsonMap2JsonUtil<Object> json = new JsonMapOrListJsonMap2JsonUtil<Object>();
		MyUtils.toLo("aaaaaaa" + json.map2Json(params));

		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_ShareDrenMessageData);
		queue.setWhat(WHAT_GET_SHARE_DREN_MESSAGE_DATA);
		queue.setParamsNoJson(params);
		// This later call replaces the constant set above, so page results reach the callback with
		// what 22.
		queue.setWhat(22);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}

	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			Context context = MessageTwoActivity.this;
			boolean pageLoaded = false;
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {

					// A page result; a non-empty list goes to setData, and an empty one shows the
					// server's message instead.
					if (entity.what == 22) {
						List<JsonMap<String, Object>> data = JsonParseHelper
								.getJsonMap_List_JsonMap(entity.getInfo(),
										"Info");
						// An empty page is not passed to setData; currageIndex is rolled back below.
						if (data.size() == 0)
							MyUtils.showMessageByData(context, entity.getInfo());
						else {
							setData(data);
							pageLoaded = true;
						}
					}

					// A delete result: it empties the list and requests page 1 again, and that
					// request comes back through this callback as what 22.
					if (entity.what == 33) {
						currageIndex = 1;
						shareData.clear();
						adapter.notifyDataSetChanged();
						getShareDrenMessageData();
					}

				}
			} else
				ShowGetDataError.showNetError(context);
			// Example: a pull-up moves the index from 2 to 3; if page 3 fails or is empty it
			// returns to 2, so the next pull-up asks for 3 again. It never drops below 1.
			if (entity.what == 22 && !pageLoaded && currageIndex > 1)
				currageIndex--;
			//关闭刷新
			pullToRefresh.onRefreshComplete();
			loadingToast.dismiss();
		}
	};

	List<JsonMap<String, Object>> shareData;

	/**
	 * 设置列表数据
	 */
	private void setData(List<JsonMap<String, Object>> data) {
		// Page 1 wraps the received list itself in a new adapter, so shareData and the adapter
		// share one list; later pages append to it in place.
		if (currageIndex == 1) {
			shareData = data;

			JsonMap<String, Object> json = new JsonMap<String, Object>();

			adapter = new ShareDrenMessageListAdapter(this, shareData, choseList, isShowbtn);
			listShareDrenMessage.setAdapter(adapter);
			tvFun.setVisibility(View.VISIBLE);
		} else {
			shareData.addAll(data);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Selected rows, passed by reference to the adapter; select-all fills it and goDelte reads the
	 * ids from it.
	 */
	private ArrayList<JsonMap<String, Object>> choseList;

	@OnClick({R.id.image_chose, R.id.tv_del_text})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_chose:
				if (isAllChose) {
					isAllChose = false;
					imageChose.setImageResource(R.drawable.select_unselected);
					choseList.clear();
					adapter.notifyDataSetChanged();
				} else {
					isAllChose = true;
					imageChose.setImageResource(R.drawable.select_selected);

					choseList.clear();
					// Selects only the rows loaded so far.
					choseList.addAll(shareData);

					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.tv_del_text:
				goDelte();
				break;
			default:

				break;
		}
	}

	private void goDelte() {
		// nothing selected, nothing to delete
		if (choseList.isEmpty())
			return;
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		String ids = "";
		// Joins the Id of each selected row, each followed by a comma, e.g. ids 5 and 9 give
		// "5,9,"; the substring below trims this to "5,9". The empty check above makes sure at
		// least one comma is there to trim.
		for (int i = 0; i < choseList.size(); i++) {
			String id = choseList.get(i).getStringNoNull("Id");
			ids += id + ",";
		}

		params.put("SharMsgId", ids.substring(0,ids.length()-1));
		JsonMapOrListJsonMap2JsonUtil<Object> json = new JsonMapOrListJsonMap2JsonUtil<Object>();
		MyUtils.toLo("aaaaaaa" + json.map2Json(params));
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_DeleteShareDrenMessageData);
		queue.setParamsNoJson(params);
		queue.setCallBack(callBack);
		// What 33 makes the callback reload page 1 after the delete.
		queue.setWhat(33);
		getDataUtil.getData(queue);
	}

	@OnItemClick(R.id.list_share_dren_message)
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {

		JsonMap<String, Object> map = shareData.get(position);

		// MsgType 1 and 2 open TaoSheMessageActivity with the content and time, 0 opens
		// HomePageActivity for UserInfoId, 3 opens the wallet; any other value does nothing.
		int msgType = map.getInt("MsgType");
		if (msgType == 1) {
			Intent intent = new Intent(this, TaoSheMessageActivity.class);
			intent.putExtra("msg1", map.getStringNoNull("Content"));
			intent.putExtra("msg2", map.getStringNoNull("CreateTimeStr"));
			startActivity(intent);
		} else if (msgType == 0) {
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("userId", map.getStringNoNull("UserInfoId"));
			startActivity(intent);
		} else if (msgType == 2) {
			Intent intent = new Intent(this, TaoSheMessageActivity.class);
			intent.putExtra("msg1", map.getStringNoNull("Content"));
			intent.putExtra("msg2", map.getStringNoNull("CreateTimeStr"));
			startActivity(intent);
		} else if (msgType == 3) {
			goWallet();
		}
	}

	public void goWallet() {
		Intent intent = new Intent(this, MyWalletActivity.class);
		startActivity(intent);
		// Finishing here means going back from the wallet skips this list.
		finish();
	}

}
