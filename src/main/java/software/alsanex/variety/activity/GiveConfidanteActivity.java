/*
 * Shows a product-gift screen for one plate id received in the launching Intent: a top banner
 * image and, below it, a grid of products. onCreate reads the extras, sets the title, wires grid
 * clicks and calls getBanInfo, which posts the plate id to a web service. On success the first
 * record of the returned list becomes the banner and the remaining records feed setDataGridView.
 * data_gridview links loading to clicks, because onItemClick looks up the tapped record there and
 * opens ProductInfoActivity with its ProductId.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.IndexFloor22Adapter;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;

/**
 * <p><b>文件名:</b> GiveConfidanteActivity.java <p>
 * <p><b>用途:</b>赠闺蜜</p>
 */


public class GiveConfidanteActivity extends PublicTopActivity implements AdapterView.OnItemClickListener {

    /**
     * Banner view: receives the Path image of the first response record and is resized to full
     * screen width after each successful load.
     */
    @ViewInject(id = R.id.index_lv_item_aiv)
    private ImageView indexImage;
    private GridViewNoScroll a_t_gridview;
    /**
     * Grid records, without the banner record; set in setDataGridView to the same list the adapter
     * is built from, so a grid position is a valid index here.
     */
    private List<JsonMap<String, Object>> data_gridview;
    private static final int TAG_MALL_PAGEY = 112;
    /**
     * Extra keys callers use when starting this screen: PlateInfoId carries the plate id sent to
     * the server, and title (below) carries the text shown in the top bar.
     */
    public static final String PlateInfoId = "PlateInfoId";
    private String plateInfoId;
    private String ptitle;
    public static final String title = "title";
    /**
     * Response handler for a GetServicesDataQueue request. It reads the list stored under "Info".
     * An empty list or a failed response shows the network error. Otherwise it takes the same
     * banner-plus-grid path as getBanInfo's success branch. The loading toast is dismissed in
     * every branch.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("商品详情页返回数据" + entity.getInfo());
            if (entity.isOk()) {//请求成功
                List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (jsonMap_list_jsonMap.size() == 0) {
                    //请求失败
                    ShowGetDataError.showNetError(GiveConfidanteActivity.this);
                } else {
                    JsonMap<String, Object> map = jsonMap_list_jsonMap.get(0);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.test)
                            .showImageOnFail(R.drawable.test)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(map.getStringNoNull("Path"), indexImage, options);
                    indexImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    int windowsWigth = getWindowManager().getDefaultDisplay().getWidth();
                    // Keeps the banner at a 475:219 width-to-height ratio; for example, a 1080 px
                    // wide window gives 1080 * 219 / 475 = 497.9, which the cast truncates to 497
                    // px.
                    int imageHeight = (int) (windowsWigth * 219.0 / 475.0);
                    ViewGroup.LayoutParams layoutParams = indexImage.getLayoutParams();
                    layoutParams.width = windowsWigth;
                    layoutParams.height = imageHeight;
                    // Removes the banner record, which is the first entry, so the grid shows only
                    // the rest of the list.
                    jsonMap_list_jsonMap.remove(map);
                    setDataGridView(jsonMap_list_jsonMap);
                }
            } else {//请求失败
                ShowGetDataError.showNetError(GiveConfidanteActivity.this);
            }
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_confidante);
        // getStringExtra returns null when the extra is absent; the null is then sent as the plate
        // id in getBanInfo.
        plateInfoId = getIntent().getStringExtra(PlateInfoId);
        ptitle = getIntent().getStringExtra(title);
        setAllTitle(true, R.string.give_guimi, false, 0, false, 0, null);
        TextView top_tv_title = (TextView) findViewById(R.id.top_tv_title);
        // Runs after setAllTitle, so the caller's title extra replaces whatever that call put in
        // this view.
        top_tv_title.setText(ptitle);
        a_t_gridview = (GridViewNoScroll) findViewById(R.id.a_t_gridview);
        // The listener is attached before any data arrives; onItemClick relies on data_gridview,
        // which is filled only after a successful load.
        a_t_gridview.setOnItemClickListener(this);
        getBanInfo();
    }

    private void getBanInfo() {
        // Shown here and dismissed in resultFinally, which ends the request.
        loadingToast.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(ParamsConfing.BanInfoId, plateInfoId);
        String map2Json = new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(map);
        // The JSON string is only logged; the request itself is built from map.
        MyUtils.toLo("aaaaaaa" + map2Json);
        GetDataUtil dataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();

                // A non-"0" code only shows the server message; parsing of info still goes ahead
                // below.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Parses info as a top-level list, whereas callBack reads its list from the "Info"
                // key.
                List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (jsonMap_list_jsonMap.size() == 0) {
                    // An empty list is only logged, so the banner and grid keep their previous
                    // contents and no error is shown.
                    MyUtils.toLo("数据为空");
                } else {
                    JsonMap<String, Object> map = jsonMap_list_jsonMap.get(0);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.test)
                            .showImageOnFail(R.drawable.test)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(map.getStringNoNull("Path"), indexImage, options);
                    indexImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    int windowsWigth = getWindowManager().getDefaultDisplay().getWidth();
                    int imageHeight = (int) (windowsWigth * 219.0 / 475.0);
                    ViewGroup.LayoutParams layoutParams = indexImage.getLayoutParams();
                    layoutParams.width = windowsWigth;
                    layoutParams.height = imageHeight;
                    jsonMap_list_jsonMap.remove(map);
                    setDataGridView(jsonMap_list_jsonMap);
                }

            }

            @Override
            public void resultReturnError(int tag, Response request, Exception e) {
                ShowGetDataError.showNetError(GiveConfidanteActivity.this);

            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // TAG_MALL_PAGEY is handed back as the tag argument of each callback above.
        dataUtil.doPost("/ProudctWebService.asmx/GetAdContentByPlateInfoIdList", "addPlateInfoId", map, TAG_MALL_PAGEY);

    }

    /**
     * Builds a new adapter on each call. It binds each record's Path, Title and ShowPrice values
     * to the image, title and price views of the item layout, with index_120 passed as the
     * adapter's last argument.
     */
    private void setDataGridView(List<JsonMap<String, Object>> jsonMap_list_jsonMap) {
        data_gridview = jsonMap_list_jsonMap;
        IndexFloor22Adapter gridview_adapter = new IndexFloor22Adapter(GiveConfidanteActivity.this,
                data_gridview,
                R.layout.item_type_daily_gridviewaaaaa,
                new String[]{"Path", "Title", "ShowPrice"},
                new int[]{R.id.index_aiv, R.id.index_tv, R.id.index_tv_price},
                R.mipmap.index_120);
        a_t_gridview.setAdapter(gridview_adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(GiveConfidanteActivity.this, ProductInfoActivity.class);
        // The clicked position indexes data_gridview directly, because the grid adapter was built
        // from that same list.
        JsonMap<String, Object> stringObjectMap = data_gridview.get(position);
        intent.putExtra(ProductInfoActivity.pid, stringObjectMap.getString("ProductId"));
        MyUtils.toLo("送闺蜜" + stringObjectMap.getString("ProductId"));
        startActivity(intent);
    }

}
