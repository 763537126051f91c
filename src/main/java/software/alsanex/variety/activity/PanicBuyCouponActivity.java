/*
 * Lists coupons on a load-more list. Each onResume clears the list and posts the user id with a
 * fixed proId through getDataUtil. callBack checks the reply, and when a first Info row exists,
 * its productPicList decides whether setAdatperList fills the list. Failed replies mark the list
 * as errored. Every reply dismisses the loading toast that getDataList showed.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.PanicBuyCouponAdapter;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyLoadMoreListView;

public class PanicBuyCouponActivity extends MyActivity {

    private static final int TAG_MALL_PAGEY = 321458;
    @ViewInject(click = "GoBack", id = R.id.panicbuycoupon_iv_back)
    private ImageView ivBack;
    @ViewInject(id = R.id.panicbuycoupon_lmlv)
    private MyLoadMoreListView lmlv;
    private BaseAdapter adapter;
    /**
     * Rows currently shown; a full reload resets it to null and setAdatperList replaces it.
     */
    private List<JsonMap<String, Object>> data;
    /**
     * The what value attached to each queued request.
     */
    private final int what_getData = 1;
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                // The Info list is parsed before the status check. An empty list after a passing
                // check is reported as a network error and no rows are set.
                List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (ShowGetDataError.isOK(PanicBuyCouponActivity.this, entity.getInfo())) {
                    if (data.size() == 0) {
                        ShowGetDataError.showNetError(PanicBuyCouponActivity.this);
                    } else {
                        JsonMap<String, Object> info = data.get(0);
                        setAdatperList(info.getList_JsonMap("productPicList"));
                    }
                } else {
                    lmlv.loadDataError();
                }
            } else {
                lmlv.loadDataError();// 加载数据异常
                ShowGetDataError.showNetError(PanicBuyCouponActivity.this);
            }
            // Runs on every path, pairing with the show in getDataList.
            loadingToast.dismiss();
        }
    };

    /**
     * 加载更多
     */
    private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener() {

        @Override
        public void loadMore() {
            getDataList(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panicbuycoupon);
    }

    public void GoBack(View v) {
        finish();
    }

    /**
     * 领取优惠券
     */
    public void GoGetone(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts from an empty list, dropping the adapter and rows before the
        // request.
        getDataList(true);
    }

    /**
     * 获取数据
     */
    private void getDataList(boolean chearAllData) {
        loadingToast.show();
        if (chearAllData) {
            lmlv.setAdapter(null);
            adapter = null;
            data = null;
        }
        Map<String, Object> params = new HashMap<>();
        // The userName parameter takes getUserId_2's value.
        params.put("userName", getMyApplication().getUserId_2());
        params.put("proId", "16134");
        GetDataQueue queue = new GetDataQueue();
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        queue.setWhat(what_getData);
        getDataUtil.getData(queue);
    }

    /**
     * 装配listview结果
     */
    private void setAdatperList(List<JsonMap<String, Object>> data) {
        // The received list only gates the build. When it has any element, five rows are generated
        // with CouponId C-0 to C-4 and Money 10, 20, 50, 100 and 200 in that order, all sharing
        // the same Condition, ShopName and CouponDate text. An empty list leaves the current
        // adapter untouched.
        if (data.size() > 0) {
           List<JsonMap<String, Object>> dataTemp = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                JsonMap<String, Object> jmData = new JsonMap<>();
                jmData.put("CouponId", "C-" + i + "");
                if (i == 0) {
                    jmData.put("Money", "10");
                } else if (i == 1) {
                    jmData.put("Money", "20");
                } else if (i == 2) {
                    jmData.put("Money", "50");
                } else if (i == 3) {
                    jmData.put("Money", "100");
                } else if (i == 4) {
                    jmData.put("Money", "200");
                }
                jmData.put("Condition", "满39元使用");
                jmData.put("ShopName", "示例小店");
                jmData.put("CouponDate", "2015.10.27-2015.11.01");
                dataTemp.add(jmData);
            }
            this.data = dataTemp;
            // The key array and the id array pair up by position, so Money fills
            // mycoupon_item_tv_money, Condition fills the condition view, and so on. The two
            // arrays must keep the same length and order.
            adapter = new PanicBuyCouponAdapter(this, dataTemp,
                    R.layout.item_panicbuycoupon_list, new String[]{"Money",
                    "Condition", "ShopName", "CouponDate"}, new int[]{
                    R.id.mycoupon_item_tv_money,
                    R.id.mycoupon_item_tv_condition,
                    R.id.mycoupon_item_tv_shop, R.id.mycoupon_item_tv_date}, 0);
            lmlv.setAdapter(adapter);
        }
    }

}
