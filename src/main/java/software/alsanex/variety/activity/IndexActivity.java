/*
 * Runs the home screen: a pull-to-refresh page whose header holds an ad gallery with dot
 * indicators, a flash-sale floor with a countdown, several product floors and a paged footer grid.
 * One request fills the header floors through callBack_allDataIndexs. When that request yields a
 * footer plate id, getIndexFoolterData fetches footer pages keyed by currentPage and
 * setCommodityNameAdaptrer merges them. Two Timers post to main-thread handlers: one rotates the
 * gallery, and one redraws the countdown every second from data_floor3. Most item clicks go
 * through toJumpeActivity, which chooses the next screen from each record's URLType, and onDestroy
 * cancels the timers and drains the handler queues.
 */
package software.alsanex.variety.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.ObserveScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSpeceScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.IndexAdvertisingAdapter;
import software.alsanex.variety.adapter.IndexFlashKillAdapter;
import software.alsanex.variety.adapter.IndexFloor2Adapter;
import software.alsanex.variety.adapter.IndexFloor3Adapter;
import software.alsanex.variety.adapter.IndexListViewAdapter;
import software.alsanex.variety.adapter.IndextFoolterSixAdapter;
import software.alsanex.variety.twowork.MessageShareDrenActivity;
import software.alsanex.variety.twowork.TypeJumpActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CommonData;
import software.alsanex.variety.utils.DateTools;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyGallery;

/**
 * 主页面
 */
public class IndexActivity extends MyActivity {
    @InjectView(R.id.index_gallery_guanggao)
    MyGallery g_guanggao;
    @InjectView(R.id.index_ll_guanggao_zhishiqi)
    LinearLayout i_ll_guanggao_zhishiqi;
    @InjectView(R.id.index_floor2_gridview)
    GridViewNoScroll index_floor2_gridview;
    @InjectView(R.id.index_floor3_gridview)
    GridViewNoScroll index_floor3_gridview;
    @InjectView(R.id.index_floor4_gridview)
    GridViewNoScroll index_floor4_gridview;
    @InjectView(R.id.index_floor5_gridview)
    GridViewNoScroll index_floor5_gridview;
    @InjectView(R.id.index_lvns_service)
    ListViewNoScroll lvns_service;
    @InjectView(R.id.miao_end_time)
    TextView miao_kill_end_time;//结束时间
    @InjectView(R.id.hour)
    TextView miao_hour;
    @InjectView(R.id.minute)
    TextView miao_minute;
    @InjectView(R.id.second)
    TextView miao_second;
    @InjectView(R.id.index_limit_time_ban)
    LinearLayout ll_limit_time_ban;
    @InjectView(R.id.ll_two_footer)
    LinearLayout ll_two_ban;
    @InjectView(R.id.ll_thread_footer)
    LinearLayout ll_thread_footer;
    @InjectView(R.id.ll_fouter_footer)
    RelativeLayout ll_four_footer;

    @InjectView(R.id.id_one_footer)
    TextView tvOneFooter;
    @InjectView(R.id.tv_two_footer)
    TextView tvTwoFooter;
    @InjectView(R.id.tv_thread_footer)
    TextView tvThreadFooter;
    @InjectView(R.id.tv_fouter_footer)
    TextView tvFourFooter;

    /**
     * The click and itemClick strings in these annotations name methods of this class, such as
     * goMessageShareDren and guanggaungItem. Renaming a method needs the string changed too.
     */
    @ViewInject(id = R.id.tv_message_number)
    private TextView textViewMessageNumber;
    @ViewInject(id = R.id.share_dren_message, click = "goMessageShareDren")
    private RelativeLayout rl_message;//晒达人消息
    @ViewInject(id = R.id.foolt_list_666, itemClick = "guanggaungItem")
    GridViewNoScroll fools666;
    IndextFoolterSixAdapter indextFoolterSixAdapter;

    @ViewInject(id = R.id.tv_five_footer)
    TextView tvFiverFooter;


    @ViewInject(id = R.id.index_rl_top)
    private LinearLayout rlTop;
    @ViewInject(id = R.id.index_et_keyboard, click = "goSearchProduct")
    private TextView etSearch;
    @ViewInject(id = R.id.ll_head_view)
    LinearLayout ll_headView;
    /**
     * This is true while a finger is down on the gallery, and handlerTop skips rotation while it
     * is set.
     */
    private boolean isDown = false;


    @ViewInject(id = R.id.pull_refresh_scrollview_index)
    private PullToRefreshSpeceScrollView refreshScrollView;
    @ViewInject(id = R.id.index_iv_search)
    private ImageView ivSearch;
    @ViewInject(click = "goSearchProduct", id = R.id.index_ll_search)
    private LinearLayout llSearch;
    @ViewInject(id = R.id.shapping_cart_num)
    private RelativeLayout rl_shopping_cart;
    @ViewInject(id = R.id.tv_shopping_num)
    private TextView mShoppingCartNum;//购物车提示数字

