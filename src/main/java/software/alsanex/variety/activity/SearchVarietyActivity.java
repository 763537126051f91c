/*
 * Runs a paged keyword search with two tabs, type "1" and type "2", and shows the results in one
 * list inside a pull-to-refresh scroll view. Every full search goes through getMallData. It posts
 * the user id, padIndex, a page size of 10, the keyword and sort, and callBack_allDataIndexs
 * handles the reply. When padIndex is 1, the reply replaces the list for the current mType with a
 * new adapter; any later page is appended to that list. Tab clicks, the keyboard search action and
 * pull-down all reset padIndex to 1 before searching, while pull-up increments it.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.HotVarietyListViewTwoAdapter;
import software.alsanex.variety.adapter.TopicListViewAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyHomeListView;

public class SearchVarietyActivity extends PublicTopActivity implements View.OnClickListener , TextView.OnEditorActionListener {
    @InjectView(R.id.variety_input_name)
    EditText varietyInputName;
    @InjectView(R.id.search_varitey1)
    MyHomeListView searchVaritey;
    @InjectView(R.id.search_title_relative)
    RelativeLayout searchTitleRelative;
    @InjectView(R.id.variety_tv)
    TextView varietyTv;
    @InjectView(R.id.topic_tv)
    TextView topicTv;
    @InjectView(R.id.iv_search_return)
    ImageView ivSearchReturn;

    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    /**
     * Keyword sent with every request. It starts empty, so the first search in onCreate is
     * unfiltered, and it changes only when the user submits the input box.
     */
    private String searchName;
    private List<JsonMap<String, Object>> topic;
    private List<JsonMap<String, Object>> variety;
    private HotVarietyListViewTwoAdapter hotVarietyListViewAdapter;
    private List<JsonMap<String, Object>> mdata;
    private TopicListViewAdapter topicListViewAdapter;
    /**
     * Page number used by getUploadVariety only; the paged search in getMallData reads padIndex
     * instead.
     */
    private int pageIndex = 1;
    private String sort = "1";  //	类型：1专辑；2话题

    /**
     * Backing lists handed to the two adapters. Later pages addAll into them in place, so each
     * adapter sees appended rows without being rebuilt.
     */
    private List<JsonMap<String, Object>> topicData;
    private List<JsonMap<String, Object>> varietyData;
    private String pointNumber;
    /**
     * Page number for getMallData, starting at 1. The value 1 means the reply replaces the list;
     * any other value means the reply is appended to it.
     */
    private int padIndex = 1;
    private static final int TAG_MALL_PAGER = 1004;
    /**
     * Selects which tab's data is shown and what a row click does. onClick always changes it
     * together with sort, so the two hold the same value.
     */
    private String mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_variety);
        ButterKnife.inject(this);
        searchName = "";
        mType = "1";
        getMallData(searchName, sort);
        initData();
    }



    private void initData() {
        varietyTv.setOnClickListener(this);
        topicTv.setOnClickListener(this);
        ivSearchReturn.setOnClickListener(this);
        varietyInputName.setOnEditorActionListener(this);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), which map to the two
        // listener methods below.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                padIndex = 1;
                getMallData(searchName, sort);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, after page 1 is shown, a pull-up sends pageIndex 2 and the reply is
                // appended below the first 10 rows.
                padIndex++;
                getMallData(searchName, sort);
            }
        });
        searchVaritey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the type "1" tab opens a detail screen. position indexes varietyData
                // directly, so the list rows must stay in the same order as that list.
                if ("1".equals(mType)) {
                    String id1 = varietyData.get(position).getStringNoNull("Id");
                    Intent intent = new Intent(SearchVarietyActivity.this,VarietyDetailsActivity.class);
                    intent.putExtra("userId",getMyApplication().getUserId_2());
                    intent.putExtra("id", id1);
                    startActivity(intent);
                } else if ("2".equals(mType)){

                }
            }
        });
    }
    /**
     * Posts the same search action without a type and with padIndex, then replaces the topic
     * adapter's rows with the Topic list from the first element of the reply.
     */
    public void getUplad(int position) {
        Map<String, Object> keyMap = new HashMap<String, Object>();
        keyMap.put("userId", getMyApplication().getUserId_2());
        keyMap.put("pageIndex", padIndex);
        keyMap.put("pageSize", 10);
        keyMap.put("keywords",searchName );
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity info) {
                String code = info.getCode();
                String msg = info.getMsg();
                info.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(info.getInfo());
                MyUtils.toLo(info.getInfo());
                if (list_jsonMap == null) {
                    ShowGetDataError.showNetError(SearchVarietyActivity.this);
                }else {
                    List<JsonMap<String, Object>> Topic = list_jsonMap.get(0).getList_JsonMap("Topic");
                    topicListViewAdapter.setData(Topic);
                }
            }
            @Override
            public void resultReturnError(int tag, Response call, Exception response) {
                ShowGetDataError.showNetError(SearchVarietyActivity.this);
            }
            @Override
            public void resultFinally(int tag, String info) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_SearchVarirty, "data", keyMap, TAG_MALL_PAGER);
    }
    /**
     * The parameters shadow the searchName and sort fields; callers pass those fields. A loading
     * indicator is shown here, and resultFinally in callBack_allDataIndexs dismisses it.
     */
    private void getMallData(String searchName, String sort) {
        loadingToast.show();
        Map<String, Object> keyMap = new HashMap<String, Object>();
        keyMap.put("userId", getMyApplication().getUserId_2());
        keyMap.put("pageIndex", padIndex);
        keyMap.put("pageSize", 10);
        keyMap.put("keywords",searchName );
        keyMap.put("type",sort );
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_SearchVarirty, "data", keyMap, TAG_MALL_PAGER);
    }
    //声明返回结果类
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity info) {

            // 返回的code
            String code = info.getCode();
            String msg = info.getMsg();
            info.getInfo();

            // A non-zero code shows the server message. On page 1 it also swaps the list for the
            // empty-state view, using the message for the current tab.
            if (!"0".equals(code)) {
                toast.showToast(msg);
                if (padIndex == 1) {// 第一页时显示无数据提示
                    if ("1".equals(mType)) {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.variety));
                        searchVaritey.setVisibility(View.GONE);
                    } else if (mType.equals("2")) {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.type));
                        searchVaritey.setVisibility(View.GONE);
                    }
                }
            }
            if (padIndex != 1) {

              toast.showToast(msg);
            }
            // Parsing continues even after a non-zero code, so a reply that still carries data can
            // overwrite the empty state set above.
            List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(info.getInfo());
            MyUtils.toLo(info.getInfo());
            // The first element carries both a Variety and a Topic list; both fields are
            // refreshed, but only the list for the current mType is rendered.
            if (list_jsonMap != null && list_jsonMap.size() != 0) {
                JsonMap<String, Object> stringObjectJsonMap = list_jsonMap.get(0);
                if (mType.equals("1")) {
                    variety = stringObjectJsonMap.getList_JsonMap("Variety");
                    topic = stringObjectJsonMap.getList_JsonMap("Topic");
                    setVarietyData(variety);
                } else if (mType.equals("2")) {
                    variety = stringObjectJsonMap.getList_JsonMap("Variety");
                    topic = stringObjectJsonMap.getList_JsonMap("Topic");
                    setTopicData(topic);
                }
            } else {
                MyUtils.toLo("数据为空");
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {

            ShowGetDataError.showNetError(SearchVarietyActivity.this);
        }

        // Clears both the loading indicator and the pull-to-refresh spinner, whichever one started
        // this request.
        @Override
        public void resultFinally(int tag, String info) {
            loadingToast.dismiss();
            pullToRefresh.onRefreshComplete();
        }
    };

    /**
     * On page 1, a null list becomes an empty one, so the adapter always has a list. The
     * empty-state view is shown when there are no rows. On later pages the rows are appended to
     * topicData and the existing adapter is notified.
     */
    private void setTopicData(List<JsonMap<String, Object>> mdata) {
        if (padIndex == 1) {
            topicData = mdata != null ? mdata : new ArrayList<JsonMap<String, Object>>();
            topicListViewAdapter = new TopicListViewAdapter(this, mType,topicData);
            searchVaritey.setAdapter(topicListViewAdapter);
            topicListViewAdapter.notifyDataSetChanged();
            if (topicData != null && topicData.size() != 0) {
                llNoData.setVisibility(View.GONE);
                searchVaritey.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.type));
                searchVaritey.setVisibility(View.GONE);
            }
        } else {
            // This throws if the first page loaded in this tab was not page 1.
            topicData.addAll(mdata);
            topicListViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Same page-1 replace and later-page append rule as setTopicData, for the type "1" tab. For
     * example, 10 rows on page 1 plus 10 on page 2 leave varietyData with 20 rows under one
     * adapter.
     */
    private void setVarietyData(List<JsonMap<String, Object>> mdata) {
        if (padIndex == 1) {
            varietyData = mdata != null ? mdata : new ArrayList<JsonMap<String, Object>>();
            hotVarietyListViewAdapter = new HotVarietyListViewTwoAdapter(this, varietyData,mType);
            searchVaritey.setAdapter(hotVarietyListViewAdapter);
            hotVarietyListViewAdapter.notifyDataSetChanged();
            if (varietyData != null && varietyData.size() != 0) {
                llNoData.setVisibility(View.GONE);
                searchVaritey.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.variety));
                searchVaritey.setVisibility(View.GONE);
            }
        } else {
            varietyData.addAll(mdata);
            hotVarietyListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests up to 100 results in one call, using pageIndex and no type, then replaces the
     * variety adapter's rows with the Variety list from the first element of the reply.
     */
    public void getUploadVariety() {
        Map<String, Object> keyMap = new HashMap<String, Object>();
        keyMap.put("userId", getMyApplication().getUserId_2());
        keyMap.put("pageIndex", pageIndex);
        keyMap.put("pageSize", 100);
        keyMap.put("keywords",searchName );
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity info) {
                String code = info.getCode();
                String msg = info.getMsg();
                info.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(info.getInfo());
                MyUtils.toLo(info.getInfo());
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    List<JsonMap<String, Object>> Variety = list_jsonMap.get(0).getList_JsonMap("Variety");
                    hotVarietyListViewAdapter.setData(Variety);
                } else {
                    MyUtils.toLo("数据为空");
                }
            }
            @Override
            public void resultReturnError(int tag, Response call, Exception response) {
                ShowGetDataError.showNetError(SearchVarietyActivity.this);
            }
            @Override
            public void resultFinally(int tag, String info) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_SearchVarirty, "data", keyMap, TAG_MALL_PAGER);
    }
    /**
     * Each tab switch sets padIndex back to 1, so the reply builds a fresh adapter for the new
     * type instead of appending to the other tab's list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.variety_tv:
                mType = "1";
                sort = "1";
                varietyTv.setTextColor(getResources().getColor(R.color.app_main_color));
                topicTv.setTextColor(getResources().getColor(R.color.color_88888));
                padIndex = 1;
                getMallData(searchName, sort);
                break;
            case R.id.topic_tv:
                mType = "2";
                sort = "2";
                varietyTv.setTextColor(getResources().getColor(R.color.color_88888));
                topicTv.setTextColor(getResources().getColor(R.color.app_main_color));
                padIndex = 1;
                getMallData(searchName, sort);
                break;
            case R.id.iv_search_return:
                finish();
                break;
        }
    }


    /**
     * Runs for any editor action from the input box. It reads the trimmed text, restarts at page 1
     * in the current tab and then toggles the keyboard. Returning false leaves the default editor
     * handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchName = varietyInputName.getText().toString().trim();
        padIndex = 1 ;
        getMallData(searchName, sort);
        hintKbOne();
        return false;
    }
    /**
     * toggleSoftInput flips the keyboard's current visibility instead of forcing it hidden, and it
     * is skipped when the manager reports no active input.
     */
    private void hintKbOne() {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //如果开启
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
