/*
 * Shows the shop page. One request fetches the banner, featured-topics list, bestseller list and
 * the Id of the first product plate, and a second, paged request keyed by that Id fills the
 * newest-product grid. Non-empty replies are saved raw in the "mall" and "variety"
 * SharedPreferences files; when the first request fails and both caches exist, setmall and
 * setVariety rebuild the page from them. Pull-down resets currentPage to 1 and restarts the chain,
 * while pull-up advances currentPage and asks only for the next grid page. Taps on banners, topics
 * and products index the stored lists to open detail screens.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.BestsellerAdapter;
import software.alsanex.variety.adapter.IndexListImageViewAdapter;
import software.alsanex.variety.adapter.MallPagerFoolterSixAdapter;
import software.alsanex.variety.util.JumpUtils;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 商城
 */
public class MallPagerActivity extends PublicTopActivity {

    /**
     * Tag sent with the shop-data request in getMallData; the grid request passes 1 instead.
     */
    private static final int TAG_MALL_PAGER = 11;
    @InjectView(R.id.banner)
    Banner mBanner;
    @InjectView(R.id.list_featured_topics)
    ListViewNoScroll mListFeaturedTopics;
    @InjectView(R.id.ll_featured_topics)
    LinearLayout mLlFeaturedTopics;
    @InjectView(R.id.list_bestseller)
    ListViewNoScroll mListBestseller;
    @InjectView(R.id.ll_bestseller)
    LinearLayout mLlBestseller;
    @InjectView(R.id.newest_poduct_grid_view)
    GridViewNoScroll mNewestPoductGridView;
    @InjectView(R.id.ll_newest_poduct)
    LinearLayout mLlNewestPoduct;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView mPullToRefish;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.featured_topics)
    TextView featuredTopics;
    @InjectView(R.id.featured_topics_rl)
    RelativeLayout featuredTopicsRl;
    @InjectView(R.id.tv_newest_poduct)
    TextView mShopping;
    @InjectView(R.id.banner_shopping)
    RelativeLayout bannerShopping;
    private BestsellerAdapter bestsellerAdapter;
    private List<JsonMap<String, Object>> mBestsllerData;
    private List<JsonMap<String, Object>> featuredTopicsData;
    /**
     * Rows of all grid pages loaded so far; onListProductTemClick indexes it by grid position, so
     * it must match what the grid adapter shows.
     */
    private List<JsonMap<String, Object>> foolttempData;
    private IndexListImageViewAdapter featuredTopicsAdapter;
    private MallPagerFoolterSixAdapter indextFoolterSixAdapter;
    private List<JsonMap<String, Object>> mBannerData;
    /**
     * One-based grid page: 1 replaces the grid's rows, any larger value appends in
     * setCommodityNameAdaptrer.
     */
    private int currentPage = 1;
    /**
     * Id of the first ShoppingProductList entry, sent as PlateInfoId; when it is empty, the
     * shop-data reply starts no grid request.
     */
    private String stringNoNullid;
    /**
     * The "mall" file holds the raw shop-data info under key "mall"; the "variety" file holds the
     * latest grid page under key "variety".
     */
    private SharedPreferences mall_variety;
    private SharedPreferences.Editor edit_mall;
    private SharedPreferences.Editor edit_variety;
    private SharedPreferences variety_variety;
    /**
     * Set once the single automatic retry of getMallData is spent; each parsed reply clears it, so
     * a later failure may retry once again.
     */
    private boolean mallRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pager);
        ButterKnife.inject(this);
        // The search icon in the title bar opens MallSeachActivity.
        setAllTitle(false, R.string.mall_pager_title, true, R.mipmap.index_search, false, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MallPagerActivity.this, MallSeachActivity.class);
                startActivity(intent);

            }
        });
        mall_variety = getSharedPreferences("mall", MODE_PRIVATE);
        variety_variety = getSharedPreferences("variety", MODE_PRIVATE);
        // The editors are kept in fields and reused by every save and clear below.
        edit_mall = mall_variety.edit();
        edit_variety = variety_variety.edit();
        String mall = mall_variety.getString("mall", null);
        String variety = variety_variety.getString("variety", null);
        // The grid adapter must exist before any reply reaches setCommodityNameAdaptrer.
        initData();
        getMallData();
        stringNoNullid = "";
        // bringToFront keeps the cart image drawn above its sibling views; tapping it opens
        // ShoppingCartActvity.
        imageView.bringToFront();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MallPagerActivity.this, ShoppingCartActvity.class);
                startActivity(intent);
            }
        });
        // BOTH enables the pull-down refresh and the pull-up load on the scroll view.
        mPullToRefish.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefish.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads the shop data, and its success handler then requests grid page
                // 1.
                currentPage = 1;
                getMallData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The counter advances before the request, so the first pull-up asks for page 2
                // with the current stringNoNullid.
                currentPage++;
                getIndexFoolterData();

            }
        });


        // The scroll area gets the screen height minus 115dp; at density 3 that is about 1920 -
        // 345 = 1575px on a 1920px screen.
        int windowHeight = ScreenUtil.getScreenHeight(this);
        ViewGroup.LayoutParams LayoutParams = mPullToRefish.getLayoutParams();
        LayoutParams.height = windowHeight - ScreenUtil.dip2px(this, 115);
        mPullToRefish.setLayoutParams(LayoutParams);
        // Starts the page scrolled to the top.
        mPullToRefish.getRefreshableView().fullScroll(View.FOCUS_UP);


    }

    /**
     * 初始化底部商品适配器
     */
    private void initData() {
        indextFoolterSixAdapter = new MallPagerFoolterSixAdapter(this);
        mNewestPoductGridView.setAdapter(indextFoolterSixAdapter);
    }

    /**
     * 商城底部数据
     */
    public void getIndexFoolterData() {

        // Shown before the null check, so it is dismissed on both paths: here directly, or by
        // resultFinally after the post.
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        // Ten rows per page, so page 3 asks for rows 21 to 30 of plate stringNoNullid.
        params.put("PageIndex", currentPage);
        params.put("PageSize", 10);
        params.put("PlateInfoId", stringNoNullid);
        if (stringNoNullid == null) {
            loadingToast.dismiss();
        } else {
            GetDataUtil getDataUtil = new GetDataUtil(getCallBack_indexFoolters);
            // Posted with tag 1; the reply goes to getCallBack_indexFoolters.
            getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);
        }
    }

    /**
     * 商城底部信息返回接口
     */
    GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int Tag, final SingletEntity resultEntity) {
            int getTag = Integer.valueOf(Tag);
            String code = resultEntity.getCode();
            String msg = resultEntity.getMsg();
            String info = resultEntity.getInfo();
            if (!"0".equals(code)) {

            }
            // info is parsed as a list of rows, and each row becomes one grid item.
            List<JsonMap<String, Object>> tempData = JsonParseHelper.getList_JsonMap(resultEntity.getInfo());
            MyUtils.toLo(resultEntity.getInfo());
            // An empty page hides the grid section only on page 1; on later pages the rows already
            // shown stay.
            if (tempData == null || tempData.size() == 0) {
                if (currentPage == 1) {
                    mLlNewestPoduct.setVisibility(View.GONE);
                }
                return;
            }

            // The old cache is cleared with a synchronous commit before setVarietyData stores this
            // page, so "variety" holds only the latest page's raw info, not all pages.
            if (!TextUtils.isEmpty(variety_variety.getString("variety", null))) {
                edit_variety.clear();
                edit_variety.commit();
            }
            setVarietyData(resultEntity);
            setCommodityNameAdaptrer(tempData);

        }

        @Override
        public void resultReturnError(int tag, final Response response, final Exception e) {
            ShowGetDataError.showNetError(MallPagerActivity.this);


        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Stops the loading indicator and ends whichever pull gesture started this request.
            loadingToast.dismiss();
            mPullToRefish.onRefreshComplete();
        }
    };

    /**
     * 商品底部数据缓存
     * @param resultEntity
     */
    private void setVarietyData(SingletEntity resultEntity) {
        // apply writes in the background; the value is readable from mall_variety-style lookups
        // right away through the same prefs object.
        edit_variety.putString("variety", resultEntity.getInfo());
        edit_variety.apply();
    }

    /**
     * 使用适配器显示列表
     */

    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> tempData) {
        // Callers such as setVariety can pass an empty cache, so the method returns without
        // touching the grid.
        if (tempData == null || tempData.size() == 0) {
            return;
        }
        mLlNewestPoduct.setVisibility(View.VISIBLE);
        // Page 1, or no list yet, makes this page the whole list: page 1 with 10 rows gives 10
        // items.
        if (currentPage == 1 || foolttempData == null) {

            foolttempData = tempData;
            indextFoolterSixAdapter.addItem(foolttempData);
        } else {

            // Reached only once an earlier page has set foolttempData.
            foolttempData.addAll(tempData);
            // foolttempData now holds every page, e.g. 10 + 10 = 20 rows after page 2, and the
            // full list is handed to the adapter.
            indextFoolterSixAdapter.addMoreItem(foolttempData);

        }
        if (foolttempData == null || foolttempData.size() == 0) {
            mLlNewestPoduct.setVisibility(View.GONE);
        } else {
            mLlNewestPoduct.setVisibility(View.VISIBLE);
            // The header text is the first row's Title2, and after appends that row is still from
            // page 1.
            mShopping.setText(foolttempData.get(0).getStringNoNull("Title2"));
        }
    }

    /**
     * 点击商品
     */
    @OnItemClick(R.id.newest_poduct_grid_view)
    public void onListProductTemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProductInfoActivity.class);
        // position indexes foolttempData directly, and the row's ProductId goes to
        // ProductInfoActivity under its pid key.
        intent.putExtra(ProductInfoActivity.pid, foolttempData.get(position).getStringNoNull("ProductId"));
        startActivity(intent);
    }

    /**
     * 商城活动数据
     */
    private void getMallData() {
        // Paired with the dismiss in resultFinally of callBack_allDataIndexs.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_MallAllData, TAG_MALL_PAGER);

    }

    /**
     * 商城活动的数据返回
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int Tag, final SingletEntity resultEntity) {
            int getTag = Integer.valueOf(Tag);
            String code = resultEntity.getCode();
            String msg = resultEntity.getMsg();
            String info = resultEntity.getInfo();
            if (!"0".equals(code)) {
                // A nonzero code only shows msg; parsing goes on, so a list in info still fills
                // the page.
                toast.showToast(msg);
            }
            List<JsonMap<String, Object>> tempData = JsonParseHelper.getList_JsonMap(resultEntity.getInfo());
            MyUtils.toLo(resultEntity.getInfo());
            // A parsed reply ends the retry cycle and re-arms the single retry in
            // resultReturnError.
            mallRetried = false;
            // A null or empty list is treated as a network error.
            if (tempData == null || tempData.size() == 0) {
                ShowGetDataError.showNetError(MallPagerActivity.this);
                return;
            }
            // Clears the old cache synchronously so that setMallData leaves only this reply
            // stored.
            if (!TextUtils.isEmpty(mall_variety.getString("mall", null))) {
                edit_mall.clear();
                edit_mall.commit();
            }

            setMallData(resultEntity);
            // Only the first element is read; it carries all four sections as named lists.
            JsonMap<String, Object> jsonMap = tempData.get(0);
            //轮播
            List<JsonMap<String, Object>> bannerdate = jsonMap.getList_JsonMap("GetShopBannerList");
            if (bannerdate == null || bannerdate.size() == 0) {
                bannerShopping.setVisibility(View.GONE);
            } else {
                bannerShopping.setVisibility(View.VISIBLE);
                setBannerData(bannerdate);

            }
            //推荐
            List<JsonMap<String, Object>> indexFeaturedTopics = jsonMap.getList_JsonMap("HomeListShopProduct_2");
            if (indexFeaturedTopics == null || indexFeaturedTopics.size() == 0) {
                mLlFeaturedTopics.setVisibility(View.GONE);
            } else {
                mLlFeaturedTopics.setVisibility(View.VISIBLE);
                // The first topic's Title2 becomes the section header; an empty one hides just the
                // header row, while the list still shows.
                String title2 = indexFeaturedTopics.get(0).getStringNoNull("Title2");
                if (TextUtils.isEmpty(title2)) {
                    featuredTopicsRl.setVisibility(View.GONE);
                } else {
                    featuredTopicsRl.setVisibility(View.VISIBLE);
                    featuredTopics.setText(title2);
                }
                setServiceData(indexFeaturedTopics);
            }
            //热卖商品
            List<JsonMap<String, Object>> indexBestSeller = jsonMap.getList_JsonMap("ProductsList");
            if (indexBestSeller == null || indexBestSeller.size() == 0) {
                mLlBestseller.setVisibility(View.GONE);
            } else {
                mLlBestseller.setVisibility(View.VISIBLE);
                setBestseller(indexBestSeller);

            }

            //商品
            List<JsonMap<String, Object>> adGetProductList_infinite = jsonMap.getList_JsonMap("ShoppingProductList");
            // Reset first, so that a missing list or an empty one leaves the id empty; the catch
            // absorbs the null or out-of-range access.
            stringNoNullid = "";
            try {
                JsonMap<String, Object> listDataToshop = adGetProductList_infinite.get(0);
                stringNoNullid = listDataToshop.getStringNoNull("Id");
            } catch (Exception e) {
            }
            // The grid request is chained here, after the shop data, because it needs this plate
            // id.
            if (!TextUtils.isEmpty(stringNoNullid)) {
                getIndexFoolterData();
            }

        }

        @Override
        public void resultReturnError(int tag, final Response response, final Exception e) {
            // Reports the failure, then either retries or rebuilds the page from cache.
            ShowGetDataError.showNetError(MallPagerActivity.this);
            String m = mall_variety.getString("mall", null);
            String v = variety_variety.getString("variety", null);
            // Falls back to the cache only if both parts are cached; otherwise it retries
            // once until a request succeeds again.
            if (TextUtils.isEmpty(m) || TextUtils.isEmpty(v)) {
                // With nothing complete in cache, only one retry runs; a second failure in a row
                // stops here until a reply clears mallRetried.
                if (!mallRetried) {
                    mallRetried = true;
                    getMallData();
                }
            } else {
                // Cached raw info goes through the same rendering as a live reply: setmall draws
                // the upper sections and setVariety the grid.
                List<JsonMap<String, Object>> mall = JsonParseHelper.getList_JsonMap(m);
                setmall(mall);
                List<JsonMap<String, Object>> variety = JsonParseHelper.getList_JsonMap(v);
                setVariety(variety);
            }
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            mPullToRefish.onRefreshComplete();
        }
    };

    /**
     * 商城活动数据缓存
     * @param resultEntity
     */
    private void setMallData(SingletEntity resultEntity) {
        // Stores the raw info string, not the parsed list, so setmall re-parses it on fallback.
        edit_mall.putString("mall", resultEntity.getInfo());
        edit_mall.apply();
    }

    /**
     * 热卖商品数据设置适配器
     */
    private void setBestseller(List<JsonMap<String, Object>> indexBestSeller) {
        // A new adapter is built on each load and replaces the list shown before.
        mBestsllerData = indexBestSeller;
        bestsellerAdapter = new BestsellerAdapter(MallPagerActivity.this, mBestsllerData);
        mListBestseller.setAdapter(bestsellerAdapter);
    }

    /**
     * 轮播设置
     */
    private void setBannerData(List<JsonMap<String, Object>> data) {
        mBannerData = data;
        ArrayList<String> mBannerImgs = new ArrayList<String>();
        // One Path per banner row, kept in order, so image index i matches row i of mBannerData.
        for (int adv = 0; adv < data.size(); adv++) {
            String Path = data.get(adv).getStringNoNull("Path");
            mBannerImgs.add(Path);
        }
        // Autoplays with the default transformer and advances every 3000 ms; banner clicks go to
        // bannerClick.
        mBanner.setBannerStyle(1)
                .setImageLoader(new BannerImageLoader())
                .setImages(mBannerImgs)
                .setOnBannerClickListener(bannerClick)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6)
                .start();
        // The banner's height is then set through ToolsUtils with the factor 0.4.
        ToolsUtils.setViewHigh(MallPagerActivity.this, mBanner, 0.4);
    }

    /**
     * 中间部分的缓存
     */
    public void setmall(List<JsonMap<String, Object>> mall) {
        // Renders the same upper sections as callBack_allDataIndexs but starts no grid request;
        // setVariety fills the grid from cache instead.
        if (mall == null || mall.size() == 0) {
            MyUtils.toLo("数据为空");
            return;
        }

        JsonMap<String, Object> jsonMap = mall.get(0);
        //轮播
        List<JsonMap<String, Object>> bannerdate = jsonMap.getList_JsonMap("GetShopBannerList");
        if (bannerdate == null || bannerdate.size() == 0) {
            bannerShopping.setVisibility(View.GONE);
        } else {
            bannerShopping.setVisibility(View.VISIBLE);
            setBannerData(bannerdate);

        }
        //推荐
        List<JsonMap<String, Object>> indexFeaturedTopics = jsonMap.getList_JsonMap("HomeListShopProduct_2");
        if (indexFeaturedTopics == null || indexFeaturedTopics.size() == 0) {
            mLlFeaturedTopics.setVisibility(View.GONE);
        } else {
            mLlFeaturedTopics.setVisibility(View.VISIBLE);
            String title2 = indexFeaturedTopics.get(0).getStringNoNull("Title2");
            if (TextUtils.isEmpty(title2)) {
                featuredTopicsRl.setVisibility(View.GONE);
            } else {
                featuredTopicsRl.setVisibility(View.VISIBLE);
                featuredTopics.setText(title2);
            }
            setServiceData(indexFeaturedTopics);

        }
        //热卖商品
        List<JsonMap<String, Object>> indexBestSeller = jsonMap.getList_JsonMap("ProductsList");
        if (indexBestSeller == null || indexBestSeller.size() == 0) {
            mLlBestseller.setVisibility(View.GONE);
        } else {
            mLlBestseller.setVisibility(View.VISIBLE);
            setBestseller(indexBestSeller);

        }

        //商品
        List<JsonMap<String, Object>> adGetProductList_infinite = jsonMap.getList_JsonMap("ShoppingProductList");
        // Same id extraction as the live reply, with a missing list or entry leaving it empty.
        stringNoNullid = "";
        try {
            JsonMap<String, Object> listDataToshop = adGetProductList_infinite.get(0);
            stringNoNullid = listDataToshop.getStringNoNull("Id");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(stringNoNullid)) {
        }
    }

    /**
     * 下面部分的缓存
     */
    public void setVariety(List<JsonMap<String, Object>> variety) {
        // An empty or unparsable cache hides the grid section.
        if (variety == null || variety.size() == 0) {
            mLlNewestPoduct.setVisibility(View.GONE);
            return;
        }
        mLlNewestPoduct.setVisibility(View.VISIBLE);
        // With currentPage at 1 after a pull-down, the cached rows replace the grid's list.
        setCommodityNameAdaptrer(variety);
    }

    /**
     * 轮播图片的加载
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the Path strings gathered in setBannerData.
            String mPath = (String) path;
            // Memory caching is off for both reading and storing, so each display loads again;
            // index_021 shows while loading and on failure.
            Picasso.with(context).load(mPath).placeholder(R.mipmap.index_021).error(R.mipmap.index_021)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).into(imageView);

        }
    }

    /**
     * 轮播的点击事件
     */
    public OnBannerClickListener bannerClick = new OnBannerClickListener() {

        @Override
        public void OnBannerClick(int position) {
            // Banner positions are taken as one-based: position 1 reads the first entry of
            // mBannerData.
            JsonMap<String, Object> jsonMap = mBannerData.get(position - 1);
            // Marks the stored row with "home" before JumpUtils.toHomeActivity picks where to go;
            // the mark stays on the row for later clicks.
            jsonMap.put("home", "home");
            JumpUtils.toHomeActivity(MallPagerActivity.this, jsonMap);

        }
    };
    /**
     * '推荐'的部分数据
     */
    private void setServiceData(List<JsonMap<String, Object>> slideshowData) {
        // The list kept here is the one onListFeaturedTopicsItemClick indexes, so it must be the
        // list the adapter shows.
        featuredTopicsData = slideshowData;
        featuredTopicsAdapter = new IndexListImageViewAdapter(MallPagerActivity.this, featuredTopicsData, R.layout.item_index_floor6,
                new String[]{}, new int[]{}, 0);
        mListFeaturedTopics.setAdapter(featuredTopicsAdapter);

    }

    /**
     * '推荐'部分的点击事件
     */
    @OnItemClick(R.id.list_featured_topics)
    public void onListFeaturedTopicsItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes featuredTopicsData with no offset, unlike banner clicks.
        JsonMap<String, Object> jsonMap = featuredTopicsData.get(position);
        JumpUtils.toHomeActivity(MallPagerActivity.this, jsonMap);

    }

}
