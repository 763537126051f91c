/*
 * Shows shopping orders as rows. Each row has up to two action buttons, the order number, status,
 * item count, total price and a nested list of the order's products. HasClickAdapter's getView
 * does the base row binding. This class then reads the order's "Button" map to pick one label per
 * button and forwards button taps, with the position and order map, to an IBtnFunClickCallBack.
 * Tapping a product in the nested list opens ShoppingOrderWaitSureActivity with the order number,
 * id and product details as extras.
 */
package software.alsanex.variety.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.ShoppingOrderWaitSureActivity;
import software.alsanex.variety.view.ListViewNoScroll;

public class ShoppingAllOrderListAdapter extends HasClickAdapter {
    private Context context;
    private List<JsonMap<String,Object>> data;
    private IBtnFunClickCallBack btnFunClickCallBack;
    private int resId=0;

    public ShoppingAllOrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.context = context;
        // The unchecked cast succeeds whatever the element type is. An entry that is not a JsonMap
        // fails later in getView with a ClassCastException.
        this.data = (List<JsonMap<String,Object>>) data;
    }
    public ShoppingAllOrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource,resId,clickListener);
        this.data = (List<JsonMap<String,Object>>) data;
        this.context=context;
        this.resId=resId;
    }

    /**
     * Only this constructor sets btnFunClickCallBack; with the other two, tapping either action
     * button does nothing.
     */
    public ShoppingAllOrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource,IBtnFunClickCallBack btnFunClickCallBack) {
        super(context, data, resource, from, to, defaultImgResource);
        this.context = context;
        this.data = (List<JsonMap<String,Object>>) data;
        this.btnFunClickCallBack = btnFunClickCallBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The superclass creates or recycles and fills the row. The findViewById lookups below
        // then run on every call, because this class keeps no holder of its own.
        View v = super.getView(position, convertView, parent);
        TextView btnFun1 = (TextView) v.findViewById(R.id.item_right_item);
        TextView btnFun2 = (TextView) v.findViewById(R.id.item_lift_item);
        // Each order needs a "Button" map. Its flags are checked in a fixed priority order, so
        // each button shows at most one label. For example, an order with both IsCancel and
        // IsSeeLogistics true shows only the cancel label.
        JsonMap<String,Object> buttonStatus = data.get(position).getJsonMap("Button");
        // Left button: the first true flag, from IsCancel down to IsBuyAgainButton, sets the
        // label. If no flag is true the button is hidden.
        if(buttonStatus.getBoolean("IsCancel")){
            //IsCancel 取消订单
            btnFun2.setText("取消订单");
            btnFun2.setVisibility(View.VISIBLE);
        }else if(buttonStatus.getBoolean("IsRefundMoney")){
            //IsRefundMoney 退款
            btnFun2.setText("申请退款");
            btnFun2.setVisibility(View.VISIBLE);
        }else if(buttonStatus.getBoolean("IsReturnGoods")){
            //IsReturnGoods 申请退货
            btnFun2.setText("申请退货");
            btnFun2.setVisibility(View.VISIBLE);
        }else if(buttonStatus.getBoolean("IsShowReject")){
            //IsShowReject 驳回原因
            btnFun2.setText("驳回原因");
            btnFun2.setVisibility(View.VISIBLE);
        }else if(buttonStatus.getBoolean("IsSeeLogistics")){
            //IsSeeLogistics 查看物流
            btnFun2.setText("查看物流");
            btnFun2.setVisibility(View.VISIBLE);
        }else if(buttonStatus.getBoolean("IsBuyAgainButton")){
            //IsBuyAgainButton 再次购买
            btnFun2.setText("再次购买");
            btnFun2.setVisibility(View.VISIBLE);
        }else {
            btnFun2.setVisibility(View.GONE);
        }

        // Right button: the same first-true-wins rule applies, from IsPay down to IsCommentButton.
        // If no flag is true the button is hidden.
        if (buttonStatus.getBoolean("IsPay")){
            //IsPay 去支付
            btnFun1.setText("去支付");
            btnFun1.setVisibility(View.VISIBLE);
        }else if (buttonStatus.getBoolean("IsCinfirmReceipt")){
            //IsCinfirmReceipt 确认收货按钮
            btnFun1.setText("确认收货");
            btnFun1.setVisibility(View.VISIBLE);

        }else if (buttonStatus.getBoolean("IsArefundDetails")){
            //	IsArefundDetails 退款详情
            btnFun1.setText("退款详情");
            btnFun1.setVisibility(View.VISIBLE);
        }else if (buttonStatus.getBoolean("IsShowComment")){
            // IsAllComment is read from the order map itself, not from the Button map. It picks
            // between the batch-comment label and the single-comment label.
            if(data.get(position).getBoolean("IsAllComment")){
                btnFun1.setText("批量评论");
            }else{
                btnFun1.setText("评一个吧");
            }
            btnFun1.setVisibility(View.VISIBLE);
        }else if (buttonStatus.getBoolean("IsDeleteOrderButton")){
            //IsDeleteOrderButton 删除订单
            btnFun1.setText("删除订单");
            btnFun1.setVisibility(View.VISIBLE);
        }else if (buttonStatus.getBoolean("IsCommentButton")){
            btnFun1.setText("查看评论");
            btnFun1.setVisibility(View.VISIBLE);
        }else{
            btnFun1.setVisibility(View.GONE);
        }
        TextView tvNum = (TextView) v.findViewById(R.id.item_order_number);
        tvNum.setText(data.get(position).getStringNoNull("OrderNum"));

        TextView tvStatus = (TextView) v.findViewById(R.id.item_order_statue);
        tvStatus.setText(data.get(position).getStringNoNull("OrderStatusName"));

        TextView tvCount = (TextView) v.findViewById(R.id.item_product_number);
        tvCount.setText("共计"+data.get(position).getStringNoNull("TotalAmount")+"件商品");

        TextView tv_realtotal = (TextView) v.findViewById(R.id.item_show_total_money);
        // RealTotal is read with a "0" default, so a missing total shows as ¥0.00. Double.valueOf
        // throws NumberFormatException on non-numeric text. The "0.00" pattern always gives two
        // decimals, so 12.5 shows as ¥12.50.
        tv_realtotal.setText("¥"+new DecimalFormat("0.00").format(Double.valueOf(data.get(position).getStringNoNull("RealTotal","0"))));
        btnFun1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The context must be an Activity whose application is MyApplication, or this cast
               // throws when the button is tapped.
               Activity ac=(Activity)context;
               MyApplication app=(MyApplication) ac.getApplication();
                boolean isSettingpwd=app.isSettingpwd;
                // Both buttons report through the same callback, so the receiver must tell them
                // apart using the view passed in.
                if (btnFunClickCallBack != null) {
                    btnFunClickCallBack.btnFunClick(v,position,data.get(position));
                }

            }
        });

        btnFun2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnFunClickCallBack != null) {
                    btnFunClickCallBack.btnFunClick(v,position,data.get(position));
                }
            }
        });
        // Detail is parsed from its JSON string on every bind, and a new child adapter is built
        // each time, so no child state carries over between binds.
        String jsonStr = data.get(position).getStringNoNull("Detail");
        ListViewNoScroll lvns = (ListViewNoScroll) v.findViewById(R.id.list_order_l);

        List<JsonMap<String, Object>> sonData = JsonParseHelper.getList_JsonMap(jsonStr);

        // Empty from and to arrays and a zero default image are passed to the child adapter
        // together with this order's number.
        BaseAdapter adaper_sonList = new OrderListAdapter(context, sonData, R.layout.item_order_l, new String[]{}, new int[]{}, 0, data.get(position).getString("OrderNum"));
        lvns.setAdapter(adaper_sonList);
        // A tap on any product opens the whole order, so sonPos is not used. Detail is read here
        // as a list and turned back into JSON for the prodcutData extra.
        lvns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int sonPos, long id) {

                Intent intent=new Intent(context,ShoppingOrderWaitSureActivity.class);
                intent.putExtra("orderNum",data.get(position).getString("OrderNum"));
                intent.putExtra("orderId",data.get(position).getString("Id"));
                List<JsonMap<String,Object> > detailList=data.get(position).getList_JsonMap("Detail");
                JsonMapOrListJsonMap2JsonUtil util=new JsonMapOrListJsonMap2JsonUtil<>();
                String prodcutData=util.listJsonMap2Json(detailList);
                intent.putExtra("prodcutData",prodcutData);
                context.startActivity(intent);
            }
        });
        return v;
    }

    //按钮点击事件回调接口
    public interface IBtnFunClickCallBack{
       /**
        * Receives the tapped button view, the row position and that row's order map.
        */
       public void btnFunClick(View view, int position, JsonMap<String,Object> data);
    }

}
