/*
 * Shows one product's detail page: an image carousel with indicator dots, name, prices,
 * promotions, specs, top comments, recommended products and an embedded detail page, plus collect,
 * share, add-to-cart and buy-now actions. The product id comes from the launching Intent, and
 * onResume reloads the product and its comments each time the screen returns to the front. Every
 * request goes through GetDataUtil.doPost, and its callback fills fields shared across the class:
 * pInfo, dataSpec, showPrice, marketPrice, totalStoreNum and productPic. The spec dialog, the cart
 * request and BuyNow all read those fields, so a product load must succeed before they are used.
 * Tapping a spec value changes its check flags in dataSpec, then asks the server for that
 * combination's price, stock and picture.
 */
package software.alsanex.variety.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.CommentAdapter1;
import software.alsanex.variety.adapter.IndexFloor2Adapter;
import software.alsanex.variety.adapter.ProductInfoBannerListAdapter;
import software.alsanex.variety.adapter.SpecListAdapter;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.LayoutProductInfoInfoShowView;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyGallery;
import software.alsanex.variety.view.SharePopWindows;

/**
 * 商品详情界面
 */
@SuppressWarnings("unchecked")
public class ProductInfoActivity extends PublicTopActivity {
    public static final int what_getProductInfo = 1;//获取商品信息
    public static final int what_getProductComment = 2;//获取商品评论
    public static final int what_getProductSpee = 3;//商品规格
    //	传递商品id时使用的Intent键
    public static String pid = "id";

    /**
     * Carousel images, spec groups (each with its "svLst" value list) and recommended products,
     * all taken from the latest product response. handlerTop and the indicator read
     * dataProductImgs; the dialog, cart request and BuyNow read dataSpec.
     */
    private List<JsonMap<String, Object>> dataProductImgs, dataSpec, tuiJianData;
    /**
     * Top comments from the last comment response, handed to CommentAdapter1.
     */
    private List<JsonMap<String, Object>> dataComment;

    /**
     * Request tags passed to doPost: PAGEY for comments, MALF for collecting, PAGER for product
     * info, PAGEM for spec lookup, PAGAY for adding to the cart.
     */
    private static final int TAG_MALL_PAGEY = 1234;
    private static final int TAG_MALF_PAGEY = 782;
    private static final int TAG_MALL_PAGER = 12345;
    private static final int TAG_MALL_PAGEM = 258;

    private static final int TAG_MALL_PAGAY = 78;
    //    表头轮播图
    @ViewInject(id = R.id.productinfo_gallery_guanggao)
    private MyGallery g_guanggao;
    //    轮播图指示器
    @ViewInject(id = R.id.productinfo_ll_guanggao_zhishiqi)
    private LinearLayout i_ll_guanggao_zhishiqi;

    //    商品的评论
    @ViewInject(id = R.id.productinfo_tv_comment_msg)
    private TextView tvComment;

    @ViewInject(id = R.id.productinfo_lvns_comment)
    private ListViewNoScroll lvns_comment;

    //    评价标题
    @ViewInject(id = R.id.productinfo_tv_grade)
    private TextView tvCommentNum;

    //    店铺图片
    @ViewInject(id = R.id.productinfo_iv_shopicon)
    private ImageView iv_shopIcon;
    //    商品名称
    @ViewInject(id = R.id.productinfo_tv_name)
    private TextView tvName;
    //    现价格
    @ViewInject(id = R.id.productinfo_tv_price_now)
    private TextView tvPriceNow;
    //原价格
    @ViewInject(id = R.id.market_price)
    private TextView tvMarketPrice;

    //    静态界面(静态数据)
    @ViewInject(id = R.id.productinfo_tv_shopname)
    private TextView tv_shopName;
    @ViewInject(id = R.id.productinfo_tv_shopdescription)
    private TextView tv_shopDescription;
    @ViewInject(id = R.id.productinfo_tv_shop_servertiyan)
    private TextView tv_shopTest;
    @ViewInject(id = R.id.productinfo_tv_shop_servernum)
    private TextView tv_shopServerNum;
    @ViewInject(id = R.id.productinfo_tv_shop_responsespeed)
    private TextView tv_shopResSpeed;
    @ViewInject(id = R.id.productinfo_tv_shop_servertaidu)
    private TextView tv_shopAttitude;
    //        商品介绍界面内
    @ViewInject(id = R.id.productinfo_webview)
    private LayoutProductInfoInfoShowView webviewProDetail;
    /**
     * Recommended-products grid. onCreate looks it up by id, and setDataAbuoutRecommend_product
     * sizes it to a single row.
     */
    private GridViewNoScroll gvns;
    /**
     * Application object that holds the signed-in user name and the shared cart count.
     */
    private MyApplication application;
    private BaseAdapter adapterSpec;
    private BaseAdapter adapterComment;
    /**
     * Views inside the spec dialog. toChoseSpec reassigns them on each call, so they always point
     * at the newest inflated dialog content.
     */
    private TextView haveProduct;
    private TextView productMoney;
    /**
     * Spec and quantity dialog. It is created once and reused, and its content view is replaced
     * each time it opens.
     */
    private Dialog dialog;
    private TextView tvProductNumber;
    private TextView tvYouCanChose;
    //商品信息数据
    JsonMap<String, Object> pInfo;
    /**
     * Product picture in the spec dialog, loaded from productPic by setPriceAndHave.
     */
    private AsyImgView imageViewDialog;
    @ViewInject(id = R.id.shopping_cart_number)
    private TextView tvShoppingCartNumber;
    /**
     * Promotion popup most recently opened by isLink. Its confirm button dismisses whatever this
     * field holds at click time.
     */
    private PopupWindow mPopupWindow;
    @ViewInject(id = R.id.tv_choese_spec)
    TextView tvChoseSpec;
    @ViewInject(id = R.id.collection_tv)
    TextView tvIsAnttentMessage;
    @ViewInject(id = R.id.productinfo_rl_top)
    private RelativeLayout rlTop;
    @ViewInject(id = R.id.tv_is_collect)
    private TextView mTvIsCollent;
    @ViewInject(id = R.id.is_collect)
    ImageView mIvCollect;
    @ViewInject(id = R.id.rl_go_shopping_cart, click = "goShoppingCart")
    RelativeLayout rlGoShopping;
    @ViewInject(id = R.id.rl_collect, click = "goAdddAnttention")
    RelativeLayout rlAnttention;
    @ViewInject(id = R.id.add_shopping_cat, click = "addShoppingCat")
    private Button btn_buy_now;
    @ViewInject(id = R.id.tv_cu_xiao)
    private TextView tvCuXiao;
    @ViewInject(id = R.id.chose_spec, click = "ChoseSpec")
    RelativeLayout rlChoseSpec;
    @ViewInject(id = R.id.rl_leak_pinglun, click = "leakPingLun")
    RelativeLayout rlLeakPinglun;
    //优惠信息
    @ViewInject(id = R.id.productinfo_ll_ordersale, click = "LeakOrderYouHui")
    LinearLayout productinfo_ll_ordersale;
    @ViewInject(id = R.id.productinfo_ll_productsale, click = "LeakProdocutYouHui")
    LinearLayout productinfo_ll_productsale;
    @ViewInject(id = R.id.productinfo_tv_ordersale_content)
    TextView productinfo_tv_ordersale_content;
    @ViewInject(id = R.id.productinfo_tv_prodoctsale_content)
    TextView productinfo_tv_prodoctsale_content;