    private List<JsonMap<String, Object>> dataService;
    private BaseAdapter adapterService;
    private List<JsonMap<String, Object>> data_floor2;
    // 首页滚动图片数据
    private List<JsonMap<String, Object>> data_guanggao;
    private List<JsonMap<String, Object>> data_floor3;
    private List<JsonMap<String, Object>> data_floor4;
    private List<JsonMap<String, Object>> data_floor5; // 楼层5数据
    /**
     * This holds the time of the last finger lift on the gallery; handlerTop waits until 1000 ms
     * after it before advancing.
     */
    private long time;
    /**
     * This holds the end time in milliseconds of the first flash-sale record, set in setDataFloor3
     * and read by the 104 countdown handler.
     */
    private long beentime;//结束时间
    /**
     * handlerTop flips this on every tick and only advances when it is true, so with the 2000 ms
     * timer the gallery moves at most once every 4000 ms.
     */
    private boolean isFulshGuangGao = true; // 是否刷新广告
    /**
     * setDaoTime checks this flag before each sleep; onPause clears it.
     */
    private boolean ismiao = false; // 倒计时是否运行

    /**
     * This is the 1-based footer page sent as PageIndex. A pull from the start resets it to 1; a
     * pull from the end raises it.
     */
    private int currentPage = 1;

