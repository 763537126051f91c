/*
 * Shows product search results for a keyword in a grid, lets the user re-sort them by sales, price
 * or rating, and loads further pages when the list is pulled up from the bottom. onCreate reads
 * the keyword and starts a sales-ordered search. goSearch is reached from the three sort headers,
 * the keyboard search key and onCreate; it resets to page 1, repaints the header colours and arrow
 * icons, and calls getSearchData. getSearchData posts the sort type, direction, page and keyword,
 * and its callback hands each page to setSearchResultData, which appends it to searshData and
 * rebuilds the grid adapter. OrderType, CurrutPage, searchkey and the three direction flags are
 * shared fields that callers set before each request.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import software.alsanex.variety.adapter.SearchResult;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;

public class SearchResultActivity extends PublicTopActivity {

    @InjectView(R.id.variety_input_name)
    EditText varietyInputName;

    @InjectView(R.id.iv_search_return)
    ImageView ivSearchReturn;

    // 待搜索的关键词
    private String searchkey;
    /**
     * The click attribute routes taps on this header to goSearch, which tells the three headers
     * apart by view id.
     */
    @ViewInject(click = "goSearch", id = R.id.rl_sale)
    RelativeLayout rlSaleNumber;
    @ViewInject(id = R.id.sale_up_iv)
    ImageView ivSaleUp;
    @ViewInject(id = R.id.sale_down_iv)
    ImageView ivSaleDown;
    @ViewInject(click = "goSearch", id = R.id.rl_money)
    RelativeLayout rlMoneyNumber;
    @ViewInject(id = R.id.iv_momey_height)
    ImageView ivMoneyTop;
    @ViewInject(id = R.id.iv_momey_low)
    ImageView ivMoneybot;
    @ViewInject(click = "goSearch", id = R.id.rl_ping)
    RelativeLayout rlPingNumber;
    @ViewInject(id = R.id.iv_ping_height)
    ImageView ivPingTop;
    @ViewInject(id = R.id.iv_ping_low)
    ImageView ivPingBot;

    /**
     * Item positions in this grid index straight into searshData, because every adapter is built
     * over that list.
     */
    @ViewInject(id = R.id.search_result)
    private GridViewNoScroll mGridView;

    /**
     * These must equal the literals goSearch writes into OrderType (0, 1, 3). onRefresh switches
     * on them, and a value matching no case still bumps the page but sends no request.
     */
    private static final int TYPE_SALE = 0;
    private static final int TYPE_MONEY = 1;
    private static final int TYPE_PING = 3;
    // 当前页码
    private int CurrutPage;

    // 排序方式
    boolean saleNumber = true;
    /**
     * Direction sent on the next price-header tap. It is flipped after each tap, so taps alternate
     * between true and false. Tapping sales, or the first rating branch, resets it to true.
     */
    private boolean moneyNumber;
    /**
     * Direction sent on the next rating-header tap, flipped after each tap in the same way; sales
     * and price taps reset it to true.
     */
    private boolean pingNumber;

    @ViewInject(id = R.id.ll_have_search)
    LinearLayout llhaveSearch;
    @ViewInject(id = R.id.ll_no_search)
    RelativeLayout rlNoSrearch;
    @ViewInject(id = R.id.search_by_sale_number)
    TextView tvSaleNumber;
    @ViewInject(id = R.id.search_by_money_number)
    TextView tvMoneyNumber;
    @ViewInject(id = R.id.search_by_ping_number)
    TextView tvPingNumber;

    // 排序类型：0 销量，1 价格，3 评分
    private int OrderType;

    // 定义adapter
    private SearchResult adapter;
    /**
     * Rows of every page loaded for the current sort. goSearch sets it to null before each page-1
     * request, so the next result starts a fresh list.
     */
    private List<JsonMap<String, Object>> searshData;
    private ArrayList<JsonMap<String, Object>> jsonMaps;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_varil);
        // Binds varietyInputName and ivSearchReturn through the generated injector. It must follow
        // setContentView so the ids can be found.
        ButterKnife.inject(this);

        // 获取搜索关键词
        Intent intent = getIntent();
        // The keyword arrives as the "msg1" extra; it becomes searchkey and the initial text of
        // the input box.
        String keyword = intent.getStringExtra("msg1");
        // With saleNumber false, the goSearch call below takes its else branch, which sends
        // Sequence false and shows the sales down arrow. Price and rating start at true, so their
        // first tap sends true.
        moneyNumber = true;
        pingNumber = true;
        saleNumber = false;
        tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
        tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
        tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
        ivMoneybot.setImageResource(R.drawable.lowest_unselect);
        ivPingBot.setImageResource(R.drawable.lowest_unselect);
        ivMoneyTop.setImageResource(R.drawable.highest_unselect);
        ivPingTop.setImageResource(R.drawable.highest_unselect);
        ivSaleDown.setImageResource(R.drawable.lowest_unselect);
        ivSaleUp.setImageResource(R.drawable.lowest_unselect);



        ivSearchReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These are set before the first request because getSearchData reads OrderType, CurrutPage
        // and searchkey from fields rather than from arguments.
        OrderType = 0;
        CurrutPage = 1;
        searchkey = keyword;
        goSearch(rlSaleNumber);

        varietyInputName.setText(keyword);

        // 软键盘搜索键触发搜索
        varietyInputName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action lets the editor's default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) varietyInputName.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    SearchResultActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // The trimmed input replaces searchkey, and the search restarts at page 1 in
                    // sales order, whichever header was active before.
                    searchkey = varietyInputName.getText().toString().trim();
                    CurrutPage = 1;
                    // 进行搜索
                    goSearch(rlSaleNumber);
                    return true;
                }

                return false;
            }
        });
        scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page goes up before the request, and the direction of the current OrderType
                // is sent. Price and rating flags were already flipped after the first request, so
                // their negation is sent to keep the direction page 1 used.
                CurrutPage++;
                switch (OrderType) {
                    case TYPE_MONEY:
                        getSearchData(!moneyNumber);
                        break;
                    case TYPE_SALE:
                        getSearchData(saleNumber);
                        break;
                    case TYPE_PING:
                        getSearchData(!pingNumber);
                        break;

                }
            }
        });
        // Pulling is only allowed from the bottom, so the refresh gesture serves as load-next-page
        // in onRefresh.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // 为gridview 设置点击监听

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searshData is null between a new sort request and its response, so taps in that
                // window are ignored instead of indexing a discarded list.
                if (searshData == null) {
                    return;
                }
                // The tapped row's ProductId is handed to ProductInfoActivity under its pid key.
                String id1 = searshData.get(position).getString("ProductId");
                Intent intent = new Intent(SearchResultActivity.this, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid, id1);
                startActivity(intent);
            }
        });
    }

    PullToRefreshScrollView scrollview;

    /**
     * 搜索 开始搜索
     *
     * @param view
     */
    public void goSearch(View view) {

        switch (view.getId()) {
            case R.id.rl_sale:
                // Choosing sales resets the price and rating flags to true, so their next tap
                // starts from Sequence true.
                searshData = null;
                moneyNumber = true;
                pingNumber = true;

                if (saleNumber) {
                    tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                    tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivSaleUp.setImageResource(R.drawable.highest_select);
                    ivSaleDown.setImageResource(R.drawable.lowest_unselect);
                    OrderType = 0;
                    CurrutPage = 1;
                    getSearchData(saleNumber);
                } else {
                    pingNumber = true;
                    tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                    tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);

                    OrderType = 0;
                    CurrutPage = 1;
                    getSearchData(saleNumber);
                    ivSaleUp.setImageResource(R.drawable.highest_unselect);
                    ivSaleDown.setImageResource(R.drawable.lowest_select);
                }
                break;

            case R.id.rl_money:
                searshData = null;
                if (moneyNumber) {
                    // Leaving rating resets pingNumber, so its next tap starts from true.
                    pingNumber = true;
                    tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvMoneyNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                    tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_select);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivSaleUp.setImageResource(R.drawable.highest_unselect);
                    ivSaleDown.setImageResource(R.drawable.lowest_unselect);
                    OrderType = 1;
                    CurrutPage = 1;
                    getSearchData(moneyNumber);
                    // The flag is flipped after the request, so the next tap on this header
                    // reverses direction and onRefresh recovers the value that was sent by
                    // negating it.
                    moneyNumber = moneyNumber ? false : true;

                } else {
                    pingNumber = true;
                    tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvMoneyNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                    tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    ivMoneybot.setImageResource(R.drawable.lowest_select);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivSaleUp.setImageResource(R.drawable.highest_unselect);
                    ivSaleDown.setImageResource(R.drawable.lowest_unselect);
                    OrderType = 1;
                    CurrutPage = 1;
                    getSearchData(moneyNumber);
                    moneyNumber = moneyNumber ? false : true;
                }

                break;

            case R.id.rl_ping:
                searshData = null;
                if (pingNumber) {
                    moneyNumber = true;
                    tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_select);
                    ivSaleUp.setImageResource(R.drawable.highest_unselect);
                    ivSaleDown.setImageResource(R.drawable.lowest_unselect);
                    OrderType = 3;
                    CurrutPage = 1;
                    getSearchData(pingNumber);
                    pingNumber = pingNumber ? false : true;
                } else {
                    // In this branch the price flag is set to false, so the next price tap sends
                    // Sequence false.
                    moneyNumber = false;
                    tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_select);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivSaleUp.setImageResource(R.drawable.highest_unselect);
                    ivSaleDown.setImageResource(R.drawable.lowest_unselect);
                    OrderType = 3;
                    CurrutPage = 1;
                    getSearchData(pingNumber);
                    pingNumber = pingNumber ? false : true;
                }

                break;
        }
    }

    /***
     * 搜索数据
     *
     * @param sequence 排序顺序
     */
    private void getSearchData(boolean sequence) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("OrderType", OrderType);
        params.put("Sequence", sequence);

        params.put("PageIndex", CurrutPage);
        params.put("PageSize", 10);
        params.put("KeyWords", searchkey);
        params.put("StrCategoryIds", "");

        // Logs the request parameters as JSON.
        MyUtils.toLo("用户的搜索请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int requestWhat, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                // Any code other than "0" shows the server message and, on page 1, the empty
                // panel. Execution then continues and still parses whatever info came back.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                    if (CurrutPage == 1) {
                        llhaveSearch.setVisibility(View.GONE);
                        rlNoSrearch.setVisibility(View.VISIBLE);
                    }
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                // On page 1 an empty or missing list clears the grid; on later pages it changes
                // nothing, so extra pulls past the last page leave the grid as it is.
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    if (CurrutPage == 1) {
                        setSearchResultData(new ArrayList<JsonMap<String, Object>>());
                    }
                    return;
                }
                setSearchResultData(list_jsonMap);
            }

            @Override
            public void resultReturnError(int requestWhat, Response response, Exception e) {
                ShowGetDataError.showNetError(SearchResultActivity.this);
                if (adapter == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void resultFinally(int requestWhat, String resultMsg) {
                loadingToast.dismiss();
                scrollview.onRefreshComplete();
            }
        });

        // Request tag passed through to the callbacks, which do not check requestWhat.
        final int TAG_MALL_PAGEY = 123;
        getDataUtil.doPost(GetDataConfing.Action_GetReash, "data", params, TAG_MALL_PAGEY);
    }


    /**
     * 显示搜索到的结果
     *
     * @param list
     */
    public void setSearchResultData(List<JsonMap<String, Object>> list) {

        int wid = 0;
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int chang = dip2px(this, 30);
        // Item width passed to the adapter is the screen width less 30dp; for example, 1080 px at
        // density 3 gives 1080 − 90 = 990.
        wid = width - chang;
        // 用来记录，搜索的数据
        if (searshData == null || searshData.size() == 0) {
            searshData = new ArrayList<JsonMap<String, Object>>();
            searshData.addAll(list);

        } else {
            searshData.addAll(list);
        }
        adapter = new SearchResult(this, searshData,
                R.layout.item_type_daily_gridview,

                new String[]{

                },

                new int[]{

                },
                R.mipmap.index_120,
                wid);

        mGridView.setAdapter(adapter);
        // Only page 1 switches between the result and empty panels; later pages keep the panels as
        // page 1 left them.
        if (CurrutPage == 1) {
            if (searshData != null && searshData.size() != 0) {
                llhaveSearch.setVisibility(View.VISIBLE);
                rlNoSrearch.setVisibility(View.GONE);
            } else {
                llhaveSearch.setVisibility(View.GONE);
                rlNoSrearch.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 30dp at density 1.5 gives 45.5, truncated to 45, and at density 2.0 gives 60.5,
     * truncated to 60.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Handles results from the GetServicesDataUtil request style. When the request is ok and
     * ShowGetDataError.isOkAndCodeIsNot1 returns true, it reads the list under "Info" and shows
     * it; otherwise, on page 1, it shows the empty panel. Except for a network error with no
     * adapter, every outcome then makes the empty panel visible and ends the pull refresh.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {


        @Override
        public void onLoaded(GetServicesDataQueue getServicesDataQueue) {
            MyUtils.toLo("搜错返回的数据" + getServicesDataQueue.getInfo());

            if (getServicesDataQueue.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(SearchResultActivity.this, getServicesDataQueue.getInfo())) {


                    List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getJsonMap_List_JsonMap(getServicesDataQueue.getInfo(), "Info");
                    setSearchResultData(jsonMap_list_jsonMap);

                } else {
                    if (CurrutPage == 1) {
                        llhaveSearch.setVisibility(View.GONE);
                        rlNoSrearch.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ShowGetDataError.showNetError(SearchResultActivity.this);
                if (adapter == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
            rlNoSrearch.setVisibility(View.VISIBLE);
            scrollview.onRefreshComplete();
        }
    };

}