    //    为1时只刷新购物车数量
    private int product;
    /**
     * Product id read from the launching Intent. Every request on this screen is keyed by it.
     */
    private String productId;
    /**
     * Stock of the product or chosen spec. The dialog's plus button refuses to go above it.
     */
    private int totalStoreNum;
    /**
     * Timer started in onCreate and cancelled in onDestroy.
     */
    private Timer timerTop;
    private FlushTimerTask timerTaskTop;
    private class FlushTimerTask extends TimerTask {
        public FlushTimerTask() {
        }

        @Override
        public void run() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extra under "id", the same key as the pid constant that the recommendation
        // click uses.
        productId = getIntent().getStringExtra("id");
        totalStoreNum = 0;
        setContentView(R.layout.activity_productinfo);
        ButterKnife.inject(this);
        // Sets up the shared title bar with this screen's title and the share icon. lister is the
        // click handler it receives.
        setAllTitle(true, R.string.productinfo_title, true, R.mipmap.share_image, false, 0, lister);
        //轮播图计时器
        timerTop = new Timer();
        if(timerTaskTop==null){
            timerTaskTop = new FlushTimerTask();
        }
        //计时任务每秒执行一次
        timerTop.schedule(timerTaskTop, 1000, 1000);
        //设置触摸事件
        g_guanggao.setOnTouchListener(onTouchListener);
        this.application = (MyApplication) this.getApplication();
        gvns = (GridViewNoScroll) findViewById(R.id.Recommend_product);
    }
    /**
     * isDown is true while a finger is on the carousel. handlerTop flips isFulshGuangGao on every
     * message, so only every second message can advance the carousel.
     */
    private boolean isDown = false, isFulshGuangGao = true;

