/*
 * Shows the signed-in user's collected products as a grid that loads four items per page, with
 * pull-up paging. getDataCollection posts the user name and currentPage, and its callback hands
 * the parsed list to setCommodityNameAdaptrer. On page 1 that method replaces the grid's data; on
 * later pages it appends. currentPage is the shared paging state: pull-up raises it, a failed or
 * rejected later page lowers it again, and onResume resets it to 1. Clicking a grid item opens
 * ProductInfoActivity with that item's ProductId, and clicks on the two story lists open
 * CEOStoryActvitiy.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.DiscoveryGodnessAdapter;
import software.alsanex.variety.adapter.MyCollectionCEOStoryAdapter;
import software.alsanex.variety.adapter.MyCollectionCommodityNameAdapter;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.MyLoadMoreListView;

/**
 * 我的收藏
 */

public class MyCollectionActivity extends PublicTopActivity {
	/**
	 * Request tag passed to doPost; the HTTP helper hands it back to the result callbacks as their
	 * tag argument.
	 */
	private static final int TAG_MALL_PAGEY = 12345;
	/**
	 * Grid of collected products, fed by setCommodityNameAdaptrer; its click listener is attached
	 * in onCreate rather than through the annotation.
	 */
	@ViewInject(id = R.id.scroll_commdit)
    private GridViewNoScroll gridviewCom;
    /**
     * The afinal injector routes item clicks on this list to the public method onGridItemClick by
     * name, so renaming that method breaks the click.
     */
    @ViewInject(id = R.id.collection_goddess_history, itemClick = "onGridItemClick")
    private MyLoadMoreListView GoddessHistory;
    /**
     * Item clicks go to onCEOItemClick by name, the same way as the list above.
     */
    @ViewInject(id = R.id.collection_ceo_story, itemClick = "onCEOItemClick")
    private GridView CEOStory;

    /**
     * Empty-state panel that is shown whenever the lists are hidden after an error or an empty
     * result.
     */
    @ViewInject(id = R.id.no_data)
    private LinearLayout lvnoData;
    /**
     * Pull-to-refresh container; only its pull-up gesture does anything, and onRefreshComplete
     * must run after each request so it can be pulled again.
     */
    @ViewInject(id = R.id.collection_commodity_name)
    private PullToRefreshScrollView CommodityName;
    private GridView CommodityGridView;

    private List<JsonMap<String, Object>> ceotempData;
    private List<? extends JsonMap<String, Object>> GridtempData;


    /**
     * Backing list of the product grid, replaced on page 1 and appended to on later pages;
     * commodityListener indexes it by grid position.
     */
    List<JsonMap<String, Object>> CommoditytempData;
    /**
     * Adapter created on page 1; later pages only call notifyDataSetChanged on it, so it must
     * already exist before page 2 loads.
     */
    private MyCollectionCommodityNameAdapter commodityCollectionAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        setAllTitle(true, R.string.user_collection, false, 0, false, 0, null);

        // Loads the first page; currentPage is still at its initial value of 1 here.
        getDataCollection(true);

