/*
 * Shows the headline list for the current user. On creation it posts UserInfoId to the headline
 * action, reads the first object of the parsed Info array, and passes its SuperStarAndVarietyList
 * to setAllHeadlineData. That method switches between the list and the empty-state panel and
 * installs a fresh adapter. A swipe raises partIndex and repeats getMallData, where partIndex 1
 * marks the first load, the only one that shows the loading toast and changes panel visibility.
 * getUPUpload and getUpload post the same request but feed the result into the existing adapter
 * through setData.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MyAllHeadlineListViewAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class AllHeadlineActivity extends PublicTopActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Distinct request tags handed to doPost: PAGEE by getUPUpload, PAGER by getMallData, PAGEL by
     * getUpload. The callbacks' switches on TAG take no action for any of them, so the tag does
     * not change how a response is handled.
     */
    private static final int TAG_MALL_PAGEE = 0x1303;
    private static final int TAG_MALL_PAGER = 0x11D8;
    private static final int TAG_MALL_PAGEL = 0xD76F;
    /**
     * Starts at 1 for the first load and goes up by one on each swipe. The request params carry
     * only UserInfoId, so partIndex changes only the local handling, not what is fetched.
     */
    private int partIndex = 1;
    /**
     * Replaced by each setAllHeadlineData call and null until a successful getMallData response
     * with at least one Info object reaches that method.
     */
    private MyAllHeadlineListViewAdapter myAllHeadlineListViewAdapter;
    @InjectView(R.id.all_item_headline_listivew)
    ListView allItemHeadlineListivew;
    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_headline);
        // Binding needs the layout set on the line above; without it findRequiredView finds none
        // of the ids and fails.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.all_headline, false, 0, false, 0, null);
        // The first load runs with partIndex still 1, so it shows the loading toast and chooses
        // between the list and the empty panel.
        getMallData();
        initData();
    }

    private void initData() {
        // A swipe advances partIndex before reloading. The first swipe therefore runs getMallData
        // with partIndex 2: no loading toast and no change of panel visibility, but
        // setAllHeadlineData still replaces the adapter with the new list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                partIndex++;
                getMallData();
            }
        });
    }

    /**
     * Posts the same headline request as getMallData under another tag. On success it feeds only a
     * non-empty SuperStarAndVarietyList into the existing adapter with setData; a missing or empty
     * list just logs. It touches neither the loading toast nor the refresh spinner, and it expects
     * myAllHeadlineListViewAdapter to be set already.
     */
    public void getUPUpload() {
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", getMyApplication().getUserId_2());
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int TAG, SingletEntity mSingletEntity) {

                switch (TAG) {
                    case TAG_MALL_PAGEE:
                        break;
                    case TAG_MALL_PAGEL:
                        break;
                    case TAG_MALL_PAGER:
                        break;
                }
                String Code = mSingletEntity.getCode();
                String Msg = mSingletEntity.getMsg();
                String Info = mSingletEntity.getInfo();
                // A non-zero Code is shown as a toast, but Info is still parsed, so one response
                // can both toast an error and update the list.
                if (!"0".equals(Code)) {
                    toast.showToast(Msg);
                }
                // Info is read as a JSON array whose first object holds SuperStarAndVarietyList;
                // only element 0 is used.
                List<JsonMap<String, Object>> DataJsonMap = JsonParseHelper.getList_JsonMap(mSingletEntity.getInfo());
                MyUtils.toLo(mSingletEntity.getInfo());
                if (DataJsonMap == null || DataJsonMap.size() == 0) {
                    MyUtils.toLo("数据为空");
                } else {
                    List<JsonMap<String, Object>> superStarAndVarietyList = DataJsonMap.get(0).getList_JsonMap("SuperStarAndVarietyList");
                    if (superStarAndVarietyList == null || superStarAndVarietyList.size() == 0) {
                        MyUtils.toLo("数据为空");
                    } else {
                        myAllHeadlineListViewAdapter.setData(superStarAndVarietyList);

                    }
                }
            }

            @Override
            public void resultReturnError(int TAG, Response response, Exception e) {
                // A failed request shows the shared network error message and leaves the list and
                // panels as they were.
                ShowGetDataError.showNetError(AllHeadlineActivity.this);
            }

            @Override
            public void resultFinally(int TAG, String Msg) {
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_all_headline, "data", params, TAG_MALL_PAGEE);
    }


    /**
     * Main load: shows the loading toast only while partIndex is 1. On success it passes the first
     * object's SuperStarAndVarietyList, which may be null, to setAllHeadlineData.
     */
    private void getMallData() {
        if (partIndex == 1) {
            loadingToast.show();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", getMyApplication().getUserId_2());
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int TAG, SingletEntity mSingletEntity) {
                switch (TAG) {
                    case TAG_MALL_PAGEE:
                        break;
                    case TAG_MALL_PAGEL:
                        break;
                    case TAG_MALL_PAGER:
                        break;
                }
                String Code = mSingletEntity.getCode();
                String Msg = mSingletEntity.getMsg();
                String Info = mSingletEntity.getInfo();
                // A non-zero Code on the first load shows the empty panel with the headline hint.
                // If Info still parses into a non-empty list, setAllHeadlineData below switches
                // back to the list.
                if (!"0".equals(Code)) {
                    toast.showToast(Msg);
                    if (partIndex == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.toutiao));
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                }
                List<JsonMap<String, Object>> DataJsonMap = JsonParseHelper.getList_JsonMap(mSingletEntity.getInfo());
                MyUtils.toLo(mSingletEntity.getInfo());
                // A missing Info, or one that parses to no objects, only logs and leaves the views
                // and the adapter unchanged.
                if (DataJsonMap == null || DataJsonMap.size() == 0) {
                    MyUtils.toLo("数据为空");
                } else {
                    List<JsonMap<String, Object>> superStarAndVarietyList = DataJsonMap.get(0).getList_JsonMap("SuperStarAndVarietyList");
                    setAllHeadlineData(superStarAndVarietyList);
                }
            }

            @Override
            public void resultReturnError(int TAG, Response response, Exception e) {
                ShowGetDataError.showNetError(AllHeadlineActivity.this);
            }

            @Override
            public void resultFinally(int TAG, String Msg) {
                // Clears both progress indicators: the loading toast, which is shown only on the
                // first load, and the spinner started by a swipe.
                loadingToast.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_all_headline, "data", params, TAG_MALL_PAGER);
    }

    /**
     * 设置头条数据
     *
     * @param superStarAndVarietyList
     */
    private void setAllHeadlineData(List<JsonMap<String, Object>> superStarAndVarietyList) {
        // Visibility is decided only on the first load. A non-empty list shows the refresh layout
        // and hides the panel; a null or empty list shows the panel with the headline hint. Later
        // loads keep the current visibility.
        if (partIndex == 1) {
            if (superStarAndVarietyList != null && superStarAndVarietyList.size() != 0) {
                llNoData.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.toutiao));
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
        // Each call builds a new adapter around the received list, even a null one, so a refresh
        // replaces the shown items instead of appending. getUPUpload and getUpload rely on this
        // adapter.
        myAllHeadlineListViewAdapter = new MyAllHeadlineListViewAdapter(AllHeadlineActivity.this, superStarAndVarietyList);
        allItemHeadlineListivew.setAdapter(myAllHeadlineListViewAdapter);
    }

    /**
     * Like getUPUpload, but it also sets panel visibility on every call, not just the first. A
     * non-zero Code with partIndex 1 shows the empty panel, and a parsed list picks panel or list
     * by its size. The list, even when null or empty, then goes to the existing adapter's setData.
     */
    public void getUpload() {
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", getMyApplication().getUserId_2());
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int TAG, SingletEntity mSingletEntity) {
                switch (TAG) {
                    case TAG_MALL_PAGEE:
                        break;
                    case TAG_MALL_PAGEL:
                        break;
                    case TAG_MALL_PAGER:
                        break;
                }
                String Code = mSingletEntity.getCode();
                String Msg = mSingletEntity.getMsg();
                String Info = mSingletEntity.getInfo();
                if (!"0".equals(Code)) {
                    toast.showToast(Msg);
                    if (partIndex == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.toutiao));
                        swipeRefreshLayout.setVisibility(View.GONE);

                    }
                }
                List<JsonMap<String, Object>> DataJsonMap = JsonParseHelper.getList_JsonMap(mSingletEntity.getInfo());
                MyUtils.toLo(mSingletEntity.getInfo());
                if (DataJsonMap == null || DataJsonMap.size() == 0) {
                    MyUtils.toLo("数据为空");
                } else {
                    List<JsonMap<String, Object>> superStarAndVarietyList = DataJsonMap.get(0).getList_JsonMap("SuperStarAndVarietyList");
                    if (superStarAndVarietyList == null || superStarAndVarietyList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.toutiao));
                        swipeRefreshLayout.setVisibility(View.GONE);

                    } else {
                        llNoData.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    myAllHeadlineListViewAdapter.setData(superStarAndVarietyList);
                }
            }

            @Override
            public void resultReturnError(int TAG, Response response, Exception e) {
                ShowGetDataError.showNetError(AllHeadlineActivity.this);
            }

            @Override
            public void resultFinally(int TAG, String Msg) {
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_all_headline, "data", params, TAG_MALL_PAGEL);
    }

    @Override
    public void onRefresh() {
        getMallData();
    }


}
