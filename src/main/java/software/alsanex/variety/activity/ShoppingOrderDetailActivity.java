/*
 * Shows one order's details as a list, with buttons that open the cancel-order and order-payment
 * screens. onCreate sets the layout and the title, then passes data_orderlist to
 * setAdatper_orderlist. That method either builds a fresh adapter or appends to the current one,
 * depending on the list view's current page. The two button handlers are bound through the
 * ViewInject click names and start their target screens without extras.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import aym.util.json.JsonMap;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.AymActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ShoppingAllOrderListAdapter;
import software.alsanex.variety.view.MyLoadMoreListView;

/**
 * 订单详情
 */
public class ShoppingOrderDetailActivity extends AymActivity {

    /**控件*/
    @ViewInject(id = R.id.a_s_o_lmlv_myorderlist, itemClick = "myOrderItemClick")
    private MyLoadMoreListView lmlv_myorderList;

    /**
     * The click value must match the public method name CancelOrder below, because afinal binds
     * the handler by that name.
     */
    @ViewInject(id = R.id.cancel_order, click = "CancelOrder")
    private Button cancel_order;

    @ViewInject(id = R.id.payment, click = "PaymentOrder")
    private Button payment;



    /**数据*/
    /**所有订单适配器*/
    private BaseAdapter adapter_orderlist;
    /**
     * Backing list handed to adapter_orderlist; later pages are appended to this same object so
     * the adapter sees them.
     */
    private List<JsonMap<String, Object>> data_orderlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_detail);
        initActivityTitle(R.string.order_information, true);
        setAdatper_orderlist(data_orderlist);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置adapter_orderlist
     *
     * @param data
     */
    private void setAdatper_orderlist(List<JsonMap<String, Object>> data) {
        // On page 0 the adapter is detached, the rows are copied into a new ArrayList and a new
        // adapter is built over the copy. On later pages the rows are appended and the existing
        // adapter is notified, so the else branch relies on a page-0 call having run first.
        if (lmlv_myorderList.getCurrentPage() == 0) {
            lmlv_myorderList.setAdapter(null);
            data_orderlist = new ArrayList<JsonMap<String, Object>>();
            data_orderlist.addAll(data);
            adapter_orderlist = new ShoppingAllOrderListAdapter(this, data_orderlist,
                    R.layout.item_shopping_order_detail, new String[]{}, new int[]{}, 0);
            lmlv_myorderList.setAdapter(adapter_orderlist);
        } else {
            data_orderlist.addAll(data);
            adapter_orderlist.notifyDataSetChanged();
        }
    }
    /**取消订单*/
    public void CancelOrder(View v){
        // The Intent carries no order data, so the cancel screen gets nothing from here.
        Intent intent = new Intent(this,ShoppingCancelOrderActivity.class);
        startActivity(intent);
    }
    /**支付订单*/
    public void PaymentOrder(View v){
        Intent intent = new Intent(this,ShoppingOrderPaymentActivity.class);
        startActivity(intent);
    }
}
