/*
 * Shows the app's home screen: a banner carousel, a short headline list and a grid of products.
 * onCreate binds the views, opens two SharedPreferences caches and calls itidData, which attaches
 * adapters and listeners and sends the first home request through getMallData.
 * callBack_allDataIndexs fills the banner and headlines from that reply and caches it. Only on
 * code "0" does it go on to request the product grid, whose callback caches the goods and fills
 * the grid. On a network error the cached home and goods JSON is shown instead, or the home
 * request is retried once. foolttempData is shared by the grid adapter and the item click handler.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.LuckyDrawAdapter;
import software.alsanex.variety.adapter.MallPagerFoolterSixAdapter;
import software.alsanex.variety.adapter.MyListViewAdapter;
import software.alsanex.variety.util.JumpUtils;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.MyHomeListView;
import software.alsanex.variety.zxing.CommonScanActivity;

/**
 * 首页
 */
public class HomeIndexActivity extends PublicTopActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.top_iv_back)
    ImageView topIvBack;
    @InjectView(R.id.top_tv_title)
    TextView topTvTitle;
    @InjectView(R.id.top_iv_function)
    ImageView topIvFunction;
    @InjectView(R.id.top_tv_function)
    TextView topTvFunction;
    @InjectView(R.id.banner)
    Banner mBanner; //轮播
    @InjectView(R.id.headlines_today)
    TextView headlinesToday;
    @InjectView(R.id.index_listview)
    MyHomeListView mIndexListview;
    @InjectView(R.id.view_more)
    TextView viewMore;
    @InjectView(R.id.item_more_listview)
    RelativeLayout itemMoreListview;
    @InjectView(R.id.home_index_headlines_today)
    LinearLayout mHomeIndexHeadlinesToday; //今日头条部分，包括滚动
    @InjectView(R.id.home_index_boom)
    RelativeLayout homeIndexBoom;
    @InjectView(R.id.home_index_grid_view)
    GridViewNoScroll homeIndexGridView;
    @InjectView(R.id.changxiao_item)
    LinearLayout changxiaoItem;
    @InjectView(R.id.home_index)
    RelativeLayout mHomeIndex; //整个APP首页，包括底部
    @InjectView(R.id.swipe_target)
    ScrollView mHomeIndexScrollview; //上拉滚动界面
    @InjectView(R.id.swipe_layout_home)
    SwipeRefreshLayout swipeLayoutHome;  //下拉提起界面
    @InjectView(R.id.home_index_banner)
    RelativeLayout mHomeIndexBanner;  //轮播
    @InjectView(R.id.best_selling_game)
    TextView mShopping;

    private SharedPreferences.Editor edit_home; //缓存首页第一次请求数据接口
    private SharedPreferences.Editor edit_goods; //缓存首页第二次请求数据接口，商品
    private MyListViewAdapter adapter;  //综艺明星头条
    private LuckyDrawAdapter luckyDrawAdapter; //常销产品和临时活动产品
    private MallPagerFoolterSixAdapter mallPagerFoolterSixAdapter;
    private List<JsonMap<String, Object>> touData;
    private List<JsonMap<String, Object>> foolttempData; //底部商品
    private List<JsonMap<String, Object>> mBannerData; //Banner滚动数据
    private List<JsonMap<String, Object>> superStarAndVarietyList; //滚动数据;

    private static final int TAG_MALL_PAGER = 100; //商城轮播和二级分类
    /**
     * Tags passed to doPost and handed back to the callbacks; none of the callbacks shown here
     * read the tag.
     */
    private static final int TAG_MALL_PAGEO = 1005;
    private static final int TAG_MALL_PAGEY = 15455;
    private static final int TAG_MALL_PAGEU = 154654;
    private String id;
    /**
     * Read by getFoolterData as PageIndex and by setCommodityNameAdaptrer. At 1, incoming grid
     * data replaces the list; at any other value it is appended. Nothing in this class assigns it
     * after the initializer.
     */
    private int currentPage = 1;
    /**
     * Id of the first ADGetProductList_Infinite entry of the last home reply, sent as PlateInfoId
     * by getFoolterData. It is empty when that entry could not be read.
     */
    private String stringNoNullid;
    private LayoutInflater inflater;
    private SharedPreferences home_index, home_goods;  //缓存首页第一次请求数据接口
    /**
     * Allows exactly one automatic resend of the home request after an error while the caches are
     * incomplete. Any successful reply clears it again.
     */
    private boolean mallRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because inject looks the views up in
        // it.
        setContentView(R.layout.activity_home_index);
        ButterKnife.inject(this);
        stringNoNullid = "";

        // The caches and editors must exist before itidData, whose request callbacks read and
        // write them.
        home_index = getSharedPreferences("home_index1", Context.MODE_PRIVATE);
        home_goods = getSharedPreferences("home_goods1", Context.MODE_PRIVATE);
        edit_home = home_index.edit();
        edit_goods = home_goods.edit();
        itidData();

    }

    /**
     * Handles the reply to the home request from getMallData, which itidData, onRefresh and the
     * retry path all send.
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity singlelEntity) {
            String code = singlelEntity.getCode();
            String msg = singlelEntity.getMsg();
            String info = singlelEntity.getInfo();
            if (!"0".equals(code)) {
                toast.showToast(msg);
            }
            // Cleared on success so that a later failure can trigger one retry again.
            mallRetried = false;

            // The home cache is wiped and rewritten only when the reply's code is "0", so a reply
            // with a non-zero code keeps the cached page.
            if ("0".equals(code)) {
                // commit removes the old keys synchronously before setCacheData writes the new
                // info under "data".
                edit_home.clear();
                edit_home.commit();
                setCacheData(singlelEntity);
            }

            List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singlelEntity.getInfo());
            MyUtils.toLo(singlelEntity.getInfo());
            if (list.size() == 0 || list == null) {
                MyUtils.toLo("数据为空");
            } else {
                // Only the first element of the reply is read; it carries all three sections as
                // named lists.
                JsonMap<String, Object> jsonMap = list.get(0);
                if (jsonMap == null || jsonMap.size() == 0) {
                    // An empty first object hides the whole home area, banner, headlines and grid
                    // alike.
                    mHomeIndex.setVisibility(View.GONE);
                } else {
                    mHomeIndex.setVisibility(View.VISIBLE);
                    List<JsonMap<String, Object>> getMobileHomeMainActiveList = jsonMap.getList_JsonMap("GetMobileHomeMainActiveList");

                    if (getMobileHomeMainActiveList == null || getMobileHomeMainActiveList.size() == 0) {
                        MyUtils.toLo("banner请求数据为空");
                        mHomeIndexBanner.setVisibility(View.GONE);
                    } else {
                        mHomeIndexBanner.setVisibility(View.VISIBLE);
                        setBannerData(getMobileHomeMainActiveList);
                    }

                    List<JsonMap<String, Object>> superStarAndVarietyList = jsonMap.getList_JsonMap("SuperStarAndVarietyList");

                    if (superStarAndVarietyList == null || superStarAndVarietyList.size() == 0) {
                        MyUtils.toLo("今日头条请求数据为空");
                        mHomeIndexHeadlinesToday.setVisibility(View.GONE);
                    } else {
                        mHomeIndexHeadlinesToday.setVisibility(View.VISIBLE);
                        // The headline area shows at most two entries. With 5 entries only items 0
                        // and 1 are passed on; with 2 or fewer the list is passed as it is.
                        if (superStarAndVarietyList.size() > 2) {
                            List<JsonMap<String, Object>> datas = new ArrayList<>();
                            JsonMap<String, Object> firstStar = superStarAndVarietyList.get(0);
                            JsonMap<String, Object> secondStar = superStarAndVarietyList.get(1);
                            datas.add(firstStar);
                            datas.add(secondStar);
                            setSuperStarData(datas); //综艺明星
                        } else {
                            setSuperStarData(superStarAndVarietyList); //综艺明星
                        }
                    }

                    List<JsonMap<String, Object>> adGetProductList_infinite = jsonMap.getList_JsonMap("ADGetProductList_Infinite");

                    // Reset first so that a stale id from an earlier reply is not kept. If the
                    // product list is null or empty, the exception is swallowed and the id stays
                    // "".
                    stringNoNullid = "";
                    try {
                        JsonMap<String, Object> firstProduct = adGetProductList_infinite.get(0);
                        stringNoNullid = firstProduct.getStringNoNull("Id");
                    } catch (Exception e) {
                    }

                    if (!TextUtils.isEmpty(stringNoNullid)) {
                    }

                    // The grid is loaded only after a reply with code "0", so a failed home reply
                    // leaves the grid as it was.
                    if (code.equals("0")) {
                        getIndexFoolterData();  //底部商品
                    }
                }
            }
        }

        // Runs when the home request fails. The network error is shown before any cached data is
        // considered.
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(HomeIndexActivity.this);

            // Offline display needs both caches; if either the home or the goods entry is missing,
            // the same home request is sent again once instead.
            String string = home_index.getString("data", null);
            // The goods cache is written by getCallBack_indexFoolters under "goods", and the home
            // cache by setCacheData under "data".
            String homes = home_goods.getString("goods", null);

            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(homes)) {
                if (!mallRetried) {
                    mallRetried = true;
                    getMallData();
                }
            } else {
                List<JsonMap<String, Object>> mData = JsonParseHelper.getList_JsonMap(string);
                MyUtils.toLo("                                          " + mData);
                setHomeIndexData(mData); //处理首页数据

                List<JsonMap<String, Object>> mGoodsData = JsonParseHelper.getList_JsonMap(homes);
                setGoodsData(mGoodsData); //处理底部数据
            }
        }

        // Closes the loading dialog opened in getMallData and stops the pull-to-refresh spinner.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            swipeLayoutHome.setRefreshing(false);
        }
    };

    //处理底部商品数据
    public void setGoodsData(List<JsonMap<String, Object>> mData) {

        // Shows the grid section from cached goods only when there is at least one item; otherwise
        // the section is hidden.
        if (mData.size() == 0 || mData == null) {
            changxiaoItem.setVisibility(View.GONE);
        } else {
            changxiaoItem.setVisibility(View.VISIBLE);
            setCommodityNameAdaptrer(mData); //底部商品数据
        }


    }

    /**
     * Replays cached home data with the same banner and headline rules as the live reply. It does
     * not read the product id or request the grid; the caller supplies the grid from the goods
     * cache. Only the first element of mData is read.
     */
    public void setHomeIndexData(List<JsonMap<String, Object>> mData) {
        JsonMap<String, Object> jsonMap = mData.get(0);
        if (jsonMap == null || jsonMap.size() == 0) {
            toast.showToast("网络请求数据为空");
            mHomeIndex.setVisibility(View.GONE);
        } else {
            mHomeIndex.setVisibility(View.VISIBLE);
            List<JsonMap<String, Object>> getMobileHomeMainActiveList = jsonMap.getList_JsonMap("GetMobileHomeMainActiveList");

            if (getMobileHomeMainActiveList == null || getMobileHomeMainActiveList.size() == 0) {
                MyUtils.toLo("banner请求数据为空");
                mHomeIndexBanner.setVisibility(View.GONE);
            } else {
                mHomeIndexBanner.setVisibility(View.VISIBLE);
                setBannerData(getMobileHomeMainActiveList);
            }

            List<JsonMap<String, Object>> superStarAndVarietyList = jsonMap.getList_JsonMap("SuperStarAndVarietyList");

            if (superStarAndVarietyList == null || superStarAndVarietyList.size() == 0) {
                MyUtils.toLo("今日头条请求数据为空");
                mHomeIndexHeadlinesToday.setVisibility(View.GONE);
            } else {
                mHomeIndexHeadlinesToday.setVisibility(View.VISIBLE);
                if (superStarAndVarietyList.size() > 2) {
                    List<JsonMap<String, Object>> datas = new ArrayList<>();
                    JsonMap<String, Object> firstStar = superStarAndVarietyList.get(0);
                    JsonMap<String, Object> secondStar = superStarAndVarietyList.get(1);
                    datas.add(firstStar);
                    datas.add(secondStar);
                    setSuperStarData(datas); //综艺明星
                } else {
                    setSuperStarData(superStarAndVarietyList); //综艺明星
                }
            }

        }
    }

    /* 加载数据 */
    private void itidData() {
        // Both adapters are attached before any request is sent, so the callbacks only need to
        // hand them data.
        adapter = new MyListViewAdapter(this);
        mIndexListview.setAdapter(adapter);
        luckyDrawAdapter = new LuckyDrawAdapter(this);
        homeIndexGridView.setAdapter(luckyDrawAdapter);
        itemMoreListview.setOnClickListener(this);
        swipeLayoutHome.setOnRefreshListener(this);

        // Sets the top bar; its function icon opens CommonScanActivity with the ScanMode extra
        // given here.
        setAllTitle(false, R.string.zhongyibao, true, R.drawable.scan, false, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeIndexActivity.this, CommonScanActivity.class);
                intent.putExtra("ScanMode", 768);
                startActivity(intent);

            }
        });
        // Scrolls the content back to the top before the first load.
        mHomeIndexScrollview.fullScroll(ScrollView.FOCUS_UP);

         /* 获取商城数据 */
        getMallData(); //第一次请求

    }

    /* 商城数据 */
    private void getMallData() {
        // The loading dialog shown here is dismissed in callBack_allDataIndexs.resultFinally. The
        // request posts the user id under UserInfoId.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", getMyApplication().getUserId_2());
        new GetDataUtil(callBack_allDataIndexs).doPost("/ProudctWebService.asmx/GetAdContentList", "data", params, TAG_MALL_PAGER);
    }

    private void setCacheData(SingletEntity singlelEntity) {
        // apply writes asynchronously; the clear before it was committed synchronously.
        edit_home.putString("data", singlelEntity.getInfo());
        edit_home.apply();
    }

    // 首页底部部分（常销产品和活动产品）
    public void getIndexFoolterData() {
        // Its dialog is closed by getCallBack_indexFoolters.resultFinally. The params map is not
        // passed to doPost, which is given only the action and tag 1.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        GetDataUtil getDataUtil = new GetDataUtil(getCallBack_indexFoolters);
        getDataUtil.doPost(GetDataConfing.Action_home_lucky_up, 1);
    }


    /**
     * Handles the grid products for the home page and keeps the goods cache that resultReturnError
     * of callBack_allDataIndexs replays offline.
     */
    GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity singlelEntity) {
            String code = singlelEntity.getCode();
            String msg = singlelEntity.getMsg();
            String info = singlelEntity.getInfo();
            if (!"0".equals(code)) {
                toast.showToast(msg);
            }

            List<JsonMap<String, Object>> tempData = JsonParseHelper.getList_JsonMap(singlelEntity.getInfo());
            MyUtils.toLo(singlelEntity.getInfo());
            // On an empty reply the goods cache is left as it was, so offline replay still shows
            // the last non-empty grid.
            if (tempData.size() == 0 || tempData == null) {
                if (currentPage == 1) {
                    changxiaoItem.setVisibility(View.GONE);
                }
            } else {
                // The goods cache is cleared only when it already holds an entry; setCommodityData
                // then commits the new info under "goods".
                if (!TextUtils.isEmpty(home_goods.getString("goods", null))){
                    edit_goods.clear();
                    edit_goods.commit();
                }
                setCommodityData(singlelEntity);
                changxiaoItem.setVisibility(View.VISIBLE);
                setCommodityNameAdaptrer(tempData); //底部数据
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(HomeIndexActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            swipeLayoutHome.setRefreshing(false);
        }
    };

    //获取底部数据
    public void getFoolterData() {
        // Paged request: PageSize 10, PageIndex from currentPage, filtered by the product id taken
        // from the last home reply.
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("PageIndex", currentPage);
        map.put("PageSize", 10);
        map.put("PlateInfoId", stringNoNullid);

        GetDataUtil getDataUtil = new GetDataUtil(getCallBack_Foolters);
        getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, map, 1);
    }

    GetDataUtil.ICallBackResult getCallBack_Foolters = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity singlelEntity) {
            swipeLayoutHome.setRefreshing(false);
            String code = singlelEntity.getCode();
            String msg = singlelEntity.getMsg();
            String info = singlelEntity.getInfo();
            // Unlike the other callbacks, this one shows a fixed message rather than the server's
            // msg.
            if (!"0".equals(code)) {
                toast.showToast("网络请求错误");
            }

            List<JsonMap<String, Object>> tempData = JsonParseHelper.getList_JsonMap(singlelEntity.getInfo());
            MyUtils.toLo(singlelEntity.getInfo());
            // Unlike getCallBack_indexFoolters, an empty page hides the grid whatever the page
            // number.
            if (tempData.size() == 0 || tempData == null) {
                changxiaoItem.setVisibility(View.GONE);
            } else {
                changxiaoItem.setVisibility(View.VISIBLE);
                setCommodityNameAdaptrer(tempData);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(HomeIndexActivity.this);
            swipeLayoutHome.setRefreshing(false);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            swipeLayoutHome.setRefreshing(false);
        }
    };

    private void setCommodityData(SingletEntity singlelEntity) {
        // commit writes synchronously, so the goods cache holds the new value before the grid is
        // filled.
        edit_goods.putString("goods",singlelEntity.getInfo());
        edit_goods.commit();
    }

    //底部商品数据
    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> tempData) {
        // On page 1 foolttempData becomes the caller's own list, so the adapter and
        // onProductItemClick share that instance. On later pages items are appended to it; for
        // example, 10 items from page 1 plus 4 more give 14 positions. Appending needs an earlier
        // page-1 call, or foolttempData is still null.
        if (currentPage == 1) {
            foolttempData = tempData;
            luckyDrawAdapter.setLuckyDrawData(foolttempData);
        } else {
            foolttempData.addAll(tempData);
            luckyDrawAdapter.setLuckyDrawData(foolttempData);
        }
        if (foolttempData == null || foolttempData.size() == 0) {
            changxiaoItem.setVisibility(View.GONE);
        } else {
            changxiaoItem.setVisibility(View.VISIBLE);
            String title2 = foolttempData.get(0).getStringNoNull("Title2");
            // The section heading is set to the same fixed text whatever the data holds.
            mShopping.setText("综艺宝福利专区");
        }

    }

    private void setSuperStarData(List<JsonMap<String, Object>> superStarAndVarietyList) {
        // Headline rows go to adapter.addItem; how rows are merged is decided by
        // MyListViewAdapter.
        adapter.addItem(superStarAndVarietyList);
    }

    //设置轮播图片
    private void setBannerData(List<JsonMap<String, Object>> jsonMapList) {
        // The source list is kept so that a click position in the banner maps back to its entry in
        // bannerClick.
        mBannerData = jsonMapList;
        List<String> mBannerImgs = new ArrayList<>();
        for (int i = 0; i < jsonMapList.size(); i++) {
            // An empty Path only triggers a toast; the path is still added, so image index i keeps
            // matching mBannerData index i.
            if (TextUtils.isEmpty(jsonMapList.get(i).getStringNoNull("Path"))) {
                toast.showToast("获取数据失败");
            }
            String path = jsonMapList.get(i).getStringNoNull("Path");
            mBannerImgs.add(path);
        }
        // Auto-plays with a 3000 ms delay between images and uses the default page transition.
        mBanner.setBannerStyle(1)
                .setImageLoader(new BannerImageLoader())
                .setImages(mBannerImgs)
                .setOnBannerListener(bannerClick)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6).start();
        ToolsUtils.setViewHigh(this, mBanner, 0.4);
    }

    /**
     * Loads each banner image with Picasso; the placeholder and error image are the same mipmap.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setBannerData passes the banner a list of String paths.
            String mPath = (String) path;
            Picasso.with(context)
                    .load(mPath)
                    .placeholder(R.mipmap.index_021)
                    .error(R.mipmap.index_021)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .into(imageView);

        }
    }

    public OnBannerListener bannerClick = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // position indexes mBannerData, which setBannerData filled in the same order as the
            // images.
            JsonMap<String, Object> jsonMap = mBannerData.get(position);
            // The "home" key is added to the shared entry itself before it is handed to
            // JumpUtils.toHomeActivity.
            jsonMap.put("home", "home");
            JumpUtils.toHomeActivity(HomeIndexActivity.this, jsonMap);
        }
    };


    @Override
    public void onClick(View view) {
        // Only the "more" row registers this listener; the scan icon uses its own anonymous
        // listener.
        switch (view.getId()) {
            case R.id.item_more_listview:
                Intent intent = new Intent(this, AllHeadlineActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getMallData();
    }

    /* 获取头条数据 */
    public void getUpload() {
        // Sends the same home request with its own callback and tag. Only the headline list is
        // updated, with no two-item limit, and the loading dialog is not touched.
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", getMyApplication().getUserId_2());

        new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity singlelEntity) {
                String code = singlelEntity.getCode();
                String msg = singlelEntity.getMsg();
                String info = singlelEntity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }

                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singlelEntity.getInfo());
                MyUtils.toLo(singlelEntity.getInfo());
                if (list.size() == 0) {
                    MyUtils.toLo("数据为空");
                } else {
                    JsonMap<String, Object> jsonMap = list.get(0);
                    if (jsonMap == null || jsonMap.size() == 0) {
                        mHomeIndex.setVisibility(View.GONE);
                    } else {
                        mHomeIndex.setVisibility(View.VISIBLE);
                        List<JsonMap<String, Object>> superStarAndVarietyList = jsonMap.getList_JsonMap("SuperStarAndVarietyList");

                        setSuperStarData(superStarAndVarietyList); //综艺明星
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(HomeIndexActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        }).doPost("/ProudctWebService.asmx/GetAdContentList", "data", params, TAG_MALL_PAGEO);

    }

    /* 获取头条数据 */
    public void getUPUpload() {
        // Like getUpload, but an empty first object only logs and does not hide the home area.
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", getMyApplication().getUserId_2());

        new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity singlelEntity) {
                String code = singlelEntity.getCode();
                String msg = singlelEntity.getMsg();
                String info = singlelEntity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }

                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singlelEntity.getInfo());
                MyUtils.toLo(singlelEntity.getInfo());
                if (list.size() == 0 || list == null) {
                    MyUtils.toLo("数据为空");
                } else {
                    JsonMap<String, Object> jsonMap = list.get(0);
                    if (jsonMap == null || jsonMap.size() == 0) {
                        MyUtils.toLo("数据为空");
                    } else {
                        List<JsonMap<String, Object>> superStarAndVarietyList = jsonMap.getList_JsonMap("SuperStarAndVarietyList");

                        setSuperStarData(superStarAndVarietyList); //综艺明星
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(HomeIndexActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        }).doPost("/ProudctWebService.asmx/GetAdContentList", "data", params, TAG_MALL_PAGEU);

    }

    /**
     * 关于产品条目的点击监听
     */

    @OnItemClick(R.id.home_index_grid_view)
    public void onProductItemClick(AdapterView<?> parent, View view,
                                   int itemPosition, long itemId) {

        // itemPosition indexes foolttempData, the same list the grid adapter was given.
        // ProductInfoActivity receives the product's ProductId under its pid key. The click
        // reaches here through the listener set in the view injector.
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra(ProductInfoActivity.pid, foolttempData.get(itemPosition).getStringNoNull("ProductId"));
        startActivity(intent);
    }
}
