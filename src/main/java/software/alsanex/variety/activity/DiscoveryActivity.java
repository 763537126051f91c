/*
 * Runs a three-tab discovery screen. The selected tab sets `type`, which decides what getDataDive
 * requests and whether CeoCallBack fills the paged list or the CEO ViewPager. The first and third
 * tabs also request a carousel through getListGrid. setListGrid builds that carousel inside the
 * list header `vie`, with one dot per image, and `handler` advances it every 2000 ms. Requests,
 * callbacks, load-more and item clicks all share `type`, `currentPage` and `data_orderlist`, so a
 * tab change resets `currentPage` to 1 before requesting. On pause the current `type` is copied
 * into MyApplication.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.DiscoveryCEOAdapter;
import software.alsanex.variety.adapter.DiscoveryGodnessAdapter;
import software.alsanex.variety.adapter.DiscoveryGridList;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyLoadMoreListView;
import software.alsanex.variety.view.vp.SimplePageTransform;

public class DiscoveryActivity extends MyActivity{
	
	//画中画
	@ViewInject(id=R.id.my_say_web_view)
	WebView webView ;
	/**
	 * These values of `type` are sent as the Type request parameter. GRID_HISTORY and HAPPY_ONE
	 * share the list and carousel in ll1, while CEO_STORY uses the ViewPager in ll2.
	 */
	private static final int GRID_HISTORY = 0 ;
	//创业明星
	private static final int CEO_STORY = 1 ;
	//海外订阅、幸福一刻
	private static final int HAPPY_ONE = 2 ;
	@ViewInject(id=R.id.discovery_ll1)
	private LinearLayout ll1 ;
	@ViewInject(id=R.id.discovery_ll2)
	private LinearLayout ll2 ;
	@ViewInject(id=R.id.discovery_ll3)
	private LinearLayout ll3 ;
	//天天女神秘史  顶端广告显示
	@ViewInject(click="tabClick" , id=R.id.discovery_tab1)
	private TextView tvTab1 ;
	//创业明星
	@ViewInject(click="tabClick" , id=R.id.discovery_tab2)
	private TextView tvTab2 ;
	//  画中画 
	@ViewInject(click="tabClick" , id=R.id.discovery_tab3)
	private TextView tvTab3 ;
	//加号图标
	@ViewInject(click="addSomeSay" , id=R.id.add_say_something)
	private ImageView addSay ;
	//我的话题
	@ViewInject(click="changeTalk" , id=R.id.discovery_tab3_mytalk)
	private TextView tvMyTalk ;
	//关注话题
	@ViewInject(click="changeTalk" , id=R.id.discovery_tab3_myattention)
	private TextView tvMyAtten ;
	//新话题
	@ViewInject(click="changeTalk" , id=R.id.discovery_tab3_othertalk)
	private TextView tvOtherTalk ;
	//画中画 加载页面listview
	@ViewInject(id=R.id.lvns_godness_history , itemClick = "ItemClickToGodnessHistory")
	private MyLoadMoreListView lvnsGodness ;
	//创业明星 viewpager 显示
	@ViewInject(id=R.id.ceo_vp_pager)
	private ViewPager vpCeo ;
	private BaseAdapter adapterGodness ;
	private BaseAdapter adapter_orderlist;
	/**
	 * Holds the rows behind adapterGodness. It is replaced on page 1, appended to on later pages,
	 * and indexed by ItemClickToGodnessHistory.
	 */
	private List<JsonMap<String, Object>> data_orderlist ;
	private List<JsonMap<String, Object>> dataGodness ;
	
	/**
	 * Holds the carousel rows from the last non-null setListGrid call; handleMessage wraps the
	 * carousel position by its size.
	 */
	private List<JsonMap<String, Object>> listGridData;
	private RelativeLayout llHeaderView;
	private ViewPager viewpagerGrid;
	private LinearLayout llPoint;
	/**
	 * The header inflated in onCreate. setListGrid looks up the carousel pager, dot row and
	 * container inside it, so it must exist before a carousel reply is handled.
	 */
	private View vie;
	// 当前页面  默认1
	private int currentPage = 1 ;
	//当前 列表类型 0--GRID_HISTORY  1--CEO_STORY  2--HAPPY_ONE
	private int type = 0 ;	
	//加载更多
	private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener() {

		@Override
		public void loadMore() {
			// Advances the page before requesting, so the reply is appended rather than replacing
			// the list in setAdapter2Godness.
			currentPage++;
			getDataDive(false);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery);
		type = 0;
		currentPage = 1 ;
		// Wires load-more to loadMoreDataListener before the first request, which goes out with
		// type 0 and page 1.
		setLoad(lvnsGodness);
		getDataDive(true);
		// 实例化头部布局对象
		vie = View.inflate(this, R.layout.list_head_view, null);
		// 给listView添加头部布局 因为在规定位置所以，不需要在自己声明位置了
		lvnsGodness.addHeaderView(vie);
		// 243 is the carousel plate id sent for the first tab; tabClick sends 249 for the third
		// tab.
		getListGrid(243);
		// 开启JavaScript支持
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);		
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLoadWithOverviewMode(true);
	}
	/**
	 * 请求轮播图数据
	 */
	private void getListGrid(int id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", "addPlateInfoId");
		params.put("PlateInfoId", id);
		MyUtils.toLo("女神秘史轮播图请求数据"
				+ new JsonMapOrListJsonMap2JsonUtil<>()
						.map2Json(params));
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_getListGrid);
		queue.setParamsNoJson(params);
		queue.setCallBack(callBack123);
		getDataUtil.getData(queue);
	}
	
	/**
	 * Handles the carousel reply. A non-empty Info list fills the header, an empty one shows the
	 * placeholder background, and a failed request shows a network error.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack123 = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("女神秘史的轮播图返回数据" + entity.getInfo());
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(DiscoveryActivity.this,
						entity.getInfo())) {
					List<JsonMap<String, Object>> data = JsonParseHelper
							.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
					if (data.size() > 0)
						setListGrid(data);
					else
						setListGrid(null);
				}
			} else {
				ShowGetDataError.showNetError(DiscoveryActivity.this);
			}
		}
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	/**
	 * 给listView添加头部数据
	 * 
	 * @param data
	 */
	public void setListGrid(final List<JsonMap<String, Object>> data) {
		// viewpagerGrid is looked up from the header in both branches, so a null list before any
		// successful load still finds it.
		if (data == null) {

			viewpagerGrid = (ViewPager) vie
					.findViewById(R.id.view_pager_grid);
			// The placeholder background stands in for the carousel when there are no images to
			// show.
			viewpagerGrid.setBackgroundResource(R.mipmap.index_021);
			viewpagerGrid.removeAllViews();
		} else {
			listGridData = data;

			llPoint = (LinearLayout) vie
					.findViewById(R.id.ll_list_point);
			llPoint.removeAllViews();

			viewpagerGrid = (ViewPager) vie
					.findViewById(R.id.view_pager_grid);
			llHeaderView = (RelativeLayout) vie
					.findViewById(R.id.ll_head_decosery);
			ViewGroup.LayoutParams layoutParams = llHeaderView
					.getLayoutParams();
			int screenWidth = ScreenUtil.getScreenWidth(this);
			// Keeps a 375:190 aspect ratio. On a 1080-pixel-wide screen the header is 1080 * 190 /
			// 375 = 547.2, truncated to 547 pixels tall.
			layoutParams.height = (int) (screenWidth * ((double) 190 / 375));
			llHeaderView.setLayoutParams(layoutParams);

			// 图片资源数据
			DiscoveryGridList gridVPapdater = new DiscoveryGridList(this, data,type);
			viewpagerGrid.setAdapter(gridVPapdater);

			// Stops any running auto-advance before the new data is bound. With exactly one row no
			// dots are built and no timer is restarted, so a single image stays still.
			handler.removeCallbacksAndMessages(null);
			// 每一个数据创建一个图片视图
			if (data.size() != 1) {
				for (int i = 0; i < data.size(); i++) {
					ImageView image = new ImageView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(6, 0, 6, 0);
					image.setLayoutParams(lp);
					image.setImageResource(R.drawable.dot_no);
					llPoint.addView(image, i);// 把图片视图展示到布局当中
				}
				// 给相应位置的图片添加红点
				((ImageView) llPoint.getChildAt(0))
						.setImageResource(R.drawable.dot_yes);

				// 给viewpager添加监听
				viewpagerGrid.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						// Lights the dot for the page at the left edge while scrolling, so the
						// dots follow both swipes and timer moves.
						for (int i = 0; i < llPoint.getChildCount(); i++) {
							ImageView childAt1 = (ImageView) llPoint
									.getChildAt(i);
							if (i == arg0) {
								childAt1.setImageResource(R.drawable.dot_yes);
							} else {
								childAt1.setImageResource(R.drawable.dot_no);
							}
						}
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				handler.removeCallbacksAndMessages(null);
				// Starts the auto-advance loop by posting message 10 after 2000 ms; handleMessage
				// keeps re-posting it.
				handler.sendEmptyMessageDelayed(10, 2000);
			}
		}
	}
	/**
	 * 定时器
	 */
	Handler handler = new Handler() {
		// Moves the carousel and its red dot one page on, wrapping at the end: with 4 images, item
		// 3 becomes (3 + 1) % 4 = 0. It re-posts itself every 2000 ms until setListGrid or
		// onDestroy removes pending messages.
		public void handleMessage(Message msg) {
			// 给ViewPager添加数据  定时切换
			// (1)第一次找到推荐显示图片
			// (2)第一次找到推荐点显示为图片

			int currentItem = viewpagerGrid.getCurrentItem();
			((ImageView) llPoint.getChildAt(currentItem))
					.setImageResource(R.drawable.dot_no);
			// 发现中轮播图
			currentItem++;
			currentItem = currentItem % (listGridData.size());
			// 再次给推荐和点设置颜色
			((ImageView) llPoint.getChildAt(currentItem))
					.setImageResource(R.drawable.dot_yes);
			// 把数据传递到ViewPager
			viewpagerGrid.setCurrentItem(currentItem);
			//2000ms类型为10的msg
			sendEmptyMessageDelayed(10, 2000);

		};
	};
	@Override
	protected void onPause() {
		super.onPause();
		
		// Copies the current tab type into a static field of MyApplication whenever the screen is
		// paused.
		getMyApplication();
		//上次的当前type类型
		MyApplication.MyDiecript = type ;
	}
	@Override
	protected void onStop() {		
		super.onStop();
	}
	
	
	/**
	 * Turns on automatic load-more and routes it to loadMoreDataListener, which bumps currentPage
	 * and requests again.
	 */
	public void setLoad(MyLoadMoreListView aa){
		aa.setAutoLoadMore(true);
		aa.openAutoCorrectCurrentPage(10);
		aa.setLoadMoreDataListener(loadMoreDataListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * tab button click事件处理
	 * @param view
	 */
	public void tabClick(View view){
		// Each branch resets to page 1 and requests fresh data for the new type. Tabs 1 and 3 both
		// show ll1 and reload the carousel with plate 243 or 249. Tab 2 shows the CEO pager in ll2
		// and loads no carousel.
		switch (view.getId()) {
		case R.id.discovery_tab1:
			changeState(tvTab1, tvTab2, tvTab3);
			type = GRID_HISTORY ;
			currentPage = 1 ;
			getListGrid(243);
			getDataDive(true);
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.GONE);
			break;	
		case R.id.discovery_tab2:
			type = CEO_STORY;
			currentPage = 1 ;
			getDataDive(true);
			changeState(tvTab2, tvTab1, tvTab3);
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.VISIBLE);
			ll3.setVisibility(View.GONE);
			break;
		case R.id.discovery_tab3:
			changeState(tvTab3, tvTab2, tvTab1);
			type = HAPPY_ONE;
			currentPage = 1 ;
			getListGrid(249);
			getDataDive(true);
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * Highlights the first view with the main color at size 15 and dims the other two at size 14;
	 * tabClick and changeTalk both use it.
	 */
	private void changeState(TextView tvSelect ,TextView tvNoSelect1,TextView tvNoSelect2){
		tvSelect.setTextColor(getResources().getColor(R.color.app_main_color));
		tvNoSelect1.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
		tvNoSelect2.setTextColor(getResources().getColor(R.color.tab_no_chose_color));

		ToolsUtils.setAppTextButtonMianColor(this, tvSelect);
		ToolsUtils.setAppTextButtonWhiteColor(this, tvNoSelect1);
		ToolsUtils.setAppTextButtonWhiteColor(this, tvNoSelect2);
		tvSelect.setTextSize(15);
		tvNoSelect1.setTextSize(14);
		tvNoSelect2.setTextSize(14);
	}
	/**
	 * Page 1 detaches the old adapter and builds a new one over the reply list. Later pages append
	 * to data_orderlist and refresh, so the list keeps every loaded page in order.
	 */
	private void setAdapter2Godness(List<JsonMap<String, Object>> data) {
		if (currentPage == 1) {
			lvnsGodness.setAdapter(null);
			data_orderlist = data;
			adapterGodness = new DiscoveryGodnessAdapter(this, data_orderlist, 
					R.layout.item_discovery_godness, new String[] { "Path",
							"Title", "ReadCount", "CommentCount", "FlowerCount" }, 
							new int[] { R.id.item_godness_aiv, R.id.tv_title,
							R.id.tv_see, R.id.ping_tv, R.id.tv_zhan }, R.mipmap.index_021);
			lvnsGodness.setAdapter(adapterGodness);
		} else {
			data_orderlist.addAll(data);
			adapterGodness.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 创业明星数据设置给viewpager
	 */
	private void setData2CEO(List<JsonMap<String, Object>> data) {
		// Rebuilds the CEO pager on every reply, keeping two pages on each side in memory.
		vpCeo.setOffscreenPageLimit(2);
		vpCeo.setPageTransformer(true, new SimplePageTransform());
		vpCeo.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.margin_1));
		DiscoveryCEOAdapter mAdapter = new DiscoveryCEOAdapter(this, data);
		vpCeo.setAdapter(mAdapter);
		// 从中间位置开始，便于左右循环滑动
		if (data.size() > 0) {
			// Jumps to a multiple of the row count near 100 so swiping left is possible from the
			// start. With 7 rows, i = 100 / 7 = 14 and the pager opens at item 98; with more than
			// 100 rows, i is 0 and it opens at item 0.
			int i = 100 / data.size();
			vpCeo.setCurrentItem(data.size() * i);
		}
	}
	/**
	 * 添加标签
	 * @param v
	 */
	public void addSomeSay(View v){
		// An empty user name is taken as not logged in: the user sees a toast and is sent to the
		// login screen instead of the add screen.
		if(TextUtils.isEmpty(getMyApplication().getUserName())){
			toast.showToast("亲，请先登录哦~");
			goLogin();
		}else{
			Intent intent = new Intent(this, AddPayActivity.class);
			startActivity(intent);
		}
	}

	private void goLogin() {
		Intent intent = new Intent(this ,UserLoginActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 我的话题、关注话题、新话题 tab click: highlights the tapped one
	 */
	public void changeTalk(View view){
		if (view == tvMyTalk) changeState(tvMyTalk, tvMyAtten, tvOtherTalk);
		else if (view == tvMyAtten) changeState(tvMyAtten, tvMyTalk, tvOtherTalk);
		else changeState(tvOtherTalk, tvMyTalk, tvMyAtten);
	}

	/**
	 *  listview item 对应事件
	 */
	public void ItemClickToGodnessHistory(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header view, so row n of data_orderlist sits at position n + 1.
		if (position < 1) return;
		// Both branches open CEOStoryActvitiy with the row's Id and the whole row as JSON. Only
		// the type extra differs: 1 for the first tab and 18 otherwise.
		if(type==GRID_HISTORY){
			JsonMap<String, Object> jsmap = data_orderlist.get(position-1);
			Intent intent = new Intent(this ,CEOStoryActvitiy.class);
			intent.putExtra("id",jsmap.getString("Id"));
			//type为1
			intent.putExtra("type", 1);
			String data = new JsonMapOrListJsonMap2JsonUtil<>().map2Json(data_orderlist.get(position-1));
			intent.putExtra("data", data);
			startActivity(intent);
		}else {
			JsonMap<String, Object> jsmap = data_orderlist.get(position-1);
			Intent intent = new Intent(this ,CEOStoryActvitiy.class);
			intent.putExtra("id",jsmap.getString("Id"));
			intent.putExtra("type", 18);
			String data = new JsonMapOrListJsonMap2JsonUtil<>().map2Json(data_orderlist.get(position-1));
			intent.putExtra("data", data);
			startActivity(intent);
		}
	}

	/**
	 * 我的话题、其他话题、新话题 list view listener
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void myTalkItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this ,PingDetailsActivity.class);
		startActivity(intent);
	}
	/**
	 * 获取数据 类型type  pageIndex 当前页面
	 * @param chearAllData
	 */
	private void getDataDive(boolean chearAllData) {
		// Shows the loading toast that CeoCallBack dismisses. The CEO tab asks for up to 999 rows
		// in one page, and the list tabs ask for 5 per page.
		this.loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		//type
		params.put("Params_key", ParamsConfing.typeData);
		params.put("Type", type);
		//pageindex
		params.put("pageIndex", currentPage);
		//pagesize
		if(type == CEO_STORY)
			params.put("pageSize", 999);
		else
			params.put("pageSize", 5);
		MyUtils.toLo("发现界面显示的数据"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
		GetDataQueue queue = new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_GetCEODemo);
		queue.setCallBack(CeoCallBack);
		queue.setParamsNoJson(params);
		getDataUtil.getData(queue);
	}
	/**
	 * Routes a successful reply by the current type. The CEO tab rebuilds the pager, while the
	 * other tabs feed the list only when rows came back, so an empty later page leaves the list as
	 * it is. A failed request only dismisses the loading toast.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack CeoCallBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			loadingToast.dismiss();
			MyUtils.toLo("发现界面返回的数据"+entity.getInfo());
			if (entity.isOk()){
				if (DiscoveryActivity.this.isOkAndCodeIsNot1(DiscoveryActivity.this , entity.getInfo())){

					List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
					if(type==CEO_STORY){
						setData2CEO(data);
					}
					else{
						if(data.size()>0)
							setAdapter2Godness(data);
					}
				}
			}
		}
	};
	
	
	/**
	 * Returns true only when the reply's Code is 0. A -1, passed as the fallback for a missing
	 * Code, and every other value give false.
	 */
	public boolean isOkAndCodeIsNot1(Context context , String jsonStr){
		int _code = JsonParseHelper.getJsonMap(jsonStr).getInt("Code" , -1);
		if (-1 != _code){
			return _code == 0 ;
		}
		return false ;
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending carousel messages so handleMessage does not run after the screen is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
