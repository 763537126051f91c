/*
 * Shows one row per product in an order: image, name, price with a yen sign and two decimals, and
 * quantity, all read from the row's JsonMap. getView starts from the row view returned by the base
 * adapter. It rewrites the image URL before handing it to AsyImgView. It also labels a review
 * button whose click listener opens the write-review or view-review screen according to the
 * button's text. Only the first constructor stores orderNum and context, which the listener uses.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.view.asyimgview.AsyImgView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.LookMyPingActivity;
import software.alsanex.variety.activity.PiPingProductActivity;

/**
 * @ClassName: OrderListAdapter
 * @Description: 订单列表的adapter
 */
public class OrderListAdapter extends HasClickAdapter {

    List<JsonMap<String, Object>> data ;

    String orderNum ;
    Context context;

    public OrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
                            int[] to, int defaultImgResource, String orderNum) {
        super(context, data, resource, from, to, defaultImgResource);

        this.data = (List<JsonMap<String, Object>>) data;
        this.orderNum = orderNum ;
        this.context = context;
    }

    public OrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                            int defaultImgResource, int resId,
                            ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Declared final so the click listener below can capture this row's map.
        final JsonMap<String, Object> jsonMap = data.get(position);
        DecimalFormat df = new DecimalFormat("######0.00");
        AsyImgView imagProd= (AsyImgView) v.findViewById(R.id.item_order_img);
        TextView tvProductMessage= (TextView) v.findViewById(R.id.item_order_product_message);
        TextView tvShowMoney= (TextView) v.findViewById(R.id.item_show_sgin_number);
        TextView tvShowCount= (TextView) v.findViewById(R.id.item_order_count);
        //图片
        String userPicUrl = jsonMap.getString("Path");
        String url = null;
        try {
            url = URLEncoder.encode(userPicUrl, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
         url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        imagProd.setImgUrl(url );

        //名字
        tvProductMessage.setText(jsonMap.getString("Name"));

        //价钱
        double salePirce = jsonMap.getDouble("SalePirce");
        // For example, a price of 8 shows as "¥8.00".
        tvShowMoney.setText("¥"+df.format(salePirce));

        //数目
        tvShowCount.setText(jsonMap.getString("Amount"));



        // "IsShowProductComment" is checked first, so it decides the label when both flags are
        // true. This label text is what the listener later compares.
        boolean isShowProductComment = jsonMap.getBoolean("IsShowProductComment");
        boolean isCommentButton = jsonMap.getBoolean("IsCommentButton");

        TextView ping = (TextView) v.findViewById(R.id.i_s_o_a_payment_lift);
        if (isShowProductComment) {
            ping.setVisibility(View.GONE);
            ping.setText("评一个吧");
        } else if (isCommentButton) {
            ping.setVisibility(View.GONE);
            ping.setText("查看评论");
        } else {
            ping.setVisibility(View.GONE);
        }


        // The listener reads the label, not the flags, so these two literals must stay identical
        // to the ones set above.
        ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                String str = tv.getText().toString().trim();
                if ("评一个吧".equals(str)) {
                    Intent intent = new Intent(context, PiPingProductActivity.class);
                    // The write-review screen gets this item wrapped in a one-element list
                    // serialized to JSON under "prodcutData".
                    List<JsonMap<String, Object>> datataaa = new ArrayList<JsonMap<String, Object>>();

                    datataaa.add(jsonMap);
                    String s = new JsonMapOrListJsonMap2JsonUtil<JsonMap>().listJsonMap2Json(datataaa);
                    intent.putExtra("prodcutData", s);
                    intent.putExtra("OrderNum", orderNum);
                    context.startActivity(intent);
                }

                if ("查看评论".equals(str)) {
                    Intent intent = new Intent(context, LookMyPingActivity.class);
                    intent.putExtra("Pid", jsonMap.getStringNoNull("ProductId"));
                    intent.putExtra("OrderNum", orderNum);
                    context.startActivity(intent);

                }
            }
        });


        return v;
    }


}