    /**
     * Time in milliseconds of the last finger-up on the carousel.
     */
    private long time;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN sets the held flag. ACTION_UP clears it and stamps the time, so
            // auto-advance waits more than a second after release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                time = System.currentTimeMillis();
                isDown = false;
            }
            // Returning false leaves the event unconsumed, so the gallery still handles swipes
            // itself.
            return false;
        }
    };

    /**
     * 轮播图切换到下一张
     */
    private Handler handlerTop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Flips the flag first. A message that sets it to false does nothing, so advancing
            // happens at most every second message.
            isFulshGuangGao = !isFulshGuangGao;
            // Advances only if the flag is on, no finger is down, more than 1000 ms have passed
            // since the last release, and there is at least one image.
            if (isFulshGuangGao && !isDown && System.currentTimeMillis() - time > 1000
                    && dataProductImgs != null && dataProductImgs.size() != 0) {
                int defSelect = g_guanggao.getSelectedItemPosition();
                defSelect++;
                // Moves to the next position, wrapped by the image count. With 3 images and
                // position 5 selected: 5 + 1 = 6, and 6 % 3 = 0, so the first image is shown.
                g_guanggao.setSelection(defSelect % dataProductImgs.size());
            }
        }
    };

    private boolean ischosed = false;

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            String msg = JsonParseHelper.getAttribute(entity.getInfo(), new String[]{"Msg"});
            if (entity.isOk()) {
                List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (data.size() == 0) {
                    if (entity.what == what_getProductInfo) {
                        toast.showToast(msg);
                        finish();
                    }
                }
            }
            loadingToast.dismiss();
        }
    };

    private GetServicesDataUtil.IGetServicesDataCallBack callBackAddShoppingCart = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("加入购物车" + entity.getInfo());
            if (entity.isOk()) {
                JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (ShowGetDataError.isOkAndCodeIsNot1(ProductInfoActivity.this, entity.getInfo())
                        && entity.getInfo().contains("成功")) {
                    application.setShoppingNumber(application.getShoppingNumber() + 1);
                    Toast.makeText(ProductInfoActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
                    getProductInfo();
                }
            } else {
                ShowGetDataError.showNetError(ProductInfoActivity.this);
            }
        }
    };

    private GetServicesDataUtil.IGetServicesDataCallBack shoopingCallBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            JsonParseHelper.getAttribute(entity.getInfo(), new String[]{"Msg"});
            MyUtils.toLo("地址数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ProductInfoActivity.this, entity.getInfo())) {
                    int anInt = JsonParseHelper.getJsonMap(entity.getInfo()).getInt("Code", -1);
                    if (anInt == 1) {
                        tvShoppingCartNumber.setText("0");
                        return;
                    }
                    List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    int shoppingNumber = data.size();
                    tvShoppingCartNumber.setText("" + shoppingNumber);
                } else {
                    tvShoppingCartNumber.setText("0");
                }
            } else {
                tvShoppingCartNumber.setText("0");
            }
            loadingToast.dismiss();
        }
    };

    private GetServicesDataUtil.IGetServicesDataCallBack anttentCallBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            JsonParseHelper.getAttribute(entity.getInfo(), new String[]{"Msg"});
            MyUtils.toLo("添加收藏" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ProductInfoActivity.this, entity.getInfo())) {
                    if (entity.getInfo().contains("成功")) {
                        if (isAnttent) {
                            Toast.makeText(ProductInfoActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                            mIvCollect.setImageResource(R.mipmap.collect_image);
                            setIsAnttentionStatue(false);
                        } else {
                            Toast.makeText(ProductInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            mIvCollect.setImageResource(R.mipmap.collect_selected);
                            setIsAnttentionStatue(true);
                        }
                    } else {
                        Toast.makeText(ProductInfoActivity.this, "操作失败，请重新尝试！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                tvShoppingCartNumber.setText("0");
            }
        }
    };

    /**
     * 适配推荐
     */
    private void setDataAbuoutRecommend_product() {
        // Lays the recommendations out as one row with a column per item, each column a third of
        // the screen width after 40 dp of side margins.
        final int isColumns = 3;//一屏显示的推荐商品列数
        WindowManager wm1 = this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        // Rounded px value of 40 dp. At density 3 it is 120, so on a 1080 px wide screen each
        // column is (1080 - 120) / 3 = 320 px.
        int isa = ProductInfoActivity.dip2px(this, 40);//总的左右间距
        int www = (width1 - isa) / isColumns;
        int size = tuiJianData.size();
        int length = www;
        // 获取屏幕参数
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int isb = ProductInfoActivity.dip2px(this, 10);//设置列空
        // Grid width is the item count times column plus gap. Five items at 320 px with a 30 px
        // gap (10 dp at density 3) give 5 * 350 = 1750 px, wider than the screen.
        int gridviewWidth = size * (length + isb);
        int itemWidth = www;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gvns.setLayoutParams(params1);
        gvns.setColumnWidth(itemWidth);
        gvns.setHorizontalSpacing(isb);
        gvns.setStretchMode(GridView.NO_STRETCH);
        // One column per item, so every recommendation sits in a single row.
        gvns.setNumColumns(size);
        //       推荐适配器处理

        BaseAdapter adapter = new IndexFloor2Adapter(ProductInfoActivity.this, tuiJianData,
                R.layout.item_index_floor4, new String[]{"Path", "Title", "ShowPrice", "SaleNum"},
                new int[]{R.id.index_aiv, R.id.index_tv, R.id.index_tv_price,
                        R.id.index_tv_salamount}, R.mipmap.index_120);
        // The adapter binds each item's "Path", "Title", "ShowPrice" and "SaleNum" to the item
        // layout, with index_120 as the placeholder image.
        gvns.setAdapter(adapter);
        gvns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Finishes this screen before opening the chosen product, so pages do not stack
                // up. The new instance reads the id from the pid key.
                finish();
                String productId = tuiJianData.get(i).getString("ProductId");
                Intent intent = new Intent(ProductInfoActivity.this, ProductInfoActivity.class);
                intent.putExtra(pid, productId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, including the return from login or the cart, so collect
        // state and cart count pick up changes made elsewhere.
        getProductInfo();
        getProductComment();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer ends its background thread along with the screen.
        timerTop.cancel();
        super.onDestroy();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Scales dp by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest pixel. 10 dp at density 1.5 gives 15 + 0.5, truncated to 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取商品信息
     */
    private void getProductInfo() {
        // Only this request shows the loading toast. The finally callback of each request
        // dismisses it.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ParamsConfing.productInfoId, productId);
        // The user name is sent only when someone is signed in. The response's collected state
        // depends on it.
        if (TextUtils.isEmpty(application.getUserName())) {
        } else {
            params.put(ParamsConfing.productInfoUserName, application.getUserName());
        }
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // "0" counts as success. Any other code shows the server message, but parsing
                // still goes on below.
                if (!"0".equals(code)) {
                    //            商品
                    toast.showToast(msg);
                }
                // Once an add-to-cart succeeds, product becomes 1 and stays 1. Every later
                // response, including those from onResume, then only updates the cart badge.
                if (product == 1) {
                    List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (datalist != null && datalist.size() != 0) {
                        JsonMap<String, Object> productInfoMap = datalist.get(0);
                        int shoppingCardNum = productInfoMap.getInt("ShoppingCardNum");
                        if (shoppingCardNum == 0) {
                            tvShoppingCartNumber.setVisibility(View.GONE);
                        } else {
                            tvShoppingCartNumber.setVisibility(View.VISIBLE);
                            tvShoppingCartNumber.setText(shoppingCardNum + "");
                        }
                    } else {
                        MyUtils.toLo("数据为空");
                    }
                } else {
                    // Full refresh. The first entry of the returned list holds the whole product,
                    // and pInfo keeps it for the cart, promotion and share code.
                    List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (datalist != null && datalist.size() != 0) {
                        JsonMap<String, Object> productInfo = datalist.get(0);
                        pInfo = datalist.get(0);
                        //                优惠策略
                        if (!TextUtils.isEmpty(productInfo.getStringNoNull("TypeProduct"))) {
                            productinfo_ll_productsale.setVisibility(View.VISIBLE);
                            productinfo_tv_prodoctsale_content.setText(productInfo.getStringNoNull("TypeProduct"));
                        }
                        if (!TextUtils.isEmpty(productInfo.getStringNoNull("TypeOrder"))) {
                            if (!TextUtils.isEmpty(productInfo.getStringNoNull("TypeProduct"))) {
                                tvCuXiao.setVisibility(View.INVISIBLE);
                            }
                            productinfo_ll_ordersale.setVisibility(View.VISIBLE);
                            productinfo_tv_ordersale_content.setText(productInfo.getStringNoNull("TypeOrder"));
                        }
                        //                商品图片列表显示为图片轮播
                        List<JsonMap<String, Object>> productImgs = productInfo.getList_JsonMap("productPicList");
                        // A list of size 1 gets no indicator dots and no selection listener. A
                        // list of size 0 gets no adapter.
                        setProductImgs(productImgs);
                        String productName = productInfo.getString("ProductName");
                        String describe = productInfo.getString("Describe");
                        tvName.setText(productName);
                        //                原价格保留两位小数
                        double MarketPrice = productInfo.getDouble("MarketPrice");
                        // The pattern keeps at least one integer digit and exactly two decimals.
                        // 12.5 becomes "12.50" and 0 becomes "0.00".
                        DecimalFormat df = new DecimalFormat("######0.00");
                        marketPrice = df.format(MarketPrice);
                        //                当前价格保留两位小数
                        double aa = productInfo.getDouble("ShowPrice");
                        showPrice = df.format(aa);
                        // The old price is shown, struck through, only when it is higher than the
                        // current price. Otherwise it is hidden.
                        if (MarketPrice > aa) {
                            tvMarketPrice.setVisibility(View.VISIBLE);
                            tvMarketPrice.setText("¥" + marketPrice);
                            tvMarketPrice.setPaintFlags(tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            tvMarketPrice.setVisibility(View.GONE);
                        }

                        tvPriceNow.setText(showPrice);
                        int salesNum = productInfo.getInt("SalesNum");//销量显示没有了。
                        String numLong = MyUtils.numberFormat("" + salesNum);//销量转位w，k
                        int userAttention = productInfo.getInt("ProductAttentionNum");//收藏数

                        int userAttentionCount = productInfo.getInt("userAttentionCount");
                        // A positive userAttentionCount means the signed-in user has already
                        // collected this product. The icon and label are set to match.
                        if (userAttentionCount > 0) {
                            mIvCollect.setImageResource(R.mipmap.collect_selected);
                            setIsAnttentionStatue(true);
                        } else {
                            mIvCollect.setImageResource(R.mipmap.collect_image);
                            setIsAnttentionStatue(false);
                        }
                        //购物车数量
                        int shoppingCardNum = productInfo.getInt("ShoppingCardNum");
                        // The badge is hidden at zero and shows the count otherwise.
                        if (shoppingCardNum == 0) {
                            tvShoppingCartNumber.setVisibility(View.GONE);
                        } else {
                            tvShoppingCartNumber.setVisibility(View.VISIBLE);
                            tvShoppingCartNumber.setText(shoppingCardNum + "");
                        }
                        int stock = productInfo.getInt("Stock");//库存
                        // Stored stock becomes the upper limit for the dialog's quantity plus
                        // button.
                        totalStoreNum = stock;
                        String dproductPic = productInfo.getString("ProductPic");
                        productPic=null;
                        // URLEncoder turns spaces into "+", so those become "%20". Then ":" and
                        // "/" are restored. For example, "x/a b.jpg" becomes "x%2Fa+b.jpg", then
                        // "x%2Fa%20b.jpg", then "x/a%20b.jpg".
                        try {
                            productPic = URLEncoder.encode(dproductPic, "utf-8").replaceAll("\\+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        productPic = productPic.replaceAll("%3A", ":").replaceAll("%2F", "/");
                        // Each spec group carries its values under "svLst", each value with "Id",
                        // "Name" and an "IsChecked" flag.
                        dataSpec = productInfo.getList_JsonMap("SpecLst");//商品规格
                        // Does nothing until the spec dialog has been created. After that it
                        // pushes the fresh stock, price and picture into it.
                        setPriceAndHave();
                        // Checked value names are joined with no separator, so "Red" and "XL" show
                        // as "RedXL". Without spec groups the spec row is hidden.
                        if (dataSpec != null && dataSpec.size() > 0) {
                            String choes = "";
                            for (int i = 0; i < dataSpec.size(); i++) {
                                JsonMap<String, Object> Datamap = dataSpec.get(i);
                                List<JsonMap<String, Object>> svLst = Datamap.getList_JsonMap("svLst");
                                for (int j = 0; j < svLst.size(); j++) {
                                    boolean isChecked = svLst.get(j).getBoolean("IsChecked");
                                    //选中判断
                                    if (isChecked) {
                                        String name = svLst.get(j).getStringNoNull("Name");
                                        choes += name;
                                    }
                                }
                            }
                            tvChoseSpec.setText("已选规格:" + choes);
                            rlChoseSpec.setVisibility(View.VISIBLE);
                        } else {
                            rlChoseSpec.setVisibility(View.GONE);
                        }
                        //                推荐商品
                        tuiJianData = productInfo.getList_JsonMap("AdContent");
                        // Rebuilds the recommendation grid from this response's "AdContent" list.
                        setDataAbuoutRecommend_product();
                        //               商品详情
                        String url = GetDataUtil.IP + "/ProductDetail.aspx?proId=" + productId;
                        // Loads the detail page for this product id from the same server base that
                        // GetDataUtil uses.
                        webviewProDetail.loadUrl(url);
                    } else {
                        // An empty product list shows the server message and closes the screen.
                        MyUtils.toLo("数据为空");
                        toast.showToast(msg);
                        finish();
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ProductInfoActivity.this);
            }

            @Override
            public void resultFinally(int tag, String msg) {
                loadingToast.dismiss();
            }
        });
        // Posts params under the form field "data". The callbacks above run with this request's
        // tag.
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductById", "data", params, TAG_MALL_PAGER);
    }

    private String marketPrice;
    private String showPrice;

    /**
     * 获取商品评论
     */
    private void getProductComment() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ParamsConfing.productInfoId, productId);
        MyUtils.toLo("商品评论" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-"0" code shows the grey "no comments" placeholder and resets the title. A
                // list that still arrives can overwrite them below.
                if (!"0".equals(code)) {
                    tvComment.setText("暂无评论");
                    tvComment.setTextColor(getResources().getColor(R.color.color_999999));
                    tvCommentNum.setText("宝贝评价");
                }
                // Only the first entry is read. Its "amount" is the total count and its "comment"
                // holds the top comments.
                List<JsonMap<String, Object>> datalistJsonMap = JsonParseHelper.getList_JsonMap(info);
                if (datalistJsonMap != null && datalistJsonMap.size() != 0) {
                    JsonMap<String, Object> jsonMap = datalistJsonMap.get(0);
                    // commentAmount stays from the previous response when the list is empty.
                    // leakPingLun uses it to decide whether the full comment list can open.
                    commentAmount = jsonMap.getInt("amount");
                    // Zero comments gives grey text. Otherwise the title shows the total, for
                    // example "宝贝评价(12)".
                    if (commentAmount == 0) {
                        tvComment.setText(getString(R.string.productinfo_tv_comment_msg));
                        tvComment.setTextColor(getResources().getColor(R.color.textcolor_gray));
                    } else {
                        tvComment.setText(getString(R.string.productinfo_tv_comment_msg));
                        tvCommentNum.setText("宝贝评价" + "(" + commentAmount + ")");//总评论个数
                    }
                    List<JsonMap<String, Object>> commentList = jsonMap.getList_JsonMap("comment");
                    setCommentListData(commentList);
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                // A network failure also shows the no-comments placeholder, so the section never
                // keeps stale loading text.
                ShowGetDataError.showNetError(ProductInfoActivity.this);
                tvComment.setText("暂无评论");
                tvComment.setTextColor(getResources().getColor(R.color.color_999999));
                tvCommentNum.setText("宝贝评价");
            }

            @Override
            public void resultFinally(int tag, String msg) {
                loadingToast.dismiss();
            }
        });
        // The product id is posted under the form field "productId".
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductTopComment", "productId", params, TAG_MALL_PAGEY);
    }

    /**
     * Asks the server for the price, stock and picture of the chosen spec combination. idddd is
     * the Id of the value just tapped.
     */
    private void getInfoBySpec(List<JsonMap<String, Object>> tempdatalist, String idddd) {
        String spec = "";
        Map<String, Object> params = new HashMap<String, Object>();
        // Joins the "Id" of each spec group, not each value, with commas. Groups 7 and 9 give
        // "7,9" once the trailing comma is cut. The list must be non-empty, which holds because
        // only the spec dialog calls this.
        for (int i = 0; i < tempdatalist.size(); i++) {
            String id = tempdatalist.get(i).getString("Id");
            spec += id + ",";
        }
        spec = spec.substring(0, spec.length() - 1);
        params.put(ParamsConfing.productInfoId, productId);
        params.put(ParamsConfing.productSpec, spec);
        // The tapped value's Id goes separately as "specValueId", next to the product, the group
        // Ids and the user name.
        params.put("specValueId", idddd);
        params.put(ParamsConfing.userNames, application.getUserName());

        MyUtils.toLo("商品评论" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    //            商品
                    toast.showToast(msg);
                }
                // The response updates the same shared fields as a full load, so the dialog, the
                // main labels and later cart requests all use the chosen spec's price and stock.
                List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(info);
                if (datalist != null && datalist.size() != 0) {
                    JsonMap<String, Object> productInfo = datalist.get(0);
                    DecimalFormat df = new DecimalFormat("######0.00");
                    double aa = productInfo.getDouble("ShowPrice");
                    showPrice = df.format(aa);
                    double MarketPrice = productInfo.getDouble("MarketPrice");
                    marketPrice = df.format(MarketPrice);
                    int stock = productInfo.getInt("Stock");//库存
                    totalStoreNum = stock;
                    String dproductPic = productInfo.getString("ProductPic");
                    productPic=null;
                    try {
                        productPic = URLEncoder.encode(dproductPic, "utf-8").replaceAll("\\+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    productPic = productPic.replaceAll("%3A", ":").replaceAll("%2F", "/");
                    // Refreshes the open dialog first, then the main page's price labels.
                    setPriceAndHave();
                    tvPriceNow.setText(showPrice);
                    // Same strike-through rule as the full load: the old price shows only when it
                    // is higher than the current one.
                    if (MarketPrice > aa) {
                        tvMarketPrice.setVisibility(View.VISIBLE);
                        tvMarketPrice.setText("¥" + marketPrice);
                        tvMarketPrice.setPaintFlags(tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvMarketPrice.setVisibility(View.GONE);
                    }

                }


            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ProductInfoActivity.this);
            }

            @Override
            public void resultFinally(int tag, String msg) {
                loadingToast.dismiss();
            }
        });
        // Posted under the form field "proIdandSpec".
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductByproidandSpec", "proIdandSpec", params, TAG_MALL_PAGEM);
    }

    /**
     * Keeps the list for handlerTop and the indicator, then binds each image's "Path" to the
     * carousel with index_120 as the placeholder.
     */
    private void setProductImgs(final List<JsonMap<String, Object>> data) {
        dataProductImgs = data;
        if (data.size() != 0) {
            ProductInfoBannerListAdapter adapter = new ProductInfoBannerListAdapter(this, data, R.layout.item_product_info_imgs,
                    new String[]{"Path"}, new int[]{R.id.item_productinfo_aiv_img},
                    R.mipmap.index_120);
            g_guanggao.setAdapter(adapter);

            // With a single image there is nothing to rotate, so no dots or listener are set up.
            if (data.size() != 1) {
                // Half of Integer.MAX_VALUE, 1073741823, rounded down to a multiple of the image
                // count. With 4 images the remainder is 3, giving 1073741820. Since it is a
                // multiple of the count, the dots start with the first one lit.
                int defSelect = Integer.MAX_VALUE >> 1;
                if (defSelect % data.size() != 0) {
                    defSelect -= defSelect % data.size();
                }
                flushGuangGaoZhiShiQi(defSelect);
                // Each selection, whether by swipe or by handlerTop, redraws the dots. With
                // nothing selected, the first dot is lit.
                g_guanggao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        flushGuangGaoZhiShiQi(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        flushGuangGaoZhiShiQi(0);
                    }
                });

            }
        }
    }

    /**
     * 刷新商品图片轮播的指示点
     *
     * @param selectPposition
     */
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        // Removes and rebuilds every dot on each call, so the count always matches the current
        // image list.
        i_ll_guanggao_zhishiqi.removeAllViews();
        if (dataProductImgs != null && dataProductImgs.size() >= 1) {
            // Reduces any gallery position to an image index. Position 1073741821 with 4 images
            // gives index 1.
            int i = selectPposition % dataProductImgs.size();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels: 4 on the left and right of each dot.
            lp.setMargins(4, 0, 4, 0);
            for (int i1 = 0; i1 < dataProductImgs.size(); i1++) {
                ImageView iv1 = new ImageView(ProductInfoActivity.this, null, R.style.defaultImgBG);
                if (i1 == i) {
                    iv1.setImageResource(R.drawable.dot_yes);
                } else {
                    iv1.setImageResource(R.drawable.dot_no);
                }
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                i_ll_guanggao_zhishiqi.addView(iv1, lp);
            }
        }
    }

    /**
     * 商品评论
     *
     * @param data
     */
    private void setCommentListData(List<JsonMap<String, Object>> data) {
        // Keeps the list, and sets an adapter only when it has entries. An empty result leaves the
        // previous adapter in place.
        dataComment = data;
        if (data.size() > 0) {
            adapterComment = new CommentAdapter1(this, dataComment, R.layout.item_product_info_listview_comment,
                    new String[]{"Path", "StrRealName", "CommentInfo"},
                    new int[]{R.id.item_shopping_message_img, R.id.item_shooping_message_username,
                            R.id.item_shopping_message_ms}, R.drawable.def_user_pic);
            lvns_comment.setAdapter(adapterComment);
        }

    }

    /**
     * 查看店铺
     *
     * @param v
     */
    public void GoShopInfo(View v) {
        // Opens the shop screen with no extras.
        Intent intent = new Intent(this, ShopInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 立即购买
     *
     * @param v
     */
    public void BuyNow(View v) {
        // The order screen asks for the quote of what it is handed: this product with its chosen
        // specs and amount.
        JsonMap<String, Object> item = new JsonMap<String, Object>();
        item.put("ProductId", productId);
        String spec = "";
        // Collects the Ids of checked values across all groups, for example "4,11," trimmed to
        // "4,11" below. If dataSpec is null, the loop does not run.
        for (int i = 0; dataSpec != null && i < dataSpec.size(); i++) {
            for (JsonMap<String, Object> sv : dataSpec.get(i).getList_JsonMap("svLst")) {
                spec += sv.getBoolean("IsChecked") ? sv.getString("Id") + "," : "";
            }
        }
        item.put("speStr", spec.isEmpty() ? "" : spec.substring(0, spec.length() - 1));
        // The amount comes from the spec dialog's quantity label if that dialog was ever opened.
        // Otherwise it is 1.
        item.put("Amount", tvProductNumber == null ? 1 : Integer.parseInt(tvProductNumber.getText().toString().trim()));
        Intent intent = new Intent(this, ShoppingAddOrderActivity.class);
        // The order screen receives a JSON list holding just this one item, under
        // "ShopingCartData".
        intent.putExtra("ShopingCartData", new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(Collections.singletonList(item)));
        startActivity(intent);

    }


    /**
     * Login screen for actions that need a user name.
     */
    private void goLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Total comment count from the latest comment response.
     */
    private int commentAmount;

    /**
     * Encoded picture URL shown in the spec dialog. The share code uses productPic1, the unencoded
     * "ProductPic" from pInfo.
     */
    private String productPic;
    private String productPic1;

    /**
     * Holds the title and value grid of one spec row so that recycled rows skip findViewById.
     */
    private class ListViewHolder {
        TextView title;
        GridViewNoScroll grideView;
    }

    /**
     * 适配器
     */
    //    商品规格
    class SpecAdapter extends BaseAdapter {
        /**
         * Spec groups to render. toChoseSpec passes the activity's dataSpec, so getCount and
         * get(pi) read the same list.
         */
        List<JsonMap<String, Object>> data;

        SpecAdapter(List<JsonMap<String, Object>> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // The count comes from the activity's dataSpec, the same list handed to this adapter.
            return ProductInfoActivity.this.dataSpec.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pi, View view, ViewGroup viewGroup) {
            ListViewHolder lvh = null;
            if (view == null) {
                lvh = new ListViewHolder();
                // Inflates a row only when no view is recycled. Otherwise it reuses the holder
                // stored in the view's tag.
                view = View.inflate(ProductInfoActivity.this, R.layout.item_shopp_info_popup, null);
                lvh.title = (TextView) view.findViewById(R.id.item_title);
                lvh.grideView = (GridViewNoScroll) view.findViewById(R.id.item_conten);
                view.setTag(lvh);
            } else {
                lvh = (ListViewHolder) view.getTag();
            }
            JsonMap<String, Object> Datamap = data.get(pi);
            String title = Datamap.getString("Name");
            lvh.title.setText(title);
            final List<JsonMap<String, Object>> svLst = Datamap.getList_JsonMap("svLst");
            //提取最长文字
            String dname = svLst.get(0).getString("Name");
            // Finds the longest value name in the group so that every cell is sized to fit it.
            for (int i = 1; i < svLst.size(); i++) {
                if (svLst.get(i).getString("Name").length() > dname.length()) {
                    dname = svLst.get(i).getString("Name");
                }
            }
            //按最长文字计算每行列数
            TextView tv = new TextView(ProductInfoActivity.this);
            tv.setText(dname);
            // Measures the label unconstrained to get its natural width in px, then converts it to
            // dp.
            tv.measure(0, 0);
            int measuredWidth = tv.getMeasuredWidth();//是px单位
            int widthdp = px2dip(ProductInfoActivity.this, measuredWidth);
            DisplayMetrics metrics = new DisplayMetrics();
            ProductInfoActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int px2dip = px2dip(ProductInfoActivity.this, width);
            // Columns = (screen dp - 20) / (label dp + 30). A 1080 px screen at density 3 is 360
            // dp, and a 60 px label is 20 dp, so (360 - 20) / 50 = 6 columns.
            int gwith = (px2dip - 20) / (widthdp + 20 + 10);
            lvh.grideView.setNumColumns(gwith);
            // A transparent selector hides the grid's default press highlight. SpecListAdapter
            // draws the checked state.
            lvh.grideView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            final SpecListAdapter adpater = new SpecListAdapter(ProductInfoActivity.this,
                    svLst, R.layout.item_item_spec,
                    new String[]{"Name",}, new int[]{R.id.tv_spec},
                    R.color.bgcolor_white);
            lvh.grideView.setAdapter(adpater);
            lvh.grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Tapping a value that is already checked does nothing, so one value in each
                    // group stays chosen.
                    boolean select = svLst.get(position).getBoolean("IsChecked");
                    if (!select) {
                        if (!select) {
                            select = true;
                        } else {
                            select = false;
                        }
                        // Checks the tapped value and unchecks every other value in its group, so
                        // each group holds exactly one choice.
                        for (int i = 0; i < svLst.size(); i++) {
                            if (i == position) {
                                svLst.get(i).put("IsChecked", select);
                            } else {
                                svLst.get(i).put("IsChecked", !select);
                            }
                        }
                        // Writes the updated list back into its group in dataSpec as JSON, so the
                        // group there reflects the new check flags.
                        dataSpec.get(pi).put("svLst", new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(svLst));
                        adpater.notifyDataSetChanged();
                        // Refreshes both "已选规格" summaries, then fetches price and stock for the
                        // new combination.
                        setChoseSpec();
                        getInfoBySpec(dataSpec, svLst.get(position).getString("Id"));
                    }
                }
            });

            return view;
        }
    }

    /**
     * 点击加入购物车判断是否登录
     *
     * @param v
     */
    public void addShoppingCat(View v) {
        // Guests are sent to login instead of the dialog, with a toast.
        if (TextUtils.isEmpty(application.getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            toChoseSpec();
        }
    }

    public void ChoseSpec(View v) {
        toChoseSpec();
    }

    /**
     * Builds a fresh content view on each call but reuses one Dialog. It needs dataSpec,
     * showPrice, totalStoreNum and productPic from an earlier product load.
     */
    public void toChoseSpec() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Inflating again means the dialog fields below point to new views, and the quantity label
        // starts again from the layout's value.
        View view = View.inflate(this, R.layout.dialog_add_shopping_cat, null);
        imageViewDialog = (AsyImgView) view.findViewById(R.id.image_product_add_shopping);
        haveProduct = (TextView) view.findViewById(R.id.dialog_new_have);
        productMoney = (TextView) view.findViewById(R.id.item_product_need_money);
        // Called right after the three views it writes to are found, so the new content shows the
        // current stock, price and picture.
        setPriceAndHave();
        tvYouCanChose = (TextView) view.findViewById(R.id.tv_title_you_can_chose);
        ListView listviewGui = (ListView) view.findViewById(R.id.dialog_lv_guige);
        if (dataSpec != null && dataSpec.size() > 0) {
            // With no spec groups the list gets no adapter and the summary is hidden.
            listviewGui.setAdapter(new SpecAdapter(dataSpec));
        }
        if (dataSpec != null && dataSpec.size() > 0) {
            String choes = "";
            for (int i = 0; i < dataSpec.size(); i++) {
                JsonMap<String, Object> Datamap = dataSpec.get(i);
                List<JsonMap<String, Object>> svLst = Datamap.getList_JsonMap("svLst");
                for (int j = 0; j < svLst.size(); j++) {
                    boolean isChecked = svLst.get(j).getBoolean("IsChecked");
                    //选中判断
                    if (isChecked) {
                        String name = svLst.get(j).getStringNoNull("Name");
                        choes += name;
                    }
                }
            }
            tvYouCanChose.setText("已选规格:" + choes);
            tvYouCanChose.setVisibility(View.VISIBLE);
        } else {
            tvYouCanChose.setVisibility(View.GONE);
        }

        ImageView imgCancel = (ImageView) view.findViewById(R.id.exit_cancel);
        Button btnSure = (Button) view.findViewById(R.id.exit_sure);
        LinearLayout imgRebProduct = (LinearLayout) view.findViewById(R.id.to_reb_product);
        LinearLayout imgAddProduct = (LinearLayout) view.findViewById(R.id.to_add_product);
        tvProductNumber = (TextView) view.findViewById(R.id.to_show_product_number);
        // Docks the dialog to the bottom at full screen width.
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //        获取窗口的宽
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);
        imgCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checked again here because the dialog can also be opened from the spec row
                // without signing in.
                if (TextUtils.isEmpty(application.getUserName())) {
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                } else {
                    addShoppingCart();
                    dialog.cancel();
                }
            }
        });

        imgRebProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The minus button floors the amount at 1: from 1 it goes to 0, then back to 1. It
                // does not check stock.
                int pnumber = Integer.parseInt(tvProductNumber.getText().toString().trim());
                pnumber -= 1;
                if (pnumber <= 0) {
                    pnumber = 1;
                }
                tvProductNumber.setText(pnumber + "");
            }
        });
        imgAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pnumber = Integer.parseInt(tvProductNumber.getText().toString().trim());
                pnumber = pnumber + 1;
                if (pnumber <= 0) {
                    pnumber = 1;
                }
                // The plus button refuses to go above the stored stock. At stock 3 and amount 3,
                // the next tap shows a toast and the amount stays 3. With stock 0 every increase
                // is refused.
                if (pnumber > totalStoreNum) {
                    Toast.makeText(ProductInfoActivity.this, "抱歉库存不足了！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    tvProductNumber.setText(pnumber + "");
                }
            }
        });
        // Shows the dialog only if it is not already on screen, since the same Dialog is reused.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 刷新弹窗中的库存、价格和图片
     */
    public void setPriceAndHave() {
        // Does nothing until toChoseSpec has created the dialog. Any exception while updating it
        // is printed and ignored.
        if (dialog != null) {
            try {
                haveProduct.setText("库存:" + totalStoreNum);
                productMoney.setText(showPrice);
                imageViewDialog.setImgUrl(productPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setChoseSpec() {
        // Updates the dialog summary only if the dialog has been built. The page's spec row below
        // is updated either way from the same checked names.
        if (dataSpec != null && dataSpec.size() > 0 && tvYouCanChose != null) {
            String choes = "";
            for (int i = 0; i < dataSpec.size(); i++) {
                List<JsonMap<String, Object>> svLst = dataSpec.get(i).getList_JsonMap("svLst");
                for (int j = 0; j < svLst.size(); j++) {
                    boolean isChecked = svLst.get(j).getBoolean("IsChecked");
                    if (isChecked) {
                        String name = svLst.get(j).getStringNoNull("Name");
                        choes += name;
                    }
                }
            }
            tvYouCanChose.setText("已选规格:" + choes);
            tvYouCanChose.setVisibility(View.VISIBLE);
        } else {
            tvYouCanChose.setVisibility(View.GONE);
        }
        if (dataSpec != null && dataSpec.size() > 0) {
            String choes = "";
            for (int i = 0; i < dataSpec.size(); i++) {
                {
                    List<JsonMap<String, Object>> svLst = dataSpec.get(i).getList_JsonMap("svLst");
                    for (int j = 0; j < svLst.size(); j++) {
                        boolean isChecked = svLst.get(j).getBoolean("IsChecked");
                        //选中判断
                        if (isChecked) {
                            String name = svLst.get(j).getStringNoNull("Name");
                            choes += name;
                        }
                    }
                }

            }
            tvChoseSpec.setText("已选规格:" + choes);
            rlChoseSpec.setVisibility(View.VISIBLE);
        } else {
            rlChoseSpec.setVisibility(View.GONE);

        }
    }

    /**
     * 加入购物车
     */
    private void addShoppingCart() {
        // Records an "add_shopping_cart" event with the Umeng analytics SDK.
        MobclickAgent.onEvent(this, "add_shopping_cart");//统计加入购物车
        Map<String, Object> params = new HashMap<String, Object>();
        // Reads "Id" and "ProductName" from pInfo, so a product load must have succeeded first.
        params.put(ParamsConfing.addCartProId, pInfo.getString("Id"));
        params.put(ParamsConfing.addCartProName, pInfo.getString("ProductName"));
        // The amount is the dialog's quantity label when it has text. Otherwise it is 1.
        if (tvProductNumber != null && !TextUtils.isEmpty(tvProductNumber.getText().toString().trim())) {
            params.put(ParamsConfing.addCartAmount, Integer.parseInt(tvProductNumber.getText().toString().trim()));
        } else {
            params.put(ParamsConfing.addCartAmount, 1);
        }
        params.put(ParamsConfing.addCartUserAccount, application.getUserName());
        params.put(ParamsConfing.addCartLastPrice, showPrice);
        // Sends the formatted current price string and type "0" along with the user and product.
        params.put(ParamsConfing.addCartType, "0");
        String spec = "";
        // Builds the Ids of checked values across all groups, in group order.
        if (dataSpec != null && dataSpec.size() > 0) {
            for (int i = 0; i < dataSpec.size(); i++) {
                List<JsonMap<String, Object>> svLst = dataSpec.get(i).getList_JsonMap("svLst");
                for (int j = 0; j < svLst.size(); j++) {
                    boolean isChecked = svLst.get(j).getBoolean("IsChecked");
                    //选中判断
                    if (isChecked) {
                        String id = svLst.get(j).getString("Id");
                        spec += id + ",";
                    }
                }
            }
            // Joins the checked value Ids with commas and drops the last comma. With no value
            // checked, spec stays empty.
            spec = spec.isEmpty() ? "" : spec.substring(0, spec.length() - 1);
        }
        // An empty string is sent when the product has no spec groups.
        params.put(ParamsConfing.addCartSpeStr, spec);
        MyUtils.toLo("加入购物车" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(info);
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    // Success needs a non-empty list and a message containing "成功". The app's
                    // shared cart count then goes up by one, no matter what amount was sent.
                    if (!msg.contains("成功")) {
                    } else {
                        application.setShoppingNumber(application.getShoppingNumber() + 1);
                        Toast.makeText(ProductInfoActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
                        // Switches later product loads to refreshing only the cart badge, then
                        // reloads once to show the server's count.
                        product = 1;
                        getProductInfo();
                    }

                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ProductInfoActivity.this);
            }

            @Override
            public void resultFinally(int tag, String msg) {
                loadingToast.dismiss();
            }
        });
        // Posted under the form field "data" to the cart service.
        getDataUtil.doPost("/ShoppingCartWebService.asmx/AddShoppingCart", "data", params, TAG_MALL_PAGAY);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by density and rounds to the nearest dp. 1080 px at density 3 gives 360.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void goShoppingCart(View v) {
        // Click handler named in the click attribute of rl_go_shopping_cart's @ViewInject. It
        // opens the cart screen.
        Intent intent = new Intent(this, ShoppingCartActvity.class);
        startActivity(intent);
    }

    /**
     * 商品收藏
     *
     * @param v
     */
    public void goAdddAnttention(View v) {
        // Guests are sent to login. Signed-in users toggle the collected state on the server.
        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            addAnttent();
        }
    }

    /**
     * Whether the signed-in user has collected this product. Set from the product response and
     * from each successful toggle.
     */
    private boolean isAnttent = false;

    /**
     * 收藏
     */
    private void addAnttent() {
        // One request serves both collecting and cancelling. The reply is read against isAnttent
        // as it was before the call.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        // The product id goes as "proId", next to the user name.
        params.put("proId", productId);
        MyUtils.toLo("添加收藏" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(info);
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    // The server message must contain "成功". Otherwise a retry toast shows and the
                    // state is left as it was.
                    if (!msg.contains("成功")) {
                        Toast.makeText(ProductInfoActivity.this, "操作失败，请重新尝试！", Toast.LENGTH_SHORT).show();
                    } else {
                        // If the product was collected, success means it was cancelled, so the
                        // empty icon and label return. Otherwise the filled icon and "已收藏" are
                        // shown.
                        if (isAnttent) {
                            Toast.makeText(ProductInfoActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                            mIvCollect.setImageResource(R.mipmap.collect_image);
                            setIsAnttentionStatue(false);
                        } else {
                            Toast.makeText(ProductInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            mIvCollect.setImageResource(R.mipmap.collect_selected);
                            setIsAnttentionStatue(true);
                        }
                    }

                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ProductInfoActivity.this);
                tvShoppingCartNumber.setText("0");
            }

            @Override
            public void resultFinally(int tag, String msg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_AddAnttention, "userInfo", params, TAG_MALF_PAGEY);
    }

    /**
     * 收藏状态
     *
     * @param s
     */
    private void setIsAnttentionStatue(boolean s) {
        // Keeps the label text and the isAnttent flag in step. Callers set the icon themselves.
        if (s) {
            mTvIsCollent.setText("已收藏");
            isAnttent = true;
        } else {
            mTvIsCollent.setText("收藏");
            isAnttent = false;
        }
    }

    /**
     * 分享功能
     */
    View.OnClickListener lister = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Title bar share button: opens the share popup.
            toShare(view);
        }
    };

    /**
     * 分享
     */
    private SharePopWindows sharePop;

    /**
     * Opens the full comment list for this product only when the last comment load reported a
     * count other than zero.
     */
    public void leakPingLun(View v) {
        if (commentAmount != 0) {
            Intent intent = new Intent(this, ProductPingLunActivity.class);
            intent.putExtra("id", productId);
            startActivity(intent);
        }
    }

    public void toShare(View v) {
        // A new popup is built on each tap. itemsOnClick handles the chosen target.
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        // Anchored to a freshly inflated copy of the page layout, at the bottom centre.
        sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_productinfo, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // setWindowAlpa(true) runs on show and setWindowAlpa(false) on dismiss, so the two calls
        // stay paired.
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                setWindowAlpa(false);

            }
        });
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismisses first, which also runs the popup's dismiss listener, before starting the
            // share.
            sharePop.dismiss();
            String title = tvPriceNow.getText().toString().trim();
            String sharetitle = "综艺宝";
            String content = "我在“综艺宝”APP发现了超好玩的综艺衍生爆款，赶紧去看一看啦！";

            String linkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=software.alsanex.variety";

            // Takes the raw "ProductPic" from the loaded product. Before any load, productPic1
            // keeps its last value, which may be null.
            if (pInfo != null && pInfo.size() != 0) {
                productPic1 = pInfo.getStringNoNull("ProductPic");
            } else {
                MyUtils.toLo("无数据");
            }

            // one is 1 when there is no picture and 0 when there is, and goes to goShare with the
            // picture.
            int one = 0;
            if (TextUtils.isEmpty(productPic1)) {
                one = 1;
            }

            // The last argument picks the target: 0 WeChat friend, 1 WeChat moments, 3 QQ friend,
            // 4 QQ zone, 2 Sina. Only the WeChat moments call passes the content before the title.
            switch (v.getId()) {
                case R.id.share_wechat_friend:
                    getMyApplication().goShare(ProductInfoActivity.this, sharetitle, content, linkUrl, one, productPic1, 0);
                    break;

                case R.id.share_wechat_circle:
                    getMyApplication().goShare(ProductInfoActivity.this, content, sharetitle, linkUrl, one, productPic1, 1);
                    break;

                case R.id.share_qq_friend:
                    getMyApplication().goShare(ProductInfoActivity.this, sharetitle, content, linkUrl, one,
                            productPic1, 3);
                    break;

                case R.id.share_qq_zone:
                    getMyApplication().goShare(ProductInfoActivity.this, sharetitle, content, linkUrl, one,
                            productPic1, 4);
                    break;
                case R.id.share_sina:
                    getMyApplication().goShare(ProductInfoActivity.this, sharetitle, content, linkUrl, one,
                            productPic1, 2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the share SDK gets replies from the apps it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void LeakProdocutYouHui(View v) {
        // Opens the product promotion popup. LeakOrderYouHui below opens the order promotion one.
        isLink("Product", v);
    }

    public void LeakOrderYouHui(View v) {
        isLink("Order", v);
    }

    /**
     * flag "Order" or "Product" picks which pInfo fields fill the popup. Any other flag leaves the
     * layout's own text. pInfo must already be loaded.
     */
    public void isLink(String flag, View view) {
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.dialog_cuxiao, null);
        TextView tv_title = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_title);
        TextView tv_title_content = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_title_content);
        TextView tv_descripe = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_descripe);
        // Order promotions read "TypeOrder" and "descriptionOrder". Product promotions read
        // "TypeProduct" and "descriptionProduct".
        if (flag.equals("Order")) {
            tv_title.setText(getResources().getString(R.string.productinfo_tv_ordersale));
            tv_title_content.setText(pInfo.getStringNoNull("TypeOrder"));
            tv_descripe.setText(pInfo.getStringNoNull("descriptionOrder"));
        } else if (flag.equals("Product")) {
            tv_title.setText(getResources().getString(R.string.productinfo_tv_productsale));
            tv_title_content.setText(pInfo.getStringNoNull("TypeProduct"));
            tv_descripe.setText(pInfo.getStringNoNull("descriptionProduct"));
        }
        TextView tvSure = (TextView) popupWindow_view.findViewById(R.id.dialog_over);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup currently in the field, which is the newest one opened.
                mPopupWindow.dismiss();
            }
        });
        //创建并显示popWindow
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        // The popup is full width and 600 px tall, with its own slide animation.
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside or the back key dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setWindowAlpa(false);

            }

        });
        // Shown at the bottom of the tapped view's window, and only if it is not already visible.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // Dims the page while the popup is up. The dismiss listener restores it.
        setWindowAlpa(true);
    }
}