    Handler handlerrr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Timer1 ticks on its own thread, so they are routed through this Handler to run refrushDate
     * on the main thread, where the TextViews may be changed.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refrushDate();// 每隔一秒刷新一次
        }
    };
    /**
     * This runs on every timerTop tick, every 2000 ms after a first 2000 ms delay, and moves the
     * gallery one item forward when allowed.
     */
    private Handler handlerTop = new Handler() {
        public void handleMessage(Message msg1) {
            isFulshGuangGao = !isFulshGuangGao;
            if (isFulshGuangGao && !isDown
                    && System.currentTimeMillis() - time > 1000) {
                if (data_guanggao == null || data_guanggao.size() == 0) {
                    return;
                } else {
                    int defSelect = g_guanggao.getSelectedItemPosition();
                    // At the largest int the selection is moved back to 1073741823, rounded down
                    // to a multiple of the ad count. With 5 ads, 1073741823 % 5 is 3, so it
                    // becomes 1073741820, which maps to ad index 0.
                    if (defSelect == Integer.MAX_VALUE) {
                        defSelect = 1073741823;
                        if (defSelect % data_guanggao.size() != 0) {
                            defSelect = defSelect - defSelect
                                    % data_guanggao.size();
                        }
                    }
                    // Pre-increment selects the following item, so the gallery moves one ad
                    // forward per allowed tick.
                    g_guanggao.setSelection(++defSelect);
                }
            }
        }
    };

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyUtils.toLo("首页的onCreate方法调用");
        setContentView(R.layout.activity_index);
        // The header layout is inflated on its own and bound by ButterKnife before it is added
        // into ll_headView, so the header fields are set before initListenter and the timers use
        // them.
        View view = View.inflate(this, R.layout.head_view_index, null);
        ButterKnife.inject(this, view);
        ll_headView.addView(view);
        timerTop = new Timer();
        if (timerTaskTop == null) {
            timerTaskTop = new FlushTimerTask();
        }
        // The first gallery rotation comes after 2000 ms, then one comes every 2000 ms.
        timerTop.schedule(timerTaskTop, 2000, 2000);

        rlTop.setBackgroundResource(R.color.BgColorBlueStart);
        timer1 = new Timer();
        if (timerTask1 == null) {
            timerTask1 = new FlushTimerTask1();
        }
        // The countdown tick starts at once and repeats every 1000 ms; refrushDate returns early
        // until floor 3 data has arrived.
        timer1.schedule(timerTask1, 0, 1000);
        getAllDataIndex();
        ismiao = true;// 启动倒计时
        handlerrr.sendEmptyMessageDelayed(10, 1000);
        initListenter();
    }

    private void initListenter() {
        /**
         * 滚动图片手势监听
         */
        g_guanggao.setOnTouchListener(onTouchListener);
        /**
         * 按回车执行事件
         */
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter produces both a down and an up event, and only ACTION_DOWN is handled, so
                // one press acts once.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!etSearch.getText().toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        if (TextUtils.isEmpty(etSearch.getText())) {
                            toast.showToast(R.string.search_keybod_isnull);
                        }
                    }

                }
                // Returning false leaves the key event to the view's default handling.
                return false;
            }
        });

        rl_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, ShoppingCartActvity.class);
                startActivity(intent);
            }
        });

        // 添加刷新事件
        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObserveScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ObserveScrollView> refreshView) {
                        // Resetting to page 1 makes the next footer response replace the footer
                        // list instead of appending to it.
                        currentPage = 1;
                        getAllDataIndex();
                        rlTop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ObserveScrollView> refreshView) {
                        // A pull from the end reloads all header data as well; the extra footer
                        // page is requested from onPullEvent.
                        getAllDataIndex();
                        rlTop.setVisibility(View.GONE);
                    }

                });
        // BOTH enables the pull from the start and the pull from the end, which the two callbacks
        // above rely on.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView
                .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ObserveScrollView>() {

                    @Override
                    public void onPullEvent(
                            PullToRefreshBase<ObserveScrollView> refreshView,
                            PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
                        // A pull from the end bumps currentPage and loads the next footer page.
                        // This listener can fire for more than one state in a single pull, so
                        // only the REFRESHING state adds another page.
                        if (direction.equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                            // rlTop comes back only once a pull from the start has settled in
                            // RESET; every other state of that pull keeps it hidden.
                            if (PullToRefreshBase.State.RESET.equals(state)) {
                                rlTop.setVisibility(View.VISIBLE);
                            } else {
                                rlTop.setVisibility(View.GONE);
                            }
                        } else if (PullToRefreshBase.State.REFRESHING.equals(state)) {
                            currentPage++;
                            getIndexFoolterData();
                        }
                    }
                });
        getUserInfoIndex();
        ObserveScrollView refreshableView = refreshScrollView.getRefreshableView();
    }

    /**
     * 刷新日期
     */
    private void refrushDate() {

        // Nothing is drawn until a flash-sale list has been stored by setDataFloor3.
        if (data_floor3 == null || data_floor3.size() == 0) {//为空就不要刷新了
            return;
        }
        String date1 = data_floor3.get(0).getString("EventEndTime");

        // This local time hides the field of the same name, so the touch timing used by handlerTop
        // is not touched here.
        long time = getTime(date1);

        Date aa = new Date(time);
        SimpleDateFormat b = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String ccc = b.format(aa);
        String date2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new Date());
        // The end time is formatted back to a string so DateTools.getTimeDelta can compare it, in
        // the same pattern, with the current time.
        int secod = DateTools.getTimeDelta(ccc, date2);
        // The result is split on colons; field 0 is skipped and fields 1 to 3 fill hour, minute
        // and second.
        String[] s = DateTools.formatSecond2Day(secod).split(":");

        miao_hour.setText(s[1]);
        miao_minute.setText(s[2]);
        miao_second.setText(s[3]);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cart badge follows the application's shoppingCartNumber at every resume and is
        // hidden when that value is empty.
        if (TextUtils.isEmpty(getMyApplication().shoppingCartNumber)) {
            mShoppingCartNum.setVisibility(View.GONE);
        } else {
            mShoppingCartNum.setVisibility(View.VISIBLE);
            mShoppingCartNum.setText(getMyApplication().shoppingCartNumber);
        }

    }

    private Timer timer1;
    private FlushTimerTask1 timerTask1;

    private class FlushTimerTask1 extends TimerTask {

        @Override
        public void run() {
            // This only posts a message; the drawing happens in handler1 on the main thread.
            handler1.sendEmptyMessage(0);
        }
    }

    /**
     * 刷新广告
     */
    private void flushGuangGao(List<JsonMap<String, Object>> data) {
        // With an empty list, data_guanggao, the old adapter and the old dots all stay in place.
        if (data.size() == 0) {
            return;
        } else {
            // data_guanggao is shared with the indicator, the click listener and handlerTop, so it
            // changes only when a non-empty list arrives.
            data_guanggao = data;
            BaseAdapter adapter = new IndexAdvertisingAdapter(this, data,
                    R.layout.item_index_guanggao, new String[]{"Path"},
                    new int[]{R.id.i_i_aiv_guanggao_pic}, R.mipmap.index_021);
            g_guanggao.setAdapter(adapter);

            // 设置广告物件位置
            int defSelect = 1073741824 - 1; // 当前选中的位置
            if (defSelect % data.size() != 0) {
                defSelect = defSelect - defSelect % data.size();
            }

            // The dots are drawn before the selection listener is attached, so they show even
            // before setSelection below reports a selection.
            flushGuangGaoZhiShiQi(defSelect); // 刷新指示器

            // 广告滑动监听
            g_guanggao
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            flushGuangGaoZhiShiQi(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // With nothing selected the first dot is lit.
                            flushGuangGaoZhiShiQi(0);
                        }
                    });
            g_guanggao.setSelection(defSelect);

            // 设置广告点击监听
            g_guanggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    int i = position % data_guanggao.size();
                }
            });
            // This listener replaces the one set just above, so it alone receives ad clicks.
            g_guanggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long l) {
                    String page = data_guanggao.get(position
                            % (data_guanggao.size() == 0 ? 1 : data_guanggao
                            .size())).getString("LinkUrl");
                    // The gallery position is reduced modulo the ad count to pick the record. With
                    // 3 ads, position 1073741823 opens record 0.
                    toJumpeActivity(data_guanggao.get(position
                            % (data_guanggao.size() == 0 ? 1 : data_guanggao
                            .size())));
                }
            });
        }
    }

    /**
     * 根据跳转类型打开对应页面
     */
    private void toJumpeActivity(JsonMap<String, Object> jumpStr) {
        // Any exception in reading the record or starting a screen is caught and ignored, so a bad
        // record leaves the home screen as it is.
        try {
            String URLType = jumpStr.getStringNoNull("URLType");//跳转类型
            // The switch is on the URLType string. For example, "5" opens ProductInfoActivity with
            // ProductId passed as "id".
            switch (URLType) {
                case "1":
                    //跳转到网页
                    Intent intent3 = new Intent(this, WebPagerActivity.class);
                    intent3.putExtra("msg1", jumpStr.getStringNoNull("LinkUrl"));
                    intent3.putExtra("msg2", jumpStr.getStringNoNull("Title2"));
                    startActivity(intent3);
                    break;
                // Types 2, 3 and 4 share one branch and open GiveConfidanteActivity with
                // PlateInfoId and Title2.
                case "2":
                case "3":
                case "4":
                    String PlateInfoId2 = jumpStr.getStringNoNull("PlateInfoId");
                    String title2 = jumpStr.getStringNoNull("Title2");


                    Intent intent2 = new Intent(this, GiveConfidanteActivity.class);
                    intent2.putExtra("PlateInfoId", PlateInfoId2);
                    intent2.putExtra("title", title2);
                    startActivity(intent2);
                    break;
                case "5":
                    //跳转商品详情
                    Intent intent = new Intent(this, ProductInfoActivity.class);
                    intent.putExtra("id", jumpStr.getStringNoNull("ProductId"));
                    startActivity(intent);
                    break;
                case "6":
                    //6跳转到类型页面
                    Intent intent5 = new Intent(this, TypeListJumpActivity.class);
                    intent5.putExtra("msg2", jumpStr.getStringNoNull("Title2"));
                    intent5.putExtra("msg1", jumpStr.getStringNoNull("Category"));
                    startActivity(intent5);
                    break;
                case "7":
                    //7搜索页面
                    Intent intent6 = new Intent(this, SearchListActivity.class);
                    intent6.putExtra("reasch", jumpStr.getStringNoNull("SearchKeyword"));
                    startActivity(intent6);
                    break;
                // Type "0" does nothing, and neither does any value not listed here.
                case "0":
                    break;

                case "8":
                    //8、跳转到相关分类
                    Intent intent7 = new Intent(this, TypeJumpActivity.class);
                    intent7.putExtra("msg1", jumpStr.getStringNoNull("Title"));
                    intent7.putExtra("msg2",jumpStr.getStringNoNull("PlateInfoId"));
                    startActivity(intent7);
                    break;

            }


        } catch (Exception e) {

        }
    }

    /**
     * 处理轮播到那一张
     */
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        // The dots are rebuilt on every call, so their count always equals the current ad count; a
        // null or empty ad list leaves no dots.
        i_ll_guanggao_zhishiqi.removeAllViews();
        if (data_guanggao != null && data_guanggao.size() >= 1) {
            // The gallery position is reduced to an ad index. With 4 ads, position 1073741825
            // lights dot 1.
            int i = selectPposition % data_guanggao.size();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the dots are 6 px apart on each side whatever the screen
            // density.
            lp.setMargins(6, 0, 6, 0);
            for (int i1 = 0; i1 < data_guanggao.size(); i1++) {
                ImageView iv = new ImageView(this, null,
                        R.style.defaultImgBG);
                if (i1 == i) {
                    iv.setImageResource(R.drawable.dot_yes);
                } else {
                    iv.setImageResource(R.drawable.dot_no);
                }
                iv.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                i_ll_guanggao_zhishiqi.addView(iv, lp); // 添加图片到容器
            }
        }
    }

    /**
     * 获取所有的首页数据
     */
    private void getAllDataIndex() {
        // The loading toast stays up until resultFinally dismisses it, which also ends any
        // pull-to-refresh in progress.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost("/ProudctWebService.asmx/GetAdContentList", 1);
    }

    /**
     * 所有数据返回回调
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();

            // A non-"0" code only shows the server message; parsing still goes on with whatever
            // Info holds.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            }
            List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            if (data.size() == 0) {
                ShowGetDataError.showNetError(IndexActivity.this);
            } else {
                // Only the first element of Info is used. Each floor reads its own list from it,
                // and an empty list hides that floor.
                JsonMap<String, Object> info1 = data.get(0);
                if (info1.getList_JsonMap("GetLimitTimeSeckill").size() == 0) {
                    ll_limit_time_ban.setVisibility(View.GONE);
                } else {
                    setDataFloor3(info1
                            .getList_JsonMap("GetLimitTimeSeckill"));
                    ll_limit_time_ban.setVisibility(View.VISIBLE);
                }
                if (info1.getList_JsonMap("GetHighestSalesProduct").size() == 0) {
                    ll_two_ban.setVisibility(View.GONE);
                } else {
                    ll_two_ban.setVisibility(View.VISIBLE);
                    setDataFloor4(info1
                            .getList_JsonMap("GetHighestSalesProduct"));


                }
                // flushGuangGao runs for every response; an empty ad list keeps the ads already
                // shown.
                flushGuangGao(info1.getList_JsonMap("GetMobileHomeMainActiveList"));
                if (info1.getList_JsonMap("HomeListShopProduct_1").size() == 0) {
                    ll_thread_footer.setVisibility(View.GONE);
                } else {
                    setDataFloor5(info1.getList_JsonMap("HomeListShopProduct_1"));
                }

                if (info1.getList_JsonMap("HomeListShopProduct_2").size() == 0) {
                    ll_four_footer.setVisibility(View.GONE);
                } else {
                    setServiceData(info1.getList_JsonMap("HomeListShopProduct_2"));
                    ll_four_footer.setVisibility(View.VISIBLE);
                }


                // This is stored in a field because setDataFloor2 reads this list and not its
                // argument, and its click listener reads it later too.
                homeTopShopProduct = info1.getList_JsonMap("HomeTopShopProduct_1");
                if (homeTopShopProduct.size() != 0) {
                    setDataFloor2(null);
                }
                List<JsonMap<String, Object>> adGetProductList_infinite = info1.getList_JsonMap("ADGetProductList_Infinite");
                // The id is cleared first, so a response without a footer plate leaves it empty
                // and no footer request is made from here.
                stringNoNullid = "";
                // An empty ADGetProductList_Infinite list throws on get(0); the catch leaves the
                // id empty.
                try {
                    JsonMap<String, Object> stringObjectJsonMap = adGetProductList_infinite.get(0);
                    stringNoNullid = stringObjectJsonMap.getStringNoNull("Id");
                } catch (Exception e) {


                }

                // 获取当前的ID,再查询这个ID下面的所有商品
                if (!TextUtils.isEmpty(stringNoNullid)) {
                    getIndexFoolterData();
                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(IndexActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            refreshScrollView.onRefreshComplete();
        }
    };


    /**
     * 赋值 楼层2
     */
    private List<JsonMap<String, Object>> homeTopShopProduct;

    private void setDataFloor2(List<JsonMap<String, Object>> data) {// 设置楼层2的数据
        data_floor2 = new ArrayList<JsonMap<String, Object>>();
        // Each image in CommonData.indexFloor2Img becomes a cell. Cell 0 takes its text from a
        // string resource, and cells 1 to 3 take Title2 from homeTopShopProduct items 0 to 2.
        for (int i = 0; i < CommonData.indexFloor2Img.length; i++) {
            JsonMap<String, Object> gridview_guanggao = new JsonMap<String, Object>();
            gridview_guanggao
                    .put("img", CommonData.indexFloor2Img[i]);
            if (i == 0) {
                gridview_guanggao.put("text",
                        getString(CommonData.indexFloor2Name[i]));
            } else if (i == 1) {
                String title2 = homeTopShopProduct.get(0).getString("Title2");
                gridview_guanggao.put("text",
                        title2);
            } else if (i == 2) {
                String title3 = homeTopShopProduct.get(1).getString("Title2");
                gridview_guanggao.put("text",
                        title3);

            } else if (i == 3) {
                String title4 = homeTopShopProduct.get(2).getString("Title2");
                gridview_guanggao.put("text",
                        title4);
            }
            data_floor2.add(gridview_guanggao);

        }
        IndexFloor2Adapter adapter = new IndexFloor2Adapter(this, data_floor2,
                R.layout.item_index_floor2, new String[]{
                "img", "text"}, new int[]{R.id.index_aiv,
                R.id.index_tv}, R.mipmap.index_021);
        index_floor2_gridview.setAdapter(adapter);

        index_floor2_gridview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // Clicks are acted on only when at least three top products are stored.
                        // Cell n for n from 1 to 3 opens the plate of item n - 1.
                        if(homeTopShopProduct .size()>=3) {


                            switch (arg2) {
                                case 0:
                                    // Cell 0 needs a logged-in user; without a user id it opens
                                    // the login screen.
                                    String userId = getMyApplication().getUserId_2();
                                    if (homeTopShopProduct .size()>=3) {
                                        if (TextUtils.isEmpty(userId)) {
                                            Intent intent = new Intent(IndexActivity.this, UserLoginActivity.class);
                                            startActivity(intent);
                                            return;
                                        }else{
                                            Intent intent = new Intent(
                                                    IndexActivity.this,
                                                    CrazyGetShoopingJuanActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                    break;
                                case 1:
                                    String PlateInfoId2 = homeTopShopProduct.get(0).getString("PlateInfoId");
                                    String title2 = homeTopShopProduct.get(0).getString("Title2");


                                    Intent intent2 = new Intent(IndexActivity.this, GiveConfidanteActivity.class);
                                    intent2.putExtra("PlateInfoId", PlateInfoId2);
                                    intent2.putExtra("title", title2);
                                    startActivity(intent2);

                                    break;

                                case 2:
                                    String PlateInfoId3 = homeTopShopProduct.get(1).getString("PlateInfoId");
                                    String title3 = homeTopShopProduct.get(1).getString("Title2");


                                    Intent intent3 = new Intent(IndexActivity.this, GiveConfidanteActivity.class);
                                    intent3.putExtra("PlateInfoId", PlateInfoId3);
                                    intent3.putExtra("title", title3);
                                    startActivity(intent3);

                                    break;
                                case 3:
                                    String PlateInfoId4 = homeTopShopProduct.get(2).getString("PlateInfoId");
                                    String title4 = homeTopShopProduct.get(2).getString("Title2");


                                    Intent intent4 = new Intent(IndexActivity.this, GiveConfidanteActivity.class);
                                    intent4.putExtra("PlateInfoId", PlateInfoId4);
                                    intent4.putExtra("title", title4);
                                    startActivity(intent4);

                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 楼层3赋值
     */
    private void setDataFloor3(List<JsonMap<String, Object>> data) {
        // The floor title comes from Title2 of the first record and is left unchanged when that
        // value is empty.
        if (data != null) {
            String title = data.get(0).getStringNoNull("Title2");
            if (!TextUtils.isEmpty(title)) {
                tvOneFooter.setText(title);
            }
        }
        // data_floor3 is stored before the size check; refrushDate and geWebView read this same
        // list.
        data_floor3 = data;
        if (data.size() == 0) {
            return;
        }
        JsonMap<String, Object> miaoData = data.get(0);
// 取开始时间和结束时间 的毫秒
        String eventStartTime = miaoData.getString("EventStartTime");
        String eventEndTime = miaoData.getString("EventEndTime");
        long startTime = getTime(eventStartTime);
        long endTime = getTime(eventEndTime);
        Date date = new Date(endTime);

        // Time formats in the device's default zone. An end on 3 March at 14:05 shows as 03月03日
        // 14:05结束.
        Time timer = new Time();
        timer.set(endTime);
        String endString = timer.format("%m") + "月" + timer.format("%d") + "日 " + timer.format("%H:%M") + "结束";
        miao_kill_end_time.setText(endString);
        // beentime is what the 104 countdown handler counts down to.
        beentime = endTime;
        IndexFlashKillAdapter adapter = new IndexFlashKillAdapter(this,
                data_floor3, R.layout.item_index_gridview,
                new String[]{"Path"},
                new int[]{}, R.mipmap.index_120);
        index_floor3_gridview.setAdapter(adapter);

    }

    /**
     * 楼层4赋值
     *
     * @param data
     */

    private void setDataFloor4(List<JsonMap<String, Object>> data) {//设置楼层4的数据
        // An empty or null list returns before data_floor4 is set, so an earlier list stays in
        // place for goHighestSalesProductInfo.
        if (data == null || data.size() == 0) {
            return;
        } else if (data != null || data.size() > 0) {
            String title = data.get(0).getStringNoNull("Title2");
            if (!TextUtils.isEmpty(title)) {
                tvTwoFooter.setText(title);
            }
        }
        data_floor4 = data;
        WindowManager wm1 = this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int i = dip2px(this, 40f);
        // The adapter gets the screen width minus 40 dp in pixels. At density 2 on a 1080 px
        // screen that is 1080 - 80 = 1000.
        width1 = width1 - i;
        IndexFloor3Adapter adapter = new IndexFloor3Adapter(this,
                data_floor4, (int) width1);
        index_floor4_gridview.setAdapter(adapter);
    }

    /**
     * This rounds half up by adding 0.5 before truncating. At density 2.75, 10 dp gives 27.5 +
     * 0.5, which is 28 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 楼层五赋值
     */

    private void setDataFloor5(List<JsonMap<String, Object>> data) {//设置楼层5的数据
        if (data != null) {
            String title = data.get(0).getStringNoNull("Title2");
            if (!TextUtils.isEmpty(title)) {
                tvThreadFooter.setText(title);
            }
        }

        data_floor5 = data;
        WindowManager wm1 = IndexActivity.this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int isa = dip2px(this, 40f);
        width1 = width1 - isa;
        // Each column is a third of the screen width minus 40 dp, so three items fill the visible
        // width.
        int www = width1 / 3;
        int count = data.size(); // 获取列表长度
        int width = www;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int isb = dip2px(this, 10.0f);
        // The grid is made wide enough for one row of every item. At 1080 px and density 3, width
        // is 320 and spacing 30, so 5 items give 5 * 350 = 1750 px.
        int allWidth = (int) (count * (width + isb)); // 计算gv的总宽度
        int itemWidth = width; // 计算列表项宽度
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                allWidth, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        index_floor5_gridview.setLayoutParams(params); // 设置GirdView布局参数
        index_floor5_gridview.setColumnWidth(itemWidth);// 设置列宽
        index_floor5_gridview.setHorizontalSpacing(isb); // 设置内间距
        index_floor5_gridview.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps the whole floor in a single row.
        index_floor5_gridview.setNumColumns(count); // 设置列数

        IndexFloor2Adapter adapter = new IndexFloor2Adapter(this, data_floor5,
                R.layout.item_index_flooraa, new String[]{
                "Path", "Title"}, new int[]{R.id.index_aiv,
                R.id.index_tv}, R.mipmap.index_021);
        index_floor5_gridview.setAdapter(adapter);
    }

    public void HotBrandMore(View v) {

    }

    /**
     * 给楼层6 赋值
     */

    private void setServiceData(List<JsonMap<String, Object>> data) {
        //Title
        if (data != null) {
            String title = data.get(0).getStringNoNull("Title2");
            if (!TextUtils.isEmpty(title)) {
                tvFourFooter.setText(title);
            }
        }

        // dataService is the list ItemClickToProductInfo indexes, and the same list backs the
        // adapter, so positions match.
        dataService = data;
        adapterService = new IndexListViewAdapter(this, dataService,
                R.layout.item_index_floor6, new String[]{},
                new int[]{}, 0);
        lvns_service.setAdapter(adapterService);
    }

    /**
     * IndexActivity$$ViewInjector attaches this to the service list; the position maps straight to
     * dataService.
     */
    @OnItemClick(R.id.index_lvns_service)
    public void ItemClickToProductInfo(AdapterView<?> parent, View view, int position, long id) {
        JsonMap<String, Object> stringObjectJsonMap = dataService.get(position);//大促销点击
        toJumpeActivity(stringObjectJsonMap);
    }

    @OnItemClick(R.id.index_floor5_gridview)
    public void goEveryDayProductInfo(AdapterView<?> parent, View view, int position, long id) {
        JsonMap<String, Object> stringObjectJsonMap = data_floor5.get(position);//每日品牌点击
        toJumpeActivity(stringObjectJsonMap);
    }

    /**
     * 界面销毁
     */
    protected void onDestroy() {
        // The Timers are cancelled and every handler queue is cleared, so no further tick or
        // countdown message reaches the views after destruction.
        if (timerTop != null) {
            timerTop.cancel();

        }
        handler.removeCallbacksAndMessages(null);
        handler1.removeCallbacksAndMessages(null);
        handlerrr.removeCallbacksAndMessages(null);
        handlerTop.removeCallbacksAndMessages(null);
        timerTop.cancel();
        timer1.cancel();

        MyUtils.toLo("首页的onDestroy方法调用");
        super.onDestroy();
    }

    /**
     * 设置手势事件
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Recording down and up here lets handlerTop pause rotation while the user drags the
            // gallery.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                time = System.currentTimeMillis();
                isDown = false;
            }
            // Returning false lets the gallery still handle the touch itself.
            return false;
        }
    };
    private Timer timerTop;
    private FlushTimerTask timerTaskTop; // 广告栏轮播定时任务

    private class FlushTimerTask extends TimerTask {

        public FlushTimerTask() {
        }

        @Override
        public void run() {
            // As with FlushTimerTask1, this only posts to the main thread; handlerTop decides
            // whether to move the gallery.
            handlerTop.sendEmptyMessage(0);
        }
    }

    /**
     * 楼层3点击事件
     */
    @OnItemClick(R.id.index_floor3_gridview)
    public void geWebView(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes data_floor3, the list that also backs the floor 3 adapter.
        JsonMap<String, Object> stringObjectJsonMap = data_floor3.get(position);
        toJumpeActivity(stringObjectJsonMap);
    }

    /**
     * 楼层4 点击事件
     */
    @OnItemClick(R.id.index_floor4_gridview)
    public void goHighestSalesProductInfo(AdapterView<?> parent, View view, int position, long id) {
        JsonMap<String, Object> stringObjectJsonMap = data_floor4.get(position);
        toJumpeActivity(stringObjectJsonMap);
    }

    protected void onPause() {
        super.onPause();
        // Clearing ismiao stops setDaoTime from scheduling further ticks, and the pending 104
        // message is removed.
        ismiao = false;
        handler.removeMessages(104);
    }

    Handler handler = new Handler() { // 处理倒计时
        @Override
        public void handleMessage(Message msg) {
            // The remaining milliseconds are split into hours, minutes and seconds, and days are
            // dropped by the % 24. For 3,725,000 ms this gives 3725 s, so 01, 02 and 05 are shown.
            if (msg.what == 104) {
                Time time = new Time();

                long currentTime = System.currentTimeMillis();

                long cc = beentime - currentTime;
                // Once the end time has passed, all three fields show 00 and ticking goes on.
                if (System.currentTimeMillis() >= beentime) {
                    miao_hour.setText("00");
                    miao_minute.setText("00");
                    miao_second.setText("00");
                } else {
                    long cc1 = (cc / 1000);
                    long cc2 = cc1 % 60;
                    long cc3 = cc1 / 60;
                    long cc4 = cc3 % 60;
                    long cc5 = cc3 / 60;
                    long cc6 = cc5 % 24;

                    if (cc6 < 10) {
                        miao_hour.setText("0" + cc6);
                    } else {
                        miao_hour.setText(cc6 + "");
                    }
                    if (cc4 < 10) {
                        miao_minute.setText("0" + cc4);
                    } else {
                        miao_minute.setText(cc4 + "");
                    }
                    if (cc2 < 10) {
                        miao_second.setText("0" + cc2);
                    } else {
                        miao_second.setText(cc2 + "");
                    }
                }
                // Each tick schedules the next one, so the countdown continues only as long as
                // setDaoTime keeps posting.
                setDaoTime();//一秒后再获取

            }
        }
    };

    /**
     * 每隔一秒执行这个
     */
    public void setDaoTime() {
        // Each call starts a new thread that checks ismiao, sleeps 1000 ms and then posts message
        // 104 to handler.
        new Thread() {
            public void run() {
                if (ismiao == false) {
                    return;
                }
                SystemClock.sleep(1000);// 休眠1秒钟
                handler.sendEmptyMessage(104); // 向handler发消息
            }
        }.start();
    }

    /**
     * 把特殊字符转换成空白,取出毫秒
     *
     * @param data
     * @return
     */
    public long getTime(String data) {
        // Every non-digit character is removed and the rest is parsed as a long, so "ab12c3" gives
        // 123. A string with no digits makes Long.parseLong throw NumberFormatException.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        String trim = p.matcher(data).replaceAll("").trim();
        return Long.parseLong(trim);
    }

    public void goSearchProduct(View v) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 根据id分页获取底部商品数据
     */
    private String stringNoNullid;

    public void getIndexFoolterData() {
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("PageIndex", currentPage);
        // Pages hold 10 items; PageIndex is the current value of currentPage.
        params.put("PageSize", 10);
        params.put("PlateInfoId", stringNoNullid);
        // Only a null id skips the request, and then only the loading toast is closed; an empty id
        // is still sent.
        if (stringNoNullid == null) {
            loadingToast.dismiss();
        } else {
            GetDataUtil getDataUtil = new GetDataUtil(getCallBack_indexFoolters);
            getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);
        }
    }

    GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();

            // The code is not acted on; any non-empty Info list is shown.
            if (!"0".equals(code)) {
            }
            List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            // An empty page leaves the footer list and its adapter unchanged.
            if (data.size() != 0) {
                setCommodityNameAdaptrer(data);
            }


        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(IndexActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            // The pull-to-refresh spinner is also stopped here, for pulls that load a footer page.
            refreshScrollView.onRefreshComplete();

        }
    };

    List<JsonMap<String, Object>> foolttempData;

    /**
     * Page 1 replaces the footer list and its adapter. Later pages append to the same list, or
     * start it when no earlier page was kept.
     */
    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> tempData) {
        // Each page that arrives sets the footer title from its first item when that title is not
        // empty.
        String title = tempData.get(0).getStringNoNull("Title2");
        if (!TextUtils.isEmpty(title)) {
            tvFiverFooter.setText(title);
        }

        if (tempData.size() == 0) {
        }

        if (currentPage == 1 || foolttempData == null) {
            foolttempData = tempData;
            indextFoolterSixAdapter = new IndextFoolterSixAdapter(this,
                    foolttempData);
            fools666.setAdapter(indextFoolterSixAdapter);
            indextFoolterSixAdapter.notifyDataSetChanged();
        } else {
            foolttempData.addAll(tempData);
            indextFoolterSixAdapter.notifyDataSetChanged();
        }

        // The footer block is shown only while the merged list has items.
        if (foolttempData.size() == 0) {
            rlGuangGuang.setVisibility(View.GONE);
        } else {
            rlGuangGuang.setVisibility(View.VISIBLE);
        }

    }

    @ViewInject(id = R.id.rl_gaungguanga)
    RelativeLayout rlGuangGuang;

    /**
     * 商品item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes foolttempData, which holds all merged pages, so it matches the
        // shared adapter's rows.
        toJumpeActivity(foolttempData.get(position));
    }

    /**
     * 晒达人消息
     * @param view
     */
    public void goMessageShareDren(View view){
        // Without a user id the login screen opens instead of the message list.
        if(TextUtils.isEmpty(getMyApplication().getUserId_2())){
            goLogin();
        }else{
            Intent intent = new Intent(this, MessageShareDrenActivity.class);
            startActivity(intent);
        }
    }

    private void goLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }


    private void getUserInfoIndex() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        // No request is made when no user is logged in, and the message badge keeps its layout
        // state.
        if (!TextUtils.isEmpty(userId)) {

            params.put("userId", userId);
            MyUtils.toLo(("用户请求")+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
            GetDataQueue queue = new GetDataQueue();
            queue.setActionName(GetDataConfing.Action_GetUserClient);
            queue.setParamsNoJson(params);
            queue.setCallBack(callBacki);
            // The request goes through getDataUtil with callBacki as its callback.
            getDataUtil.getData(queue);
        }
    }
    private GetServicesDataUtil.IGetServicesDataCallBack callBacki = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo(("个人中心数据") + entity.getInfo());
            // A failed transport shows the network error; a transport that succeeded still has to
            // pass isOkAndCodeIsNot1 before Info is read.
            if (entity.isOk()) {
                if(!ShowGetDataError.isOkAndCodeIsNot1(IndexActivity.this,entity.getInfo())){
                    return;
                }

                JsonMap<String, Object> returnInfo = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info");

                // A ShareMsgNum of 0 hides the badge; any other value is shown as its number.
                int sharrNum = returnInfo.getInt("ShareMsgNum");
                if(sharrNum==0){
                    textViewMessageNumber.setVisibility(View.GONE);
                }else{
                    textViewMessageNumber.setVisibility(View.VISIBLE);
                    textViewMessageNumber.setText(""+sharrNum);
                }
            }else{
                ShowGetDataError.showNetError(IndexActivity.this);
            }
        }
    };


}
