/*
 * Shows one plate's products. onCreate reads a title and a plate id from the launching intent and
 * posts the id to the type-jump action. The callback parses the reply into a banner, a
 * recommendation list with a divider picture, and a product grid. setData stores both product
 * lists in fields. The item-click listeners and the add-to-cart callback later index those fields
 * by position to open ProductInfoActivity or post an AddShoppingCart request.
 */
package software.alsanex.variety.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.gridview.GridViewNoScroll;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.ProductInfoActivity;
import software.alsanex.variety.adapter.GridViewProudctAdapter;
import software.alsanex.variety.adapter.WonderfulRecommendationAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 类型的跳转的界面
 */
public class TypeJumpActivity extends PublicTopActivity {

    @InjectView(R.id.banner_image)
    ImageView mBannerImage;
    @InjectView(R.id.listview_no_scroll)
    ListViewNoScroll mListviewNoScroll;
    @InjectView(R.id.grid_view)
    GridViewNoScroll mGridView;
    @InjectView(R.id.iv_line)
    ImageView mIvLine;
    private String title;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_jump);
        // Injection must follow setContentView, because the injector looks up the four views in
        // this layout and every later step uses them.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.wonderful_recommendation, false, 0, false, 0, null);
        initListtener();

        // msg1 replaces the default title set by setAllTitle; msg2 is the plate id sent as
        // PlateInfoId.
        title = getIntent().getStringExtra("msg1");
        tvTitle.setText(title);
        id = getIntent().getStringExtra("msg2");
        initData();
        ViewGroup.LayoutParams layoutParams = mBannerImage.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Banner height follows screen width at a fixed ratio, e.g. a width of 1080 px gives
        // (int)(1080 × 0.5546666666666666) = 599 px.
        layoutParams.height = (int) (screenWidth * 0.5546666666666666);
        mBannerImage.setLayoutParams(layoutParams);
        // Hidden here; setData shows it only when the reply holds a non-blank banner Path.
        mBannerImage.setVisibility(View.GONE);
    }

    private void initListtener() {
        // Both listeners index the list that setData gave the matching adapter by the clicked
        // position, and pass that item's ProductId as the id extra.
        mListviewNoScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TypeJumpActivity.this, ProductInfoActivity.class);
                intent.putExtra("id", productList.get(position).getStringNoNull("ProductId"));
                startActivity(intent);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TypeJumpActivity.this, ProductInfoActivity.class);
                intent.putExtra("id", homeListShopProduct_2.get(position).getStringNoNull("ProductId"));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        // The reply arrives in callBack with tag 1; the loading toast shown next is closed in
        // resultFinally.
        params.put("PlateInfoId", id);
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBack);
        getDataUtil.doPost(GetDataConfing.Action_TypeJumpe, "data", params, 1);
    }

    //接口回调
    GetDataUtil.ICallBackResult callBack = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A code other than "0" only shows the server message; the info is still parsed and
            // passed to setData.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            }
            JsonMap<String, Object> data = JsonParseHelper.getJsonMap(entity.getInfo());
            setData(data);
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(TypeJumpActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Closes the loading toast opened in initData.
            loadingToast.dismiss();
        }
    };
    private List<JsonMap<String, Object>> productList;
    private List<JsonMap<String, Object>> homeListShopProduct_2;

    /**
     * 显示得到的数据
     *
     * @param data 接口返回的数据
     */
    private void setData(JsonMap<String, Object> data) {
        List<JsonMap<String, Object>> getMobileHomeMainActiveList = data.getList_JsonMap("GetMobileHomeMainActiveList");
        // Only the first active entry's Path is used; an empty list or a blank path keeps the
        // banner hidden.
        if (getMobileHomeMainActiveList.size() > 0) {
            String path = getMobileHomeMainActiveList.get(0).getStringNoNull("Path");
            if (!TextUtils.isEmpty(path)) {
                // NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache, so
                // the banner is loaded afresh each time.
                Picasso.with(this).load(path).error(R.mipmap.index_021)
                        .placeholder(R.mipmap.index_021)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(mBannerImage);
                mBannerImage.setVisibility(View.VISIBLE);
            } else {
                mBannerImage.setVisibility(View.GONE);
            }
        } else {
            mBannerImage.setVisibility(View.GONE);
        }

        //精彩推荐
        JsonMap<String, Object> homeListShopProduct_1 = data.getJsonMap("HomeListShopProduct_1");
        JsonMap<String, Object> pictures = homeListShopProduct_1.getJsonMap("Pictures");
        productList = homeListShopProduct_1.getList_JsonMap("ProductList");
        // Only non-empty lists are shown; an empty list hides the view.
        if (productList.size() > 0) {
            WonderfulRecommendationAdapter adapter = new WonderfulRecommendationAdapter(this, productList, addShoppingCallback);
            mListviewNoScroll.setAdapter(adapter);
        } else {
            mListviewNoScroll.setVisibility(View.GONE);
        }
        // The divider picture comes from HomeListShopProduct_1's Pictures map and is shown only
        // when its Path is non-blank.
        String path = pictures.getStringNoNull("Path");
        if (!TextUtils.isEmpty(path)) {
            Picasso.with(this).load(path)
                    .placeholder(R.mipmap.index_021)
                    .error(R.mipmap.index_021)
                    .into(mIvLine);
            mIvLine.setVisibility(View.VISIBLE);
        } else {
            mIvLine.setVisibility(View.GONE);
        }
        //设置gridView 参数
        homeListShopProduct_2 = data.getList_JsonMap("HomeListShopProduct_2");
        WindowManager wm1 = getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();    //得到屏幕的宽度
        int margin = MyUtils.dip2px(this, 30);
        // The grid adapter is given the screen width less 30 dp, with the dp value converted to
        // pixels by MyUtils.dip2px.
        width1 = width1 - margin;
        //设置日常生活的GridView
        if (homeListShopProduct_2.size() > 0) {
            GridViewProudctAdapter adapterGrid = new GridViewProudctAdapter(TypeJumpActivity.this, homeListShopProduct_2, R.layout.item_type_daily_gridview, new String[]{},
                    new int[]{}, R.mipmap.index_120, width1);
            mGridView.setAdapter(adapterGrid);
        } else {
            mGridView.setVisibility(View.GONE);
        }
    }

    //精彩推荐添加购物车
    WonderfulRecommendationAdapter.AddShoppingCallback addShoppingCallback = new WonderfulRecommendationAdapter.AddShoppingCallback() {
        @Override
        public void clickItem(int position) {
            //添加到购物车
            JsonMap<String, Object> stringObjectJsonMap = productList.get(position);
            addShoppingCart(stringObjectJsonMap);
        }
    };

    private void addShoppingCart(JsonMap<String, Object> pInfo) {
        // Records an add_shopping_cart analytics event before the request is built.
        MobclickAgent.onEvent(this, "add_shopping_cart");
        // Adds one unit of the product for the current user, with the price as text, type "0" and
        // an empty specification string; the reply goes to callBackAddShoppingCart.
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.addCartProId, pInfo.getString("ProductId"));
        params.put(ParamsConfing.addCartProName, pInfo.getString("Title"));
        params.put(ParamsConfing.addCartAmount, 1);
        params.put(ParamsConfing.addCartUserAccount, getMyApplication().getUserName());
        params.put(ParamsConfing.addCartLastPrice, pInfo.getStringNoNull("Price"));
        params.put(ParamsConfing.addCartType, "0");
        //商品规格
        String pSer = "";
        params.put(ParamsConfing.addCartSpeStr, pSer);

        // Logs the outgoing parameters as JSON through MyUtils.toLo.
        MyUtils.toLo("加入购物车" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/ShoppingCartWebService.asmx/AddShoppingCart");
        queue.setParamsNoJson(params);
        queue.setCallBack(callBackAddShoppingCart);
        getDataUtil.getData(queue);

    }

    /**
     * 加入购物车
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBackAddShoppingCart = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("加入购物车" + entity.getInfo());
            // A failed load shows the network error. Otherwise the app's shopping count rises by
            // one and a success toast appears only when ShowGetDataError.isOkAndCodeIsNot1 returns
            // true and the reply text contains 成功.
            if (entity.isOk()) {
                List<JsonMap<String, Object>> shoppingCartcount = JsonParseHelper
                        .getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (ShowGetDataError.isOkAndCodeIsNot1(TypeJumpActivity.this, entity.getInfo())) {
                    if (entity.getInfo().contains("成功")) {
                        getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() + 1);
                        Toast.makeText(TypeJumpActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                ShowGetDataError.showNetError(TypeJumpActivity.this);
            }
        }
    };
}
