/*
 * Shows two server-backed areas on one screen: a list of varieties, either hot (mdata 1) or
 * followed by the user (mdata 0), and below it a paged grid of latest topics. getMallData fills
 * the list through callBack_allDataIndexs, and getSPData fills the grid through
 * callBack_DataIndexs. Each successful response stores its raw info string in its own
 * SharedPreferences file. When a request fails, the callback renders that cached string, or
 * retries once if nothing is cached. Tab clicks, pull-to-refresh and load-more set mdata and the
 * page counters chaseIndex and chaseVarietyIndex before calling the fetches, because the request
 * parameters and the replace-or-append choice are read from those fields.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.HotVarietyAdapter;
import software.alsanex.variety.adapter.MallPagerFoolterFiveAdapter;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.MyHomeListView;

/**
 * The activity is its own click listener for the tabs and the square entry, and the swipe layout
 * calls onRefresh and onLoadMore on it.
 */
public class ChasingVarietyActivity extends PublicTopActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @InjectView(R.id.hot_variety)
    TextView hotVariety;
    @InjectView(R.id.my_variety)
    TextView myVariety;
    @InjectView(R.id.rl_tab)
    RelativeLayout rlTab;
    @InjectView(R.id.varitey_listview)
    MyHomeListView variteyListview;
    @InjectView(R.id.latest_topic_grid_view)
    GridViewNoScroll latestTopicGridView;
    @InjectView(R.id.ll_latest_topic)
    LinearLayout llLatestTopic;
    @InjectView(R.id.activity_chasing_variety)
    LinearLayout activityChasingVariety;
    @InjectView(R.id.variety_square)
    RelativeLayout varietySquare;
    private MallPagerFoolterFiveAdapter mallPagerFoolterFiveAdapter;
    /**
     * Also sent as isHot with the grid request and used to choose which key of the list response
     * is read: 1 reads HotVariety and 0 reads FollowVariety.
     */
    private int mdata;//选择我关注或者热门标记
    //热门综艺接口
    private static final int TAG_MALL_PAGER = 1002;
    private HotVarietyAdapter hotVarietyAdapter;
    /**
     * These hold the list currently given to hotVarietyAdapter, so later pages can be appended in
     * place and shown with notifyDataSetChanged.
     */
    private List<JsonMap<String, Object>> postData;
    private List<JsonMap<String, Object>> followData;
    //总的数据接口
    private static final int TAG_MALL_PAGEK = 0x441;
    /**
     * The grid's backing list; onItemClick maps a clicked position to an entry through it, so it
     * must stay in the same order as the adapter's items.
     */
    private List<JsonMap<String, Object>> mtempData;
    @InjectView(R.id.swipe_target)
    ScrollView scrollVariety;
    @InjectView(R.id.item_fooview)
    RelativeLayout itemFooview;
    /**
     * Page number for the grid request. onLoadMore advances it, and refresh and tab changes reset
     * it to 1.
     */
    private int chaseVarietyIndex = 1;
    /**
     * Page number sent with the list request; the tab clicks reset it to 1.
     */
    private int chaseIndex = 1;
    /**
     * Page size, sent as the string "10" with both requests.
     */
    private String chaseVarietySize = "10";
    @InjectView(R.id.infoaction_swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private static final int TAG_MALL_PAGE = 0x22b;
    /**
     * Backing list for the grid when it is filled through getUploadGridview and setDgetData.
     */
    private List<JsonMap<String, Object>> msData;
    /**
     * Each cache file holds one key: "chasing" in chasing_variety holds the list response info,
     * and "tpye" in chasing_type holds the grid response info.
     */
    private SharedPreferences chasing_variety;
    private SharedPreferences.Editor edit_chasing;
    private SharedPreferences chasing_type;
    private SharedPreferences.Editor edit_type;
    /**
     * The retry flags are set on the first failure that finds no cache and cleared on the next
     * success, so each request retries at most once between successes.
     */
    private boolean chasingRetried;
    private boolean tpyeRetried;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chasing_variety);
        // Views must be bound before initData, which sets adapters and listeners on them.
        ButterKnife.inject(this);
        // The screen opens on the hot tab.
        mdata = 1;
        initData();
        // The preference files and editors are opened before the first fetches because both
        // callbacks read and write them.
        chasing_variety = getSharedPreferences("chasing_variety", MODE_PRIVATE);
        chasing_type = getSharedPreferences("chasing_type", MODE_PRIVATE);
        edit_chasing = chasing_variety.edit();
        edit_type = chasing_type.edit();
        //获取data
        getMallData();
        //获取首页data
        getSPData();
        // The title bar's click listener opens the search screen.
        setAllTitle(false, R.string.zhui_zongyi, true, R.mipmap.index_search, false, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChasingVarietyActivity.this, SearchVarietyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Renders the cached list response after a network failure, using the same rules as a live
     * success. It reads the first entry, picks HotVariety or FollowVariety by mdata, and shows the
     * footer only when there are more than four items: 5 items show it, 4 hide it. An empty list
     * shows the network error instead.
     */
    private void setChasingData(List<JsonMap<String, Object>> list) {
        if (list.size() == 0 || list == null) {
            ShowGetDataError.showNetError(ChasingVarietyActivity.this);
        } else {
            JsonMap<String, Object> firstInfo = list.get(0);
            if (mdata == 1) {
                List<JsonMap<String, Object>> hotVariety = firstInfo.getList_JsonMap("HotVariety");
                if (hotVariety.size() <= 4) {
                    itemFooview.setVisibility(View.GONE);
                } else {
                    itemFooview.setVisibility(View.VISIBLE);
                }
                sethotVarietyData(hotVariety);
            } else if (mdata == 0) {
                List<JsonMap<String, Object>> followVariety = firstInfo.getList_JsonMap("FollowVariety");
                if (followVariety.size() <= 4) {
                    itemFooview.setVisibility(View.GONE);
                } else {
                    itemFooview.setVisibility(View.VISIBLE);
                }
                setMyVarietyData(followVariety);
            }
        }
    }

    private void initData() {
        // The grid adapter is created once here. Later results go through its addItem and
        // addMoreItem methods rather than replacing it.
        mallPagerFoolterFiveAdapter = new MallPagerFoolterFiveAdapter(ChasingVarietyActivity.this);
        latestTopicGridView.setAdapter(mallPagerFoolterFiveAdapter);
        varietySquare.setOnClickListener(this);
        hotVariety.setOnClickListener(this);
        myVariety.setOnClickListener(this);
        // The footer opens the login screen when no user id is set. Otherwise it opens the full
        // listing and passes mdata as "sort", so that screen follows the current tab.
        itemFooview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId_2 = getMyApplication().getUserId_2();
                if (TextUtils.isEmpty(userId_2)) {
                    Intent intent = new Intent(ChasingVarietyActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ChasingVarietyActivity.this, AllHeadline2Activity.class);
                    intent.putExtra("sort", mdata);
                    startActivity(intent);
                }
            }
        });
        //加载更多--上拉
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //刷新--下拉
        swipeToLoadLayout.setOnRefreshListener(this);
        // Scrolls the outer scroll view to the top so the tabs show first.
        scrollVariety.fullScroll(ScrollView.FOCUS_UP);//焦点移到顶部

    }

    @Override
    public void onClick(View view) {
        // Handles the square entry and the two tabs.
        switch (view.getId()) {
            case R.id.variety_square:
                Intent intent = new Intent(ChasingVarietyActivity.this, VarieySquareActivity.class);
                startActivity(intent);
                break;
            case R.id.hot_variety:
                // Resetting both page counters to 1 makes the next results replace the list and
                // grid instead of appending to them; the colors mark the active tab.
                mdata = 1;
                chaseIndex = 1;
                chaseVarietyIndex = 1;
                hotVariety.setTextColor(getResources().getColor(R.color.app_main_color));
                myVariety.setTextColor(getResources().getColor(R.color.color_88888));
                getMallData();
                getSPData();
                break;
            case R.id.my_variety:
                String userId_2 = getMyApplication().getUserId_2();
                // The followed tab needs a logged-in user. Without a user id, the login screen
                // opens and mdata and the counters are left unchanged.
                if (TextUtils.isEmpty(userId_2)) {
                    Intent intent1 = new Intent(ChasingVarietyActivity.this, UserLoginActivity.class);
                    startActivity(intent1);
                } else {
                    mdata = 0;
                    chaseIndex = 1;
                    chaseVarietyIndex = 1;
                    hotVariety.setTextColor(getResources().getColor(R.color.color_88888));
                    myVariety.setTextColor(getResources().getColor(R.color.app_main_color));
                    getMallData();
                    getSPData();
                }
                break;
        }
    }

    //获取热门综艺和我关注的综艺数据
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            swipeToLoadLayout.setRefreshing(false);
            // A success re-enables the one retry that resultReturnError allows.
            chasingRetried = false;
            String code = entity.getCode();
            String msg = entity.getMsg();
            // A non-zero code shows the server message only past page 1. The info is still parsed
            // and shown either way.
            if (!"0".equals(code)) {
                if (chaseIndex != 1) {
                    toast.showToast(msg);
                }
            }
            List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            if (data.size() == 0 || data == null) {
                MyUtils.toLo("数据为空");
            } else {
                // The old cache is cleared with a synchronous commit before setChasing writes the
                // new info with apply, so the file never keeps the previous response next to the
                // new one.
                String chasing = chasing_variety.getString("chasing", null);
                if (!TextUtils.isEmpty(chasing)) {
                    edit_chasing.clear();
                    edit_chasing.commit();
                }
                setChasing(entity);
                JsonMap<String, Object> firstInfo = data.get(0);
                // The same tab branching and four-item footer threshold as setChasingData, applied
                // to the live response.
                if (mdata == 1) {
                    List<JsonMap<String, Object>> hotVariety = firstInfo.getList_JsonMap("HotVariety");
                    if (hotVariety.size() <= 4) {
                        itemFooview.setVisibility(View.GONE);
                    } else {
                        itemFooview.setVisibility(View.VISIBLE);
                    }
                    sethotVarietyData(hotVariety);
                } else if (mdata == 0) {
                    List<JsonMap<String, Object>> followVariety = firstInfo.getList_JsonMap("FollowVariety");
                    if (followVariety.size() <= 4) {
                        itemFooview.setVisibility(View.GONE);
                    } else {
                        itemFooview.setVisibility(View.VISIBLE);
                    }
                    setMyVarietyData(followVariety);
                }
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            swipeToLoadLayout.setRefreshing(false);
            ShowGetDataError.showNetError(ChasingVarietyActivity.this);
            // With no cached response the request is repeated once; further failures wait until
            // a later request succeeds.
            String chasing = chasing_variety.getString("chasing", null);
            if (TextUtils.isEmpty(chasing)) {
                if (!chasingRetried) {
                    chasingRetried = true;
                    getMallData();
                }
            } else {
                // The cached info is parsed and shown as if it were a live response.
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(chasing);
                setChasingData(list);
            }
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses the loading toast that getMallData showed.
            swipeToLoadLayout.setRefreshing(false);
            loadingToast.dismiss();
        }
    };

    /**
     * Shows the loading toast and posts the list request with the user id, chaseIndex and page
     * size; the response goes to callBack_allDataIndexs.
     */
    private void getMallData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", chaseIndex);
        params.put("pageSize", chaseVarietySize);
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_chasingVaritey, "data", params, TAG_MALL_PAGER);
    }

    /**
     * On page 1 the followed list replaces followData, and a new adapter is set on the list view.
     * On later pages the items are appended to followData and the adapter is notified; for
     * example, 10 held plus 3 new gives 13. An empty later page replaces the list with that empty
     * result.
     */
    private void setMyVarietyData(List<JsonMap<String, Object>> followVariety) {//我关注
        if (chaseIndex == 1) {
            followData = followVariety;
            hotVarietyAdapter = new HotVarietyAdapter(ChasingVarietyActivity.this, followData);
            variteyListview.setAdapter(hotVarietyAdapter);
            hotVarietyAdapter.notifyDataSetChanged();
        } else {
            if (followVariety == null || followVariety.size() == 0) {
                followData = followVariety;
                hotVarietyAdapter = new HotVarietyAdapter(ChasingVarietyActivity.this, followData);
                variteyListview.setAdapter(hotVarietyAdapter);
                hotVarietyAdapter.notifyDataSetChanged();
            } else {
                followData.addAll(followVariety);
                hotVarietyAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The same replace-or-append rules as setMyVarietyData, applied to postData for the hot tab.
     */
    private void sethotVarietyData(List<JsonMap<String, Object>> hotVariety) {//热门综艺
        if (chaseIndex == 1) {
            postData = hotVariety;
            hotVarietyAdapter = new HotVarietyAdapter(ChasingVarietyActivity.this, postData);
            variteyListview.setAdapter(hotVarietyAdapter);
            hotVarietyAdapter.notifyDataSetChanged();
        } else {
            if (hotVariety == null || hotVariety.size() == 0) {
                postData = hotVariety;
                hotVarietyAdapter = new HotVarietyAdapter(ChasingVarietyActivity.this, postData);
                variteyListview.setAdapter(hotVarietyAdapter);
                hotVarietyAdapter.notifyDataSetChanged();
            } else {
                postData.addAll(hotVariety);
                hotVarietyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the grid request for page chaseVarietyIndex. isHot carries mdata, so the grid follows
     * the active tab. The response goes to callBack_DataIndexs.
     */
    private void getSPData() {
        //加载提示
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", chaseVarietyIndex);
        params.put("pageSize", chaseVarietySize);
        params.put("isHot", mdata);//0 我关注  1热门
        GetDataUtil getDataUtil = new GetDataUtil(callBack_DataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_MallVaritey, "data", params, TAG_MALL_PAGEK);
    }

    /**
     * Handles the grid response. It also ends the load-more indicator that onLoadMore turned on.
     */
    GetDataUtil.ICallBackResult callBack_DataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            MyUtils.toLo("test=================resultReturnSuccess");
            swipeToLoadLayout.setLoadingMore(false);
            // A success re-enables the one retry that resultReturnError allows.
            tpyeRetried = false;
            String code = entity.getCode();
            String msg = entity.getMsg();
            // A non-zero code hides the grid section and keeps the cache; it still shows the
            // parsed info. The toast appears only on later pages.
            if (!"0".equals(code)) {
                if (chaseVarietyIndex != 1) {
                    toast.showToast(msg);
                }
                llLatestTopic.setVisibility(View.GONE);
            }
            // Only a zero code replaces the "tpye" cache, so a failed response never overwrites
            // the last good grid data.
            if ("0".equals(code)) {
                String tpye = chasing_type.getString("tpye", null);
                if (!TextUtils.isEmpty(tpye)) {
                    edit_type.clear();
                    edit_type.commit();
                }
                settpye(entity);
            }
            // The info is parsed and shown even when the code was non-zero;
            // setCommodityNameAdaptrer then decides the section's visibility from the resulting
            // list.
            List<JsonMap<String, Object>> mData = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            setCommodityNameAdaptrer(mData);
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(ChasingVarietyActivity.this);
            MyUtils.toLo("test=================resultReturnError");
            swipeToLoadLayout.setLoadingMore(false);
            String tpye = chasing_type.getString("tpye", null);
            // With no cached grid data the request repeats once until a later request succeeds.
            if (TextUtils.isEmpty(tpye)) {
                if (!tpyeRetried) {
                    tpyeRetried = true;
                    getSPData();
                }
            } else {
                // The cached grid data goes through the same paging path as a live result, so
                // chaseVarietyIndex still decides between replacing and appending.
                List<JsonMap<String, Object>> jsonMap = JsonParseHelper.getList_JsonMap(tpye);
                setTpyeData(jsonMap);
            }
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs the cleanup of both the loading toast and the load-more indicator.
            loadingToast.dismiss();
            MyUtils.toLo("test===============resultFinally");
            swipeToLoadLayout.setLoadingMore(false);
        }
    };

    /**
     * Page 1 makes mData the whole backing list and passes it to addItem. Later pages append to
     * mtempData and pass the whole accumulated list to addMoreItem: with page 1 of 10 and page 2
     * of 10, addMoreItem receives 20 entries. The section is shown only while the backing list is
     * non-empty.
     */
    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> mData) {
        if (chaseVarietyIndex == 1) {
            mtempData = mData;
            mallPagerFoolterFiveAdapter.addItem(mData);
        } else {
            mtempData.addAll(mData);
            mallPagerFoolterFiveAdapter.addMoreItem(mtempData);
        }
        if (mtempData.size() == 0 || mtempData == null) {
            llLatestTopic.setVisibility(View.GONE);
        } else {
            llLatestTopic.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.latest_topic_grid_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ChasingVarietyActivity.this, PostsDetailActivity.class);
        JsonMap<String, Object> jsonMap = mtempData.get(position);
        if (jsonMap == null) {
            toast.showToast("跳转失败");
        } else {
            String id1 = jsonMap.getStringNoNull("Id");
            String name = jsonMap.getStringNoNull("Name");
            String title = jsonMap.getStringNoNull("Title");
            intent.putExtra("msg1", id1);
            intent.putExtra("msg2", name);
            intent.putExtra("msg3", title);
            startActivity(intent);
        }

    }


    //热门综艺接口
    public void getUpload() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", chaseIndex);
        params.put("pageSize", chaseVarietySize);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String infos = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(infos);
                MyUtils.toLo(entity.getInfo());
                if (data.size() == 0 || data == null) {
                    MyUtils.toLo("数据为空");
                } else {
                    JsonMap<String, Object> firstInfo = data.get(0);
                    if (mdata == 1) {
                        List<JsonMap<String, Object>> hotVariety = firstInfo.getList_JsonMap("HotVariety");
                        if (hotVariety.size() <= 4) {
                            itemFooview.setVisibility(View.GONE);
                        } else {
                            itemFooview.setVisibility(View.VISIBLE);
                        }
                        hotVarietyAdapter.setData(hotVariety);
                    } else if (mdata == 0) {
                        List<JsonMap<String, Object>> followVariety = firstInfo.getList_JsonMap("FollowVariety");
                        if (followVariety.size() <= 4) {
                            itemFooview.setVisibility(View.GONE);
                        } else {
                            itemFooview.setVisibility(View.VISIBLE);
                        }
                        hotVarietyAdapter.setData(followVariety);
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ChasingVarietyActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // After the list request ends, the grid is reloaded from page 1.
                chaseVarietyIndex = 1;
                getSPData();
            }
        });
        //连接http接口
        getDataUtil.doPost(GetDataConfing.Action_chasingVaritey, "data", params, TAG_MALL_PAGER);
    }

    //总的数据接口
    public void getUploadGridview() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", chaseVarietyIndex);
        params.put("pageSize", chaseVarietySize);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> mData = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo(entity.getInfo());
                if (mData.size() == 0 || mData == null) {
                    MyUtils.toLo("数据为空");
                } else {
                    setDgetData(mData);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ChasingVarietyActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_MallVaritey, "data", params, TAG_MALL_PAGE);
    }


    /**
     * Null or empty input is ignored. Page 1 replaces msData, and later pages append and hand the
     * whole accumulated list to addMoreItem.
     */
    private void setDgetData(List<JsonMap<String, Object>> data) {
        if (data != null && data.size() != 0) {
            if (chaseVarietyIndex == 1) {
                msData = data;
                mallPagerFoolterFiveAdapter.addItem(msData);
            } else {
                msData.addAll(data);
                mallPagerFoolterFiveAdapter.addMoreItem(msData);
            }
        }
    }

    @Override
    public void onRefresh() {
        chaseVarietyIndex = 1;
        getMallData();
        getSPData();
    }

    @Override
    public void onLoadMore() {
        // Keeps the load-more indicator on while loading more. The grid callback later sets it back
        // to false.
        swipeToLoadLayout.setLoadingMore(true);
        // Advances the grid page by one and requests only the grid; the list is not reloaded.
        chaseVarietyIndex = chaseVarietyIndex + 1;
        getSPData();
    }

    /**
     * Stores the raw info string under "chasing"; apply writes it asynchronously.
     */
    public void setChasing(SingletEntity chasing) {
        edit_chasing.putString("chasing", chasing.getInfo());
        edit_chasing.apply();
    }

    /**
     * Stores the raw grid info string under "tpye"; apply writes it asynchronously.
     */
    public void settpye(SingletEntity tpye) {
        edit_type.putString("tpye", tpye.getInfo());
        edit_type.apply();
    }

    /**
     * Cached grid data follows the same paging rules as live data.
     */
    public void setTpyeData(List<JsonMap<String, Object>> tpyeData) {
        setCommodityNameAdaptrer(tpyeData);
    }
}
