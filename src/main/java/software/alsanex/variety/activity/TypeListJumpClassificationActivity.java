/*
 * Shows a paged product grid for the category id in the intent extra "msg1", under a header loaded
 * from the URL in "msg3" and a fixed title from the changxiao string resource. onCreate binds the
 * views, loads the header, fixes its height factor at 0.44 and requests page 1, and each later
 * pull at the bottom asks for the next page. getTypeDataById posts the request. Its callback
 * builds the grid for page 1 or appends for later pages, and a failure steps currentPage back. The
 * item click listener reads the same typeDemoArray the grid shows to open the tapped product's
 * detail screen.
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
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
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

public class TypeListJumpClassificationActivity extends PublicTopActivity {
    private GridViewNoScroll typeGridView;
    private List<JsonMap<String, Object>> typeDemoArray;
    private TypeDataAdapter typeDataAdapter;
    private PullToRefreshScrollView scrollview;
    private HorizontalScrollView hScrollView;
    private static final int TAG_MALL_PAGEY = 1;
    private String typeId;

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
        // Only pulling up past the end fires onRefresh, so the gesture pages forward instead of
        // reloading.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        typeGridView = (GridViewNoScroll) findViewById(R.id.collection_commodity_name);
        ImageView mIvPhth = (ImageView) findViewById(R.id.fenlei_iv);
        typeGridView.setOnItemClickListener(commodityListener);
        // Sent unchanged as StrCategoryIds; a missing extra puts null into the request map.
        typeId = getIntent().getStringExtra("msg1");
        String type_pic = getIntent().getStringExtra("msg3");
        tvTitle.setText(getResources().getString(R.string.changxiao));
        tvTitle.setVisibility(View.VISIBLE);
        // A null or empty URL skips Picasso and sets the default drawable, which Picasso also uses
        // as placeholder and on a failed load.
        if (!TextUtils.isEmpty(type_pic)) {
            Picasso.with(this)
                    .load(type_pic)
                    .error(R.mipmap.index_021)
                    .placeholder(R.mipmap.index_021)
                    .into(mIvPhth);
        } else {
            mIvPhth.setImageResource(R.mipmap.index_021);
        }

        // ToolsUtils.setViewHigh turns the factor into the header's pixel height.
        ToolsUtils.setViewHigh(this, mIvPhth, 0.44);
        // Page 1 makes the success callback replace the list and create the adapter.
        currentPage = 1;
        getTypeDataById(false);
    }

    /**
     * Multiplies dp by screen density and adds 0.5 so the int cast rounds to nearest: 30 dp at
     * density 1.5 is 45 + 0.5 = 45.5, cast to 45.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * position indexes typeDemoArray directly, so that list must hold the grid's items in the same
     * order; an empty or absent ProductId shows a toast instead of navigating.
     */
    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long elseID) {
            String productId = typeDemoArray.get(position).getString("ProductId");
            if (TextUtils.isEmpty(productId)) {
                toast.showToast("无数据");
            } else {
                Intent intent = new Intent(TypeListJumpClassificationActivity.this, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid, productId);
                startActivity(intent);
            }
        }
    };

    /**
     * One-based page number sent as pageIndex; raised by each pull, lowered on a failed request,
     * never below 1.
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
                // The info string is parsed as a JSON array of product objects.
                List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(retStr.getInfo());
                // Page 1 replaces the list and builds the adapter; later pages append to the list
                // given to the adapter and notify it. typeDemoArray is non-null here, because
                // currentPage only passes 1 once typeDataAdapter exists, and setDataGridView runs
                // right after the list is assigned.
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
                // Rolls back the page the refresh listener advanced: a failed page 4 returns
                // currentPage to 3, so the next pull retries page 4.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                ShowGetDataError.showNetError(TypeListJumpClassificationActivity.this);
            }

            @Override
            public void resultFinally(int TAG_PAGEY, String reString) {
                // Runs after either outcome; onRefreshComplete releases the pull gesture for the
                // next load.
                loadingToast.dismiss();
                scrollview.onRefreshComplete();
            }

        });
        getData.doPost(GetDataConfing.Action_GetReash, "data", map2, 1);
    }

    /**
     * Builds the adapter from the typeDemoArray field, so callers assign it beforehand. Item width
     * is screen width minus 30 dp, e.g. 720 px at density 2 gives 720 - 60 = 660 px.
     */
    private void setDataGridView(List<JsonMap<String, Object>> arrayMap) {
        //设置gridView的数据
        WindowManager wm1 = this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int space_15 = dip2px(this, 30);
        width1 = width1 - space_15;
        // Data keys and view ids pair up by position, so SaleNum fills index_tv_salamount.
        typeDataAdapter = new TypeDataAdapter(TypeListJumpClassificationActivity.this, typeDemoArray, R.layout.item_type_daily_gridview,
                new String[]{"ProductPic", "SalesName", "Price", "SaleNum"},
                new int[]{R.id.index_aiv, R.id.index_tv, R.id.index_tv_price, R.id.index_tv_salamount}, R.mipmap.index_120, width1);
        typeGridView.setAdapter(typeDataAdapter);
    }

      private GetServicesDataUtil.IGetServicesDataCallBack callBack=new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue getDataQueue) {
            MyUtils.toLo("分类返回分页数据" + getDataQueue.getInfo());
            if(getDataQueue.isOk()){
                if(ShowGetDataError.isOK(TypeListJumpClassificationActivity.this,getDataQueue.getInfo())) {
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
                ShowGetDataError.showNetError(TypeListJumpClassificationActivity.this);
            }
            loadingToast.dismiss();
            scrollview.onRefreshComplete();

        }
    };

}
