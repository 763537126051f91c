/*
 * Shows a paged product search grid for a keyword taken from the launching Intent, with three sort
 * headers (sale, money, ping) that alternate direction on repeated clicks. Header clicks and the
 * keyboard's search action go through goSearch, which clears searshData, resets CurrutPage to 1,
 * redraws the header colors and arrows, and calls getSearchData. Pulling up from the end instead
 * increments CurrutPage and calls getSearchData without clearing, so later pages are appended.
 * getSearchData builds the request from the shared fields OrderType, the active direction flag,
 * CurrutPage and searchkey. Its success callback hands the parsed list to setSearchResultData,
 * which appends it, rebuilds the adapter and switches between the result view and the empty view.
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

public class SearchListActivity extends PublicTopActivity{

    /**
     * Request tag passed to doPost and handed back to each callback.
     */
    private static final int TAG_MALL_PAGEY = 123;
    @ViewInject(id = R.id.search_product)
    private EditText etSearchProduct;

    @ViewInject(click = "goBack", id = R.id.btn_back)
    ImageView btn_back;

    @ViewInject(click = "goSearch", id = R.id.rl_sale)
    RelativeLayout rlSaleNumber;
    @ViewInject(id = R.id.search_by_sale_number)
    TextView tvSaleNumber;
    @ViewInject(id = R.id.iv_momey_low)
    ImageView ivMoneybot;
    @ViewInject(id = R.id.iv_momey_height)
    ImageView ivMoneyTop;
    @ViewInject(id = R.id.iv_ping_low)
    ImageView ivPingBot;
    @ViewInject(id = R.id.iv_ping_height)
    ImageView ivPingTop;
    @ViewInject(id = R.id.sale_up_iv)
    ImageView ivSaleUp;
    @ViewInject(id = R.id.sale_down_iv)
    ImageView ivSaleDown;
    @ViewInject(click = "goSearch" ,id = R.id.rl_money)
    RelativeLayout rlMoneyNumber;
    @ViewInject(id = R.id.search_by_money_number)
    TextView tvMoneyNumber;
    @ViewInject(click = "goSearch" ,id = R.id.rl_ping)
    RelativeLayout rlPingNumber;
    @ViewInject(id = R.id.search_by_ping_number)
    TextView tvPingNumber;

    // 滑动监听
    PullToRefreshScrollView scrollview;
    /**
     * Direction flag for the sale header: true means the next click selects the up arrow and sends
     * Sequence false. It is not reset by the other headers, so returning to sale continues from
     * where it left off.
     */
    boolean saleNumber;
    /**
     * OrderType values sent to the server as-is; getSearchData picks the direction flag by
     * comparing against these.
     */
    private static final int TYPE_SALE = 0;
    private static final int TYPE_MONEY = 1;
    private static final int TYPE_PING = 3;
    /**
     * For the money and ping headers, true means the next click selects the highest arrow and
     * sends Sequence true.
     */
    private boolean pingNumber;
    private boolean moneyNumber;
    /**
     * Query state read by getSearchData when it builds each request; goSearch and the refresh
     * listener change it before calling.
     */
    private int OrderType;
    private int CurrutPage;
    private String searchkey;
    private SearchResult adapter;

    private List<JsonMap<String, Object>> searshData;    /** 创建查询返回的对象，list集合。 */
    @ViewInject( id = R.id.search_result)
    private GridViewNoScroll mGridView;  /** 搜索返回结果的控件,gridlViewNoSCroll.*/
    @ViewInject( id = R.id.ll_have_search)
    LinearLayout llhaveSearch;
    @ViewInject( id = R.id.ll_no_search)
    RelativeLayout rlNoSrearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        /** 界面初始化，赋值。*/
        String reasch = getIntent().getStringExtra("reasch");
        // All three flags start true, so the first click on any header takes its first branch.
        moneyNumber = true;
        pingNumber = true;
        saleNumber = true;
        tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
        tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
        tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
        ivMoneybot.setImageResource(R.drawable.lowest_unselect);
        ivPingBot.setImageResource(R.drawable.lowest_unselect);
        ivMoneyTop.setImageResource(R.drawable.highest_unselect);
        ivPingTop.setImageResource(R.drawable.highest_unselect);
        ivSaleDown.setImageResource(R.drawable.lowest_unselect);
        ivSaleUp.setImageResource(R.drawable.lowest_unselect);
        OrderType = TYPE_SALE;
        CurrutPage = 1;     /** 查询分页归1，默认赋值。*/

        /** 设置搜索关键词。*/
        searchkey = reasch;
        // This runs the first query, with searchkey taken from the Intent. Because saleNumber is
        // true here, it selects the up arrow, sends Sequence false and leaves saleNumber false.
        goSearch(rlSaleNumber);
        etSearchProduct.setText(reasch);

        /** 设置重新搜索的决定。*/
        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            /**
             * @return 点击软键盘，回车后触发的方法，重新进行搜索。
             */
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearchProduct
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Surrounding spaces are trimmed, so the keyword " shoes " is sent as "shoes".
                    String trim = etSearchProduct.getText().toString().trim();
                    searchkey = trim;
                    /** 分页设置。*/
                    CurrutPage = 1;
                    // Re-searching goes through the sale header from its first direction, as the
                    // first query does.
                    saleNumber = true;
                    goSearch(rlSaleNumber);
                    return true;
                }
                return false;
            }
        });

        scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);   // 滑动的设置

        /** 滑动监听设置。*/
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // searshData is not cleared here, so the success callback appends. Starting from
                // page 1, one pull sends PageIndex 2 and the next sends PageIndex 3.
                CurrutPage += 1;
                getSearchData();
            }
        });
        // Only pulling up from the bottom triggers a refresh, so a refresh here always means
        // loading the next page.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);           //只能上拉加载

        /** 点击结果跳转的监听。*/
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes searshData directly. This works because setSearchResultData
                // builds the adapter over that same list.
                String ProductId = searshData.get(position).getString("ProductId");
                Intent intent = new Intent(SearchListActivity.this, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid,ProductId);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the clicked header's id. Each branch sets OrderType and the arrow icons, then
     * calls getSearchData before flipping its flag. The request map is filled synchronously with
     * boxed values, so it carries the flag value from before the flip.
     */
    public void goSearch(View view){
        switch (view.getId()) {
            case R.id.rl_sale:
                // Clearing the list makes the next result replace the grid rather than append to
                // it, and lets an empty first page show the empty view.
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
                    OrderType = TYPE_SALE;
                    CurrutPage = 1;               /** 排序条件的条件赋值以及，分页归1.*/
                    getSearchData();
                    // Worked example: first click sends Sequence !true = false and leaves
                    // saleNumber false. The second click takes the else branch, selects the down
                    // arrow, sends !false = true and sets saleNumber back to true.
                    saleNumber = saleNumber ? false : true;
                } else {
                    pingNumber = true;
                    tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                    tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivSaleUp.setImageResource(R.drawable.highest_unselect);
                    ivSaleDown.setImageResource(R.drawable.lowest_select);
                    OrderType = TYPE_SALE;
                    CurrutPage = 1;     /** 排序条件的条件赋值以及，分页归1.*/
                    getSearchData();
                    saleNumber = saleNumber ? false : true;
                }
                break;
            // Money alternates between the highest arrow with Sequence true and the lowest arrow
            // with Sequence false. Each click also resets pingNumber, so switching to ping later
            // starts from its first branch.
            case R.id.rl_money:
                searshData = null;
                if (moneyNumber) {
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
                    OrderType = TYPE_MONEY;
                    CurrutPage = 1;     /** 排序条件的条件赋值以及，分页归1.*/
                    getSearchData();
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
                    OrderType = TYPE_MONEY;
                    CurrutPage = 1;
                    getSearchData();
                    moneyNumber = moneyNumber ? false : true;
                }
                break;
            // Ping mirrors money: the first click selects the highest arrow and sends Sequence
            // true, the next selects the lowest arrow and sends false.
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
                    OrderType = TYPE_PING;
                    CurrutPage = 1;     /** 排序条件的条件赋值以及，分页归1.*/
                    getSearchData();
                    pingNumber = pingNumber ? false : true;
                } else {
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
                    OrderType = TYPE_PING;
                    CurrutPage = 1;     /** 排序条件的条件赋值以及，分页归1.*/
                    getSearchData();
                    pingNumber = pingNumber ? false : true;
                }
                break;
        }
    }

    /**
     * ****************************************
     *          通过网络获取查询结果的方法
     * ******************************************
     */
    private void getSearchData() {

        Map<String,Object> params = new HashMap<>();
        // Sent as the raw constant: 0 for sale, 1 for money, 3 for ping.
        params.put("OrderType",OrderType);
        // Sales order sends the opposite of saleNumber, so the first query asks for false and each
        // repeat click on the sales header reverses it.
        if (OrderType == TYPE_SALE){
            params.put("Sequence",!saleNumber);
        }else if (OrderType == TYPE_MONEY){
            params.put("Sequence",moneyNumber);
        }else {
            params.put("Sequence",pingNumber);
        }
        // PageSize is fixed at 10, so PageIndex 3 asks for the third block of 10 results.
        params.put("PageIndex",CurrutPage);
        params.put("PageSize",10);
        params.put("KeyWords",searchkey);
        params.put("StrCategoryIds","");
        // Logs the request serialized to JSON, for debugging.
        MyUtils.toLo("用户的搜索请求"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));

        GetDataUtil dataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity queue) {
                Integer tags = tag;
                String code = queue.getCode();
                String msg = queue.getMsg();
                String infoList = queue.getInfo();

                // A code other than "0" only shows the server message. The info payload is still
                // parsed below.
                if (!("0".equals(code))) {
                    toast.showToast(msg);
                }
                // A null parse result skips setSearchResultData, so the grid and the visibility of
                // both views stay as they were.
                List<JsonMap<String, Object>> listagain = JsonParseHelper.getList_JsonMap(queue.getInfo());
                // An empty first page (searshData reset to null) reaches setSearchResultData, which
                // shows the empty view. An empty later page leaves the current grid unchanged.
                if ((listagain != null) && (listagain.size() != 0 || searshData == null)) {
                    setSearchResultData(listagain);
                }
            }
            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(SearchListActivity.this);
            }
            @Override
            public void resultFinally(int tag, String smsg) {
                // Ends the loading toast and the pull indicator, so another pull can start.
                loadingToast.dismiss();
                scrollview.onRefreshComplete();
            }
        });
        // Posts the params under the name "conditions" to the search action, with TAG_MALL_PAGEY
        // as the tag.
        dataUtil.doPost(GetDataConfing.Action_GetReash, "conditions", params,
                TAG_MALL_PAGEY);
    }



    /**
     * **************************************
     *             获取数据后
     * **************************************
     */
    /** 获取数据的适配。*/
    public void setSearchResultData(List<JsonMap<String, Object>> result) {
        /** 屏幕的宽度。*/
        WindowManager wm = this.getWindowManager();
        // Screen width in pixels. The item width handed to the adapter is derived from it.
        int width = wm.getDefaultDisplay().getWidth();
        int screenParading = dip2px(this, 30);
        // Worked example: on a 1080 px wide screen with density 3.0, dip2px(30) gives 90, so
        // result_width is 990.
        final int result_width = width - screenParading;

        // A null or empty list is replaced with a new ArrayList before adding, so the first page
        // after a header click starts fresh. Otherwise the page is appended to what is already
        // shown.
        if((searshData == null) || (searshData.size() == 0)){
            searshData = new ArrayList<JsonMap<String, Object>>();
            searshData.addAll(result);
        }else{
            searshData.addAll(result);
        }
        // A new adapter is built over the whole accumulated list on every call, and it is passed
        // result_width.
        adapter = new SearchResult(
                SearchListActivity.this, searshData,
                R.layout.item_type_daily_gridview, new String[]{}, new int[]{},
                R.mipmap.index_021, result_width);
        mGridView.setAdapter(adapter);
        // The empty view is shown only when the accumulated list ends up empty, as after an empty
        // first page.
        if ((searshData == null) || searshData.size() == 0) {
            llhaveSearch.setVisibility(View.GONE);
            rlNoSrearch.setVisibility(View.VISIBLE);
        } else {
            llhaveSearch.setVisibility(View.VISIBLE);
            rlNoSrearch.setVisibility(View.GONE);
        }
    }
    /**
     * Converts dp to pixels, rounding to the nearest whole pixel: with density 1.5, 30 dp gives 45
     * + 0.5 = 45.5, which truncates to 45. With density 0.75, 30 dp gives 22.5 + 0.5 = 23.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }



    /**
     * **************************************
     *             网络获取的回调
     * **************************************
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        // Logs the raw info, then on an ok response whose code passes isOkAndCodeIsNot1 reads the
        // list under the "Info" key and passes it to setSearchResultData. The pull indicator is
        // ended in every case.
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("搜错返回的数据"+entity.getInfo());
            if (entity.isOk()) {
                /** 状态码处理。*/
                if (ShowGetDataError.isOkAndCodeIsNot1(SearchListActivity.this,entity.getInfo())){

                    /** 解析数据，形成列表的数据，提交。*/
                    List<JsonMap<String, Object>> search_1 = JsonParseHelper.
                            getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    setSearchResultData(search_1);
                }
            } else {
                ShowGetDataError.showNetError(SearchListActivity.this);
            }
            scrollview.onRefreshComplete();
        }
    };

    /**
     * Named by the click attribute on btn_back's annotation; it closes this screen.
     */
    public void goBack(View view ){
        this.finish();
    }
}
