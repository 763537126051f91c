/*
 * Shows the logistics entries of one order. The order number comes from the OrderNum extra, is
 * shown in the header and is posted to the logistics action. The reply's Info list fills a
 * ListView through a SimpleAdapter, or, when it has no entries, an empty-state text replaces the
 * list. The loading dialog stays up for the whole request.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 查看物流：OrderNum 为订单号，列出该订单的物流信息
 */
public class TransportListActivity extends PublicTopActivity {
    public static final String Action_GetLogistics = "/ShoppingCartWebService.asmx/GetLogisticsByOrderNum";
    private static final int TAG_GET_LOGISTICS = 1;

    @ViewInject(id = R.id.transport_tv_order_num)
    private TextView tvOrderNum;
    @ViewInject(id = R.id.transport_lv)
    private ListView lvTransport;
    @ViewInject(id = R.id.transport_tv_empty)
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_list);
        setAllTitle(true, R.string.transport_list_title, false, 0, false, 0, null);
        String orderNum = getIntent().getStringExtra("OrderNum");
        // A missing extra shows as "null" after the label.
        tvOrderNum.setText("订单编号：" + orderNum);
        getLogistics(orderNum);
    }

    private void getLogistics(String orderNum) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("OrderNum", orderNum);
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // A code other than "0" shows the server's message, but the list is still parsed
                // from Info afterwards.
                if (!"0".equals(entity.getCode())) {
                    toast.showToast(entity.getMsg());
                }
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // The two views are only toggled on this path; the list keeps its layout
                // visibility when entries arrive.
                if (data.size() == 0) {
                    lvTransport.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    // In each row, the Content and CreateTimeStr values of a map fill the content
                    // and time TextViews, matched by position in the two arrays.
                    lvTransport.setAdapter(new SimpleAdapter(TransportListActivity.this, data,
                            R.layout.item_transport_list, new String[]{"Content", "CreateTimeStr"},
                            new int[]{R.id.item_transport_tv_content, R.id.item_transport_tv_time}));
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(TransportListActivity.this);
            }

            @Override
            public void resultFinally(int tag, String body) {
                // Closes the dialog that getLogistics showed.
                loadingToast.dismiss();
            }
        }).doPost(Action_GetLogistics, "data", params, TAG_GET_LOGISTICS);
    }
}
