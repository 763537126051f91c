/*
 * Shows the products of an order in a horizontal list for payment. onCreate sets the layout and
 * title, creates an empty list, and hands it to setAdatper_orderlist, which wraps it in a
 * ShoppingAllOrderListAdapter on product_list. The CancelOrder and PaymentOrder handlers each
 * start another activity without extras.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import aym.util.json.JsonMap;
import aym.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.AymActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ShoppingAllOrderListAdapter;

/**
 * 订单支付<br/>
 *
 */
public class ShoppingOrderPaymentActivity extends AymActivity {

    /**商品列表*/
    @ViewInject(id = R.id.product_list)
    private HorizontalListView product_list;

    /**数据*/
    /**所有订单适配器*/
    private BaseAdapter adapter_orderlist;
    /**
     * Refers to the same list object the adapter shows; no code here adds rows, so the list starts
     * empty.
     */
    private List<JsonMap<String, Object>> data_orderlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_payment);
        initActivityTitle(R.string.order_payment, true);
        data_orderlist = new ArrayList<JsonMap<String, Object>>();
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
        // The field and the adapter share one reference, so adding to data_orderlist changes what
        // the adapter shows.
        data_orderlist = data;
        // Reuses the item_index_gridview row layout, with empty from/to arrays and 0 as the last
        // argument.
        ShoppingAllOrderListAdapter adapter = new  ShoppingAllOrderListAdapter(this, data, R.layout.item_index_gridview,
                new String[]{}, new int[]{}, 0);
        product_list.setAdapter(adapter);
    }

    /**取消订单*/
    public void CancelOrder(View v){
        // Opens the cancel screen without passing any order information.
        Intent intent = new Intent(this,ShoppingCancelOrderActivity.class);
        startActivity(intent);
    }
    /**支付订单*/
    public void PaymentOrder(View v){
        Intent intent = new Intent(this,ShoppingCancelOrderActivity.class);
        startActivity(intent);
    }

}
