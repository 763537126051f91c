/*
 * Shows a paged list in two categories, chosen by tabs, filled from POST requests that carry
 * pageIndex, pageSize 10 and modelType. onCreate binds the views, opens two SharedPreferences
 * files, sends the first page request and then wires the tab clicks and pull-up. getMallData pairs
 * with callBack_allDataIndexs for paging: page 1 replaces the list and later pages are appended to
 * it. getallData pairs with callBack_DataIndexs to reload page 1 after a tab switch. Both
 * callbacks read the shared index and sort fields at the moment a response arrives, and the raw
 * category-1 result is cached under "data" and used as a fallback when a request fails.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import software.alsanex.variety.adapter.UpVarietyAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyHomeListView;

public class UpVarietyActivity extends PublicTopActivity implements View.OnClickListener {
    @InjectView(R.id.top_iv_back)
    ImageView topIvBack;
    @InjectView(R.id.top_tv_title)
    TextView topTvTitle;
    @InjectView(R.id.top_iv_function)
    ImageView topIvFunction;
    @InjectView(R.id.top_tv_function)
    TextView topTvFunction;
    @InjectView(R.id.hot_variety12)
    TextView hotVariety12;
    @InjectView(R.id.my_variety12)
    TextView myVariety12;
    @InjectView(R.id.rl_tab12)
    RelativeLayout rlTab12;
    @InjectView(R.id.varitey_listview12)
    MyHomeListView variteyListview12;
    @InjectView(R.id.activity_up_variety)
    LinearLayout activityUpVariety;
    /**
     * Holds the list shown for category 1. Later pages are added to this list, and the adapter is
     * then notified.
     */
    private List<JsonMap<String, Object>> hotData;
    /**
     * Holds the list shown for category 2. It is handled in the same way as hotData.
     */
    private List<JsonMap<String, Object>> highlights;
    private List<JsonMap<String, Object>> ada;
    private UpVarietyAdapter upVarietyAdapter;
    /**
     * Tag passed with paged requests. The callbacks receive it but do not branch on it.
     */
    private static final int TAG_MALL_PAGER = 1056;
    /**
     * Opens the file "sp_demo". It caches the raw info string of the latest successful category-1
     * response under the key "data".
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    private SharedPreferences.Editor edit1;
    /**
     * Despite its name, this opens the file "mohouhuaxu", which setGson2 writes through edit1
     * under the key "demo".
     */
    private SharedPreferences sp_demo;
    /**
     * Category sent as modelType, either 1 or 2, set by the tab clicks. Starting at 1 makes the
     * first load category 1.
     */
    private int sort = 1;
    /**
     * Page number sent as pageIndex. It starts at 1 and only pull-up raises it. Switching tabs
     * resets it to 1 and requests page 1.
     */
    private int index = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_variety);
        // Injection must come before setAllTitle and initData, since both work on the bound views.
        ButterKnife.inject(this);
        this.setAllTitle(false, R.string.up_Variety, false, 0, false, 0, null);
        sp = getSharedPreferences("sp_demo", Context.MODE_PRIVATE);
        sp_demo = getSharedPreferences("mohouhuaxu", Context.MODE_PRIVATE);
        edit1 = sp_demo.edit();
        edit = sp.edit();
        // Sends page 1 of category 1, using the initial index and sort.
        getMallData();
        initData();
    }

    private void initData() {
        hotVariety12.setOnClickListener(this);
        myVariety12.setOnClickListener(this);
        // PULL_FROM_END makes only the pull-up at the bottom trigger a refresh, so
        // onPullDownToRefresh is left empty.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request is sent. A failed request moves the
                // counter back.
                index++;
                getMallData();
            }


        });

    }

    /**
     * 按当前页码和分类分页加载数据
     */
    private void getMallData() {
        // The loading toast shown here is dismissed in resultFinally.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // After two pull-ups, index is 3, so this asks for the third page of ten with the current
        // sort.
        params.put("pageIndex", index);
        params.put("pageSize", 10);
        params.put("modelType", sort);
        // A new GetDataUtil is built for each request, but every one reports to the same callback
        // field.
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_upvariety, "data", params, TAG_MALL_PAGER);
    }


    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer it = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A non-"0" code shows the server message. On page 1 it also replaces the list with
            // the empty-state text for the current category, but the info is still parsed below.
            if (!"0".equals(code)) {
                toast.showToast(msg);
                if (index == 1) {
                    if (sort == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.luzhixinxi));
                        pullToRefresh.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.jiemu));
                        pullToRefresh.setVisibility(View.GONE);
                    }

                }
            }

            List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            // For category 1, the cache is cleared and rewritten on every successful page. After a
            // pull-up to page 2, it holds only page 2's info. clear() removes every key in this
            // file, not just "data".
            if (data.size() != 0 && data != null) {
                if (sort == 1) {
                    String data_demo = sp.getString("data", null);
                    if (!TextUtils.isEmpty(data_demo)) {
                        //存在清除缓存
                        edit.clear();
                        edit.commit();
                    }
                    setGson(entity);
                    setHotVarietyData(data);
                } else {
                    setHotVarietyData2(data);
                }


            } else {
                MyUtils.toLo("数据为空");

            }


        }

        @Override
        public void resultReturnError(int tag, Response response, Exception excetion) {
            // A failed later page moves the counter back and keeps the current list. With no cached
            // data nothing is sent again until the next pull-up or tab switch.
            String data_demo = sp.getString("data", null);
            if (index > 1) {
                index--;
            } else if (!TextUtils.isEmpty(data_demo)) {
                if (sort == 1) {
                    List<JsonMap<String, Object>> mData = JsonParseHelper.getList_JsonMap(data_demo);
                    setHotVarietyData(mData);
                }
            }
            ShowGetDataError.showNetError(UpVarietyActivity.this);
            // This stops the pull indicator right away. resultFinally also calls it.
            pullToRefresh.onRefreshComplete();

        }


        @Override
        public void resultFinally(int tag, String s) {
            // Dismisses the loading toast from getMallData and ends the pull indicator.
            loadingToast.dismiss();
            pullToRefresh.onRefreshComplete();
        }
    };

    /**
     * Page 1 replaces hotData and the adapter and toggles the empty state. Any later page appends
     * non-empty data and notifies the existing adapter.
     */
    private void setHotVarietyData(List<JsonMap<String, Object>> data) {
        if (index == 1) {
            hotData = data;
            upVarietyAdapter = new UpVarietyAdapter(UpVarietyActivity.this, hotData, sort);
            variteyListview12.setAdapter(upVarietyAdapter);
            upVarietyAdapter.notifyDataSetChanged();
            if (hotData != null && hotData.size() != 0) {
                llNoData.setVisibility(View.GONE);
                pullToRefresh.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.luzhixinxi));
                pullToRefresh.setVisibility(View.GONE);

            }
        } else {
            if (data != null && data.size() != 0) {
                hotData.addAll(data);
                upVarietyAdapter.notifyDataSetChanged();
            } else {
                // On a later page, a null or empty list replaces hotData and the adapter, which
                // clears the items shown.
                hotData = data;
                upVarietyAdapter = new UpVarietyAdapter(UpVarietyActivity.this, hotData, sort);
                variteyListview12.setAdapter(upVarietyAdapter);
                upVarietyAdapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * The category-2 version of setHotVarietyData. It keeps the list in highlights and uses the
     * R.string.jiemu empty text.
     */
    private void setHotVarietyData2(List<JsonMap<String, Object>> data) {
        if (index == 1) {
            highlights = data;
            upVarietyAdapter = new UpVarietyAdapter(UpVarietyActivity.this, highlights, sort);
            variteyListview12.setAdapter(upVarietyAdapter);
            upVarietyAdapter.notifyDataSetChanged();
            if (highlights != null && highlights.size() != 0) {
                llNoData.setVisibility(View.GONE);
                pullToRefresh.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.jiemu));
                pullToRefresh.setVisibility(View.GONE);
            }
        } else {
            if (data != null && data.size() != 0) {
                highlights.addAll(data);
                upVarietyAdapter.notifyDataSetChanged();
            } else {
                highlights = data;
                upVarietyAdapter = new UpVarietyAdapter(UpVarietyActivity.this, highlights, sort);
                variteyListview12.setAdapter(upVarietyAdapter);
                upVarietyAdapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * commit writes the cached string synchronously, so the cache is already stored when the list
     * is shown.
     */
    private void setGson(SingletEntity entity) {
        edit.putString("data", entity.getInfo());
        edit.commit();
    }

    /**
     * Stores the raw info under "demo" in the second preferences file, through edit1.
     */
    private void setGson2(SingletEntity entity) {
        edit1.putString("demo", entity.getInfo());
        edit1.commit();
    }


    /**
     * Tag for tab-switch requests. callBack_DataIndexs does not branch on it either.
     */
    private static final int TAG_MALL_PAGE = 55151;

    @Override
    public void onClick(View v) {
        // Each tab sets sort, colors itself with the main color and the other tab grey, and
        // reloads page 1. Clicking the tab that is already selected reloads it again.
        switch (v.getId()) {
            case R.id.hot_variety12:
                sort = 1;
                hotVariety12.setClickable(true);
                hotVariety12.setTextColor(getResources().getColor(R.color.app_main_color));
                myVariety12.setTextColor(getResources().getColor(R.color.color_88888));
                getallData(sort);
                break;
            case R.id.my_variety12:
                sort = 2;
                myVariety12.setClickable(true);
                hotVariety12.setTextColor(getResources().getColor(R.color.color_88888));
                myVariety12.setTextColor(getResources().getColor(R.color.app_main_color));
                getallData(sort);
                break;
        }
    }

    // 切换分类后重新加载第一页
    private void getallData(int sort) {
        // Resetting index here, while pageIndex below is fixed at 1, makes the next pull-up ask
        // for page 2 of the new category.
        index = 1;
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", 1);
        params.put("pageSize", 10);
        params.put("modelType", sort);
        GetDataUtil getDataUtil = new GetDataUtil(callBack_DataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_upvariety, "data", params, TAG_MALL_PAGE);
    }

    /**
     * Unlike callBack_allDataIndexs, a non-"0" code here always shows the empty state, since every
     * request from this path is page 1. Results replace the list through setVarietyData or
     * setVarietyData2.
     */
    GetDataUtil.ICallBackResult callBack_DataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer it = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if (!"0".equals(code)) {
                toast.showToast(msg);
                if (sort == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.luzhixinxi));
                    pullToRefresh.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.jiemu));
                    pullToRefresh.setVisibility(View.GONE);
                }


            }
            List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            if (data.size() != 0 && data != null) {
                // Category-1 results are cached in the same way as on the paged path, so a later
                // failure can fall back to them.
                if (sort == 1) {
                    String data_demo = sp.getString("data", null);
                    if (!TextUtils.isEmpty(data_demo)) {
                        //存在清除缓存
                        edit.clear();
                        edit.commit();
                    }
                    setGson(entity);
                    setVarietyData(data);
                } else {
                    setVarietyData2(data);
                }


            } else {
                MyUtils.toLo("数据为空");

            }


        }

        @Override
        public void resultReturnError(int tag, Response response, Exception excetion) {
            ShowGetDataError.showNetError(UpVarietyActivity.this);
            pullToRefresh.onRefreshComplete();
            String data_demo = sp.getString("data", null);
            if (TextUtils.isEmpty(data_demo)) {
                // Without a cache this falls back to the paged request, which uses the current
                // index, reset to page 1 by the tab switch.
                getMallData();
            } else {
                // With a cache, the category-1 items are shown through setHotVarietyData. Index is
                // 1 here, so it replaces the list. For category 2, a stored cache leaves the
                // screen as it is.
                if (sort == 1) {
                    List<JsonMap<String, Object>> mData = JsonParseHelper.getList_JsonMap(data_demo);
                    setHotVarietyData(mData);
                }
            }
            ShowGetDataError.showNetError(UpVarietyActivity.this);
            pullToRefresh.onRefreshComplete();
        }


        @Override
        public void resultFinally(int tag, String s) {
            // Dismisses the toast shown by getallData and ends any pull indicator.
            loadingToast.dismiss();
            pullToRefresh.onRefreshComplete();
        }
    };

    /**
     * Always replaces the adapter with exactly this list and keeps it in hotData, so a later
     * pull-up appends to the list on screen.
     */
    private void setVarietyData(List<JsonMap<String, Object>> data) {
        hotData = data;
        upVarietyAdapter = new UpVarietyAdapter(UpVarietyActivity.this, data, sort);
        variteyListview12.setAdapter(upVarietyAdapter);
        // A null or empty list hides the scroll view and shows the category-1 empty text instead.
        if (data != null && data.size() != 0) {
            llNoData.setVisibility(View.GONE);
            pullToRefresh.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            noDataText.setText(getResources().getString(R.string.luzhixinxi));
            pullToRefresh.setVisibility(View.GONE);
        }

    }

    /**
     * This is the second-category version of setVarietyData. It also keeps the list in highlights.
     */
    private void setVarietyData2(List<JsonMap<String, Object>> data) {
        highlights = data;
        upVarietyAdapter = new UpVarietyAdapter(UpVarietyActivity.this, data, sort);
        variteyListview12.setAdapter(upVarietyAdapter);
        // Empty results show the R.string.jiemu text, which the category-2 paths use throughout.
        if (data != null && data.size() != 0) {
            llNoData.setVisibility(View.GONE);
            pullToRefresh.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            noDataText.setText(getResources().getString(R.string.jiemu));
            pullToRefresh.setVisibility(View.GONE);
        }

    }

    /**
     * Bound together with the other fields. The empty-state logic switches between llNoData and
     * pullToRefresh, and only one of them is shown at a time.
     */
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.no_data_text)
    TextView noDataText;

}