        // Pull-down is left empty; the mode set below enables only the pull-up gesture.
        CommodityName.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
               // Advances to the next page before the request; for example, after page 1 this asks
               // for page 2 with pageSize 4.
               currentPage++;
                getDataCollection(false);
            }
        });


        // Restricts the gesture to pulling from the end, which is what triggers onPullUpToRefresh.
        CommodityName.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Attached here rather than through ViewInject, because gridviewCom's annotation carries
        // no itemClick.
        gridviewCom.setOnItemClickListener(commodityListener);
    }


    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long arg3) {

            // The grid position indexes CommoditytempData directly, so the grid must show that
            // list in the same order, with nothing inserted ahead of it.
            String productId = CommoditytempData.get(position).getString("ProductId");
            Intent intent = new Intent(MyCollectionActivity.this, ProductInfoActivity.class);
            intent.putExtra(ProductInfoActivity.pid, productId);
            startActivity(intent);
        }
    };




    private void setCEOStoryAdaptrer() {
        // The key array and the view id array are parallel: Path goes with img_bg, Title with
        // title, and so on down to FlowerCount with flawer. Keep both arrays the same length and
        // order.
        MyCollectionCEOStoryAdapter adapter = new MyCollectionCEOStoryAdapter(this, ceotempData,
                R.layout.item_ceo_story, new String[]{"Path", "Title", "ReadCount", "CommentCount", "FlowerCount"},
                new int[]{R.id.img_bg, R.id.title, R.id.tv_see, R.id.tv_message, R.id.flawer}, R.mipmap.index_021);
        CEOStory.setAdapter(adapter);
    }

    private void setGoddessHistoryAdaptrer() {
        DiscoveryGodnessAdapter adapterGodness = new DiscoveryGodnessAdapter(this, GridtempData, R.layout.item_discovery_godness,
                new String[]{"Path", "Title", "ReadCount", "CommentCount", "FlowerCount"},
                new int[]{R.id.item_godness_aiv, R.id.tv_title, R.id.tv_see, R.id.ping_tv, R.id.tv_zhan},
                R.mipmap.index_021);
        GoddessHistory.setAdapter(adapterGodness);
    }


    /**
     * One-based page counter shared by the pull-up listener, the request and both result
     * callbacks.
     */
    private int currentPage = 1;
    /**
     * The boolean argument is not read; whether results replace or append is decided from
     * currentPage in setCommodityNameAdaptrer.
     */
    private void getDataCollection(boolean chearAllData) {
        loadingToast.show();

        Map<String, Object> params = new HashMap<String, Object>();
        // The server pages by currentPage and a fixed pageSize of 4, so page 3 asks for the third
        // group of four.
        params.put("userName", getMyApplication().getUserName());
        params.put("currentPage", currentPage);
        params.put("pageSize", 4);

        MyUtils.toLo("获得收藏的商品" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @SuppressWarnings("unused")
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int flag = Integer.valueOf(tag);
                String code = entity.getCode();
                String msg = entity.getMsg();
                Object info = entity.getInfo();

                // Any code other than "0" is a server-side rejection.
                if (!"0".equals(code)) {
                    // On page 1 the message is not shown as a toast; only later pages report it.
                    if (currentPage != 1) {
                        toast.showToast(msg);
                    }
                    // Code "-1" switches straight to the empty-state panel and hides all three
                    // lists.
                    if ("-1".equals(code)) {
                        lvnoData.setVisibility(View.VISIBLE);
                        CEOStory.setVisibility(View.GONE);
                        CommodityName.setVisibility(View.GONE);
                        GoddessHistory.setVisibility(View.GONE);
                    }
                    // A rejected later page is rolled back and the callback stops, so the list
                    // keeps its existing items and the next pull-up asks for the same page again.
                    // On page 1 it falls through and still parses the info.
                    if (currentPage != 1) {
                        currentPage--;
                        return;
                    }
                }
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if(data == null || data.size() == 0){
                    lvnoData.setVisibility(View.VISIBLE);
                    CEOStory.setVisibility(View.GONE);
                    CommodityName.setVisibility(View.GONE);
                    GoddessHistory.setVisibility(View.GONE);
                }
                lvnoData.setVisibility(View.GONE);

                // Null is replaced by an empty list so that setCommodityNameAdaptrer can read its
                // size without checking.
                List<JsonMap<String, Object>> data1 = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (data1 == null) {
                    data1 = new ArrayList<JsonMap<String, Object>>();
                }
                setCommodityNameAdaptrer( data1);
            }
            @SuppressWarnings("unused")
			@Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyCollectionActivity.this);
                // Rolls back only a later page, for the same retry reason as in the success
                // callback; page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                lvnoData.setVisibility(View.VISIBLE);
                CEOStory.setVisibility(View.GONE);
                CommodityName.setVisibility(View.GONE);
                GoddessHistory.setVisibility(View.GONE);
            }

            @Override
            public void resultFinally(int flag, String msg) {
                // Dismisses the loading indicator and ends the pull animation, whatever the
                // outcome, so another pull-up can start.
                loadingToast.dismiss();
                CommodityName.onRefreshComplete();
            }
        });
        // Posts to the collection action; TAG_MALL_PAGEY comes back as the callback tag.
        getDataUtil.doPost(GetDataConfing.Action_CommodityMyAnttention, "userInfo", params, TAG_MALL_PAGEY);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("我的收藏返回数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOK(MyCollectionActivity.this,entity.getInfo())) {
                    if (JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info").size() == 0) {
                        lvnoData.setVisibility(View.VISIBLE);
                        CEOStory.setVisibility(View.GONE);
                        CommodityName.setVisibility(View.GONE);
                        GoddessHistory.setVisibility(View.GONE);
                    }
                    lvnoData.setVisibility(View.GONE);
                    setCommodityNameAdaptrer(JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info"));
                }else{
                    lvnoData.setVisibility(View.VISIBLE);
                    CEOStory.setVisibility(View.GONE);
                    CommodityName.setVisibility(View.GONE);
                    GoddessHistory.setVisibility(View.GONE);
                }
            }else{
                lvnoData.setVisibility(View.VISIBLE);
                CEOStory.setVisibility(View.GONE);
                CommodityName.setVisibility(View.GONE);
                GoddessHistory.setVisibility(View.GONE);
            }
            loadingToast.dismiss();
            CommodityName.onRefreshComplete();
        }
    };

    private void getCEOAndGrid() {
        loadingToast.show();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("Type", type);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        params.put("pageIndex", 1);
        params.put("pageSize", 999);

        MyUtils.toLo("女神秘史和ceo故事请求" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_CEOAndGrid);
        queue.setCallBack(callBackCEOAndGrid);
        queue.setParamsNoJson(params);
        getDataUtil.getData(queue);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBackCEOAndGrid = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("女神秘史和ceo故事" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOK(MyCollectionActivity.this,entity.getInfo())) {

                    if (type == 0){
                        GridtempData=JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info");
                        setGoddessHistoryAdaptrer();
                        lvnoData.setVisibility(View.GONE);
                    }
                    if (type ==1 ){
                        ceotempData=JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info");
                        setCEOStoryAdaptrer();
                        lvnoData.setVisibility(View.GONE);
                    }
                    if (type ==2 ){
                        GridtempData=JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info");
                        setGoddessHistoryAdaptrer();
                        lvnoData.setVisibility(View.GONE);
                    }
                    List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info");
                    if(list.size() == 0){
                        lvnoData.setVisibility(View.VISIBLE);
                        CEOStory.setVisibility(View.GONE);
                        CommodityName.setVisibility(View.GONE);
                        GoddessHistory.setVisibility(View.GONE);
                    }


                }else{
                    lvnoData.setVisibility(View.VISIBLE);
                    CEOStory.setVisibility(View.GONE);
                    CommodityName.setVisibility(View.GONE);
                    GoddessHistory.setVisibility(View.GONE);

                }
            }else{
                lvnoData.setVisibility(View.VISIBLE);
                CEOStory.setVisibility(View.GONE);
                CommodityName.setVisibility(View.GONE);
                GoddessHistory.setVisibility(View.GONE);
            }
            loadingToast.dismiss();
        }
    };



    /**
     * Receives a non-null list from getDataCollection's callback and either starts or extends the
     * grid, depending on currentPage.
     */
    private void setCommodityNameAdaptrer( List<JsonMap<String, Object>> tempData ){

        if(tempData.size() == 0){

        }
            // Page 1 takes the new list as the backing list and builds a fresh adapter, which
            // drops anything loaded before, for example on return through onResume.
            if (currentPage == 1) {

                CommoditytempData = tempData;

                commodityCollectionAdapter= new MyCollectionCommodityNameAdapter(MyCollectionActivity.this, CommoditytempData);
                gridviewCom.setAdapter(commodityCollectionAdapter);
                commodityCollectionAdapter.notifyDataSetChanged();


            } else {
                // Later pages add to the list the adapter was built with and then refresh it. For
                // example, 4 items plus a page of 3 leaves 7 in the grid.
                CommoditytempData.addAll(tempData);
                commodityCollectionAdapter.notifyDataSetChanged();
            }
        // Visibility follows the accumulated list, not the latest page: an empty page 2 after a
        // full page 1 still shows the grid.
        if(CommoditytempData != null && CommoditytempData.size() != 0 ){
            lvnoData.setVisibility(View.GONE);
            CommodityName.setVisibility(View.VISIBLE);
        } else {
            lvnoData.setVisibility(View.VISIBLE);
            CEOStory.setVisibility(View.GONE);
            CommodityName.setVisibility(View.GONE);
            GoddessHistory.setVisibility(View.GONE);
        }
    }


    private void changeTalkState(TextView tvSelect, TextView tvNoSelect1, TextView tvNoSelect2, TextView tvNoSelect3) {
        tvSelect.setTextColor(this.getResources().getColor(R.color.app_main_color));
        tvNoSelect1.setTextColor(this.getResources().getColor(R.color.tab_no_chose_color));
        tvNoSelect2.setTextColor(this.getResources().getColor(R.color.tab_no_chose_color));
        tvNoSelect3.setTextColor(this.getResources().getColor(R.color.tab_no_chose_color));
        ToolsUtils.setAppTextButtonMianColor(this, tvSelect);
        ToolsUtils.setAppTextButtonWhiteColor(this, tvNoSelect1);
        ToolsUtils.setAppTextButtonWhiteColor(this, tvNoSelect2);
        ToolsUtils.setAppTextButtonWhiteColor(this, tvNoSelect3);
        tvSelect.setTextSize(15.0f);
        tvNoSelect1.setTextSize(14.0f);
        tvNoSelect2.setTextSize(14.0f);
        tvNoSelect3.setTextSize(14.0f);
    }

    private int type = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts from page 1 each time the screen comes back, so the grid is rebuilt rather than
        // appended to.
        currentPage = 1;
        getDataCollection(true);
    }

    /**
     * Reads the entry at the clicked position from GridtempData and opens CEOStoryActvitiy with
     * its Id and type 1.
     */
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonMap<String, Object> classifyTypeDate = GridtempData.get(position);
        Intent intent = new Intent(this, CEOStoryActvitiy.class);
        intent.putExtra("id", classifyTypeDate.getString("Id"));
        intent.putExtra("type", 1);
        startActivity(intent);

    }

    /**
     * Same as onGridItemClick but indexes ceotempData and passes type 2.
     */
    public void onCEOItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonMap<String, Object> classifyTypeDate = ceotempData.get(position);
        Intent intent = new Intent(this, CEOStoryActvitiy.class);
        intent.putExtra("id", classifyTypeDate.getString("Id"));
        intent.putExtra("type", 2);
        startActivity(intent);
    }
}
