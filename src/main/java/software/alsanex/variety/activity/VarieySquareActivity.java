/*
 * Shows a paged list of items from the square endpoint, with two tabs that choose the sort order,
 * and opens a detail screen when a row is tapped. onCreate binds the views, wires the list, tabs
 * and pull-up refresh in initView, then asks for page 1 through getMallData. Pull-up raises the
 * shared page index and calls getMallData again; its callback replaces the list on page 1 and
 * appends on later pages. A tab click resets the index to 1 and uses getallData, which always
 * replaces. The list in vartariety must keep the same order as the adapter's rows, because taps
 * and returned follow states index into it by position.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.HotVarietyListViewAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyHomeListView;

public class VarieySquareActivity extends PublicTopActivity implements View.OnClickListener{

    @InjectView(R.id.top_iv_back)
    ImageView topIvBack;
    @InjectView(R.id.top_tv_title)
    TextView topTvTitle;
    @InjectView(R.id.top_iv_function)
    ImageView topIvFunction;
    @InjectView(R.id.top_tv_function)
    TextView topTvFunction;
    @InjectView(R.id.varitey_listview1)
    MyHomeListView variteyListview;
    private HotVarietyListViewAdapter listViewAdapter;
    @InjectView(R.id.hot_variety1)
    TextView hotVariety1;
    @InjectView(R.id.my_variety1)
    TextView myVariety1;
    @InjectView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Request tags passed to doPost: the first marks paged loads from getMallData and the second
     * marks tab reloads from getallData; neither callback reads the tag. REQUEST_CODR is the
     * request code that onActivityResult checks for results from the detail screen.
     */
    private static final int TAG_MALL_PAGER = 1;
    private static final int TAG_MALL_PAGE = 2;
    private static final int REQUEST_CODR = 3;
    /**
     * Starts at 1, is raised only by pull-up and is put back to 1 by a tab click. getMallData
     * sends it as pageIndex, and setHotVarietyData uses it to choose between replacing and
     * appending.
     */
    private int chaseVarietyIndex = 1;    //列表的页码索引
    private List<JsonMap<String,Object>> vartariety;
    /**
     * Sort value sent with each request, 1 for the first tab and 2 for the second. It is kept in a
     * field so that pull-up paging after a tab switch asks for the same order.
     */
    int sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variey_square);
        // Views must be bound before initView, which uses them right away.
        ButterKnife.inject(this);
        sort = 1;
        initView();
        getMallData();
    }

    public void initView() {
        listViewAdapter = new HotVarietyListViewAdapter(this);
        variteyListview.setAdapter(listViewAdapter);
        setAllTitle(true, R.string.variety_square, false, 0, false, 0, null);
        hotVariety1.setOnClickListener(this);
        myVariety1.setOnClickListener(this);
        //设置上拉刷新模式，这里是上拉刷新
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Moves to the next page, e.g. from 1 to 2, so setHotVarietyData appends the reply
                // instead of replacing the list.
                chaseVarietyIndex++;
                getMallData();
            }
        });
        variteyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes vartariety directly, so this relies on the adapter showing
                // items in that list's order; the position is also sent along as msg1.
                String itemId = vartariety.get(position).getStringNoNull("Id");
                Intent intent = new Intent(VarieySquareActivity.this, VarietyDetailsActivity.class);
                intent.putExtra("id", itemId);
                intent.putExtra("msg1", position);
                startActivityForResult(intent, REQUEST_CODR);
            }
        });
    }

    /**
     * 把列表数据放入适配器，第一页时替换，否则追加
     * @param hotVariety 列表数据
     */
    private void setHotVarietyData(List<JsonMap<String,Object>> hotVariety){
        // On page 1 the reply becomes the whole list, and the empty-state panel is shown in place
        // of the scroll view when the reply is null or empty. On later pages, e.g. page 2, the
        // reply is added to the end of both the kept list and the adapter.
        if (chaseVarietyIndex == 1){
            vartariety = hotVariety;
            listViewAdapter.addData(vartariety);
            if(vartariety==null || vartariety.size() == 0){
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.variety));
                pullToRefresh.setVisibility(View.GONE);
            }else {
                llNoData.setVisibility(View.GONE);
                pullToRefresh.setVisibility(View.VISIBLE);
            }
        }else {
            vartariety.addAll(hotVariety);
            listViewAdapter.addMoreData(hotVariety);
        }
    }

    /**
     * Builds the request from the current user, the page index, a page size of 10 and the sort
     * field, and posts it with callBack_allDataIndexs. The same callback therefore handles the
     * first load and every pull-up.
     */
    private void getMallData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", chaseVarietyIndex);
        params.put("pageSize", 10);
        params.put("sort", sort);
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_squareVaritey, "data", params, TAG_MALL_PAGER);
    }


    /**
     * Handles replies to getMallData. A code other than "0" shows the message, and on page 1 also
     * shows the empty-state panel; the info is still parsed and passed to setHotVarietyData in
     * either case. resultFinally hides the loading toast and ends the pull-up animation.
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            if (!"0".equals(code)) {
                toast.showToast(msg);
                if (chaseVarietyIndex == 1){
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.variety));
                    pullToRefresh.setVisibility(View.GONE);
                }
            }
            List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            setHotVarietyData(list_jsonMap);
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(VarieySquareActivity.this);
            pullToRefresh.onRefreshComplete();
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            pullToRefresh.onRefreshComplete();
        }

    };

    @Override
    public void onClick(View v) {
        // Either tab resets the page index to 1 and stores its sort value, so a later pull-up
        // continues from page 2 of the chosen order. It then swaps the highlight colours between
        // the two tab labels and reloads page 1.
        switch (v.getId()) {
            case R.id.hot_variety1:
                chaseVarietyIndex = 1;
                sort = 1;
                hotVariety1.setClickable(true);
                hotVariety1.setTextColor(getResources().getColor(R.color.app_main_color));
                myVariety1.setTextColor(getResources().getColor(R.color.color_88888));
                getallData(1);

                break;
            case R.id.my_variety1:
                chaseVarietyIndex = 1;
                sort = 2;
                myVariety1.setClickable(true);
                hotVariety1.setTextColor(getResources().getColor(R.color.color_88888));
                myVariety1.setTextColor(getResources().getColor(R.color.app_main_color));
                getallData(2);
                break;
        }
    }

    /**
     * Requests page 1 for the given sort, which onClick passes equal to the sort field it has just
     * set. Unlike getMallData, it ignores the page index, and its callback always replaces the
     * list through setVarietyData.
     */
    private void getallData(int sort) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", 1);
        params.put("pageSize", 10);
        params.put("sort", sort);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.variety));
                    pullToRefresh.setVisibility(View.GONE);
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo(entity.getInfo());
                // Empties the old list before the new one takes its place; the null check covers a
                // tab click that comes before any load has stored a list.
                if (vartariety != null) {
                    vartariety.clear();
                }
                setVarietyData(list_jsonMap);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(VarieySquareActivity.this);
                pullToRefresh.onRefreshComplete();
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                pullToRefresh.onRefreshComplete();
            }

        });
        getDataUtil.doPost(GetDataConfing.Action_squareVaritey, "data", params, TAG_MALL_PAGE);
    }


    /**
     * 用新的列表数据替换当前列表
     * @param hotVariety 列表数据
     */
    private void setVarietyData(List<JsonMap<String,Object>> hotVariety){
        // Same replace-and-toggle steps as the page-1 branch of setHotVarietyData, but without
        // looking at the page index.
        vartariety = hotVariety;
            listViewAdapter.addData(hotVariety);
        if(vartariety==null || vartariety.size() == 0){
            llNoData.setVisibility(View.VISIBLE);
            noDataText.setText(getResources().getString(R.string.variety));
            pullToRefresh.setVisibility(View.GONE);
        }else {
            llNoData.setVisibility(View.GONE);
            pullToRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODR that carry data are handled. msg3 picks the row and
        // defaults to 0, and msg2 is the new IsFollow value. For example, msg3 = 4 with msg2 =
        // true marks the fifth item as followed before the whole list is handed back to the
        // adapter.
        if (requestCode == REQUEST_CODR && data != null) {
            boolean b = data.getBooleanExtra("msg2", false);
            int s = data.getIntExtra("msg3", 0);
            vartariety.get(s).put("IsFollow",b);
            listViewAdapter.addData(vartariety);
        }
    }

}
