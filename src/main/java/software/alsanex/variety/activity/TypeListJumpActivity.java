/*
 * Shows one category's products as a paged grid under a header image, taking the category id,
 * title, header image URL and a home-picture value from the intent extras "msg1" to "msg4".
 * onCreate binds the views, loads the header, sets its height factor and requests page 1, and each
 * later pull at the bottom of the scroll view asks for the next page. getTypeDataById posts the
 * page request. Its callback builds the grid for page 1 or appends to it for later pages, and a
 * failure steps currentPage back. The refresh listener, the request callback and the item click
 * listener share currentPage, typeDemoArray and typeDataAdapter.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.TypeDataAdapter;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;

public class TypeListJumpActivity extends PublicTopActivity {
    private GridViewNoScroll typeGridView;
    private List<JsonMap<String, Object>> typeDemoArray;
    private TypeDataAdapter typeDataAdapter;
    private PullToRefreshScrollView scrollview;
    private HorizontalScrollView hScrollView;
    private static final int TAG_MALL_PAGEY = 1;
    private ImageView mIvPhth;
    private String typeId;
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list_jump);
        setAllTitle(true, 0, false, 0, false, 0, null);


        scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollviewaaa);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Page is advanced before the request and rolled back on failure; with no list
                // shown yet, page 1 is asked for again.
                currentPage = typeDataAdapter == null ? 1 : currentPage + 1;
                getTypeDataById(false);
            }
        });
        // Only pulling up past the end fires onRefresh, so the gesture loads the next page rather
        // than reloading the first.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        typeGridView = (GridViewNoScroll) findViewById(R.id.collection_commodity_name);
        mIvPhth = (ImageView) findViewById(R.id.fenlei_iv);
        typeGridView.setOnItemClickListener(commodityListener);
        // The category id is sent unchanged as StrCategoryIds; a missing extra leaves it null in
        // the request map.
        typeId = getIntent().getStringExtra("msg1");
        String title = getIntent().getStringExtra("msg2");
        String type_pic = getIntent().getStringExtra("msg3");
        String home_pic = getIntent().getStringExtra("msg4");
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        // A null or empty URL skips Picasso and shows the default header drawable, which Picasso
        // also shows while loading and after a failed load.
        if (!TextUtils.isEmpty(type_pic)) {
            Picasso.with(this)
                    .load(type_pic)
                    .error(R.mipmap.index_021)
                    .placeholder(R.mipmap.index_021)
                    .into(mIvPhth);
        } else {
            mIvPhth.setImageResource(R.mipmap.index_021);
        }

        // The header height factor is 0.44 without a "msg4" value and 0.4 with one;
        // ToolsUtils.setViewHigh turns the factor into pixels.
        if (TextUtils.isEmpty(home_pic)) {
            ToolsUtils.setViewHigh(this, mIvPhth, 0.44);
        } else {
            ToolsUtils.setViewHigh(this, mIvPhth, 0.4);
        }

        // Page 1 makes the success callback replace the list and build the adapter instead of
        // appending.
        currentPage = 1;
        getTypeDataById(false);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Converts dp to pixels, adding 0.5 so the cast rounds to the nearest pixel: 30 dp at density
     * 2.75 gives 82.5 + 0.5 = 83, and at density 1.5 gives 45.5, cast to 45.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * position indexes typeDemoArray directly, so that list must hold the grid's items in the same
     * order; an item with an empty or absent ProductId shows a toast instead of opening
     * ProductInfoActivity.
     */
    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long elseID) {
            String productId = typeDemoArray.get(position).getString("ProductId");
            if (TextUtils.isEmpty(productId)) {
                toast.showToast("无数据");
            } else {
                Intent intent = new Intent(TypeListJumpActivity.this, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid, productId);
                startActivity(intent);
            }
        }
    };

    /**
     * One-based page number sent as pageIndex; the refresh listener raises it, the error callback
     * lowers it, and it never goes below 1.
     */
    private int currentPage = 1;
    //    获取分类对应分页数据
    private void getTypeDataById(boolean chearAllData) {

        loadingToast.show();
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("CategoryId", "2");
        map2.put("Sequence", "false");
        map2.put("KeyWords", "");
        map2.put("pageIndex", currentPage);  //分页获取数据
        map2.put("StrCategoryIds", typeId);
        map2.put("pageSize", 10);
        // Logs the request parameters as JSON before sending.
        MyUtils.toLo("分类返回分页请求" + (new JsonMapOrListJsonMap2JsonUtil<Object>()).map2Json(map2));

        GetDataUtil getData = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int TAG_PAGEY, SingletEntity retStr) {
                int tag = TAG_PAGEY;
                String code = retStr.getCode();
                String msg = retStr.getMsg();
                String info = retStr.getInfo();
                // a non-zero code still shows the returned list after the message
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // The info string is read as a JSON array of product objects.
                List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(retStr.getInfo());
                // Page 1 replaces the list and rebuilds the adapter; later pages append to the
                // list handed to the adapter and notify it. Appending is reached only after a
                // page-1 success, because the refresh listener keeps currentPage at 1 while
                // typeDataAdapter is null, so typeDemoArray is already set.
                if (currentPage == 1) {
                    typeDemoArray = arrayjsonMap;
                    setDataGridView(typeDemoArray);
                } else {
                    typeDemoArray.addAll(arrayjsonMap);
                    typeDataAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void resultReturnError(int TAG_PAGEY, Response response, Exception e) {
                // Undoes the refresh listener's advance: if page 3 fails, currentPage returns to 2
                // and the next pull asks for page 3 again; a failed page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                ShowGetDataError.showNetError(TypeListJumpActivity.this);
            }

            @Override
            public void resultFinally(int TAG_PAGEY, String reString) {
                // Runs after success or error; onRefreshComplete ends the pull state so another
                // pull can start.
                loadingToast.dismiss();
                scrollview.onRefreshComplete();
            }

        });
        getData.doPost(GetDataConfing.Action_GetReash, "data", map2, 1);
    }

    /**
     * The adapter is built from the typeDemoArray field, so callers assign it first. Item width is
     * the screen width less 30 dp, e.g. a 1080 px screen at density 3 gives 1080 - 90 = 990 px.
     */
    private void setDataGridView(List<JsonMap<String, Object>> arrayMap) {
        //设置gridView的数据
        WindowManager wm1 = this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int space_15 = dip2px(this, 30);
        width1 = width1 - space_15;
        // Each data key fills the view id at the same position in the second array.
        typeDataAdapter = new TypeDataAdapter(TypeListJumpActivity.this, typeDemoArray, R.layout.item_type_daily_gridview,
                new String[]{"ProductPic", "SalesName", "Price", "SalesName"},
                new int[]{R.id.index_aiv, R.id.index_tv, R.id.index_tv_price, R.id.index_tv_salamount}, R.mipmap.index_120, width1);
        typeGridView.setAdapter(typeDataAdapter);
    }

      private GetServicesDataUtil.IGetServicesDataCallBack callBack=new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue getDataQueue) {
            MyUtils.toLo("分类返回分页数据" + getDataQueue.getInfo());
            if(getDataQueue.isOk()){
                if(ShowGetDataError.isOK(TypeListJumpActivity.this,getDataQueue.getInfo())) {
                    if(JsonParseHelper.getJsonMap_List_JsonMap(getDataQueue.getInfo(),"Info").size()==0){
                    }
                    List<JsonMap<String,Object>> arrayjsonMap=JsonParseHelper.getJsonMap_List_JsonMap(getDataQueue.getInfo(),"Info");
                    if (currentPage == 1) {
                        typeDemoArray = arrayjsonMap;
                        setDataGridView(JsonParseHelper.getJsonMap_List_JsonMap(getDataQueue.getInfo(),"Info"));
                    } else {
                        typeDemoArray.addAll(arrayjsonMap);
                        typeDataAdapter.notifyDataSetChanged();
                    }
                }
            }else{
                ShowGetDataError.showNetError(TypeListJumpActivity.this);
            }
            loadingToast.dismiss();
            scrollview.onRefreshComplete();

        }
    };

}
