/*
 * Renders the items of one order detail. Each row shows its "FactPrice" with two decimals and,
 * depending on two flags, a button to write a product review or view an existing one. getView
 * starts from the row view returned by the base adapter. The button's click listener reads the
 * button's own label to choose which activity to open, and passes the item along with the order
 * number. Only the second constructor stores orderNum, so rows built with the first constructor
 * pass a null order number.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.LookMyPingActivity;
import software.alsanex.variety.activity.PiPingProductActivity;

public class OrderDelitAdapter extends HasClickAdapter {


    private Context context;
    String orderNum;
    private int resId = 0;
    private List<JsonMap<String, Object>> data;

    public OrderDelitAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                             int defaultImgResource, int resId,
                             ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;

    }

    public OrderDelitAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                             int defaultImgResource, String orderNum) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.orderNum = orderNum;


    }

    @Override
    public int getCount() {
        // Uses the list size directly, so data must not be null here.
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tvMoney = (TextView) v.findViewById(R.id.i_s_a_o_money);
        double factPrice = data.get(position).getDouble("FactPrice");
        // The pattern "######0.00" keeps at least one integer digit and exactly two decimals: 12.5
        // becomes "12.50" and 0.456 becomes "0.46".
        DecimalFormat df = new DecimalFormat("######0.00");
        tvMoney.setText(df.format(factPrice));

        // Any exception while reading the flags or wiring the button is printed. The row is still
        // returned, with the price already set.
        try {
            boolean isShowProductComment = data.get(position).getBoolean("IsShowProductComment");
            boolean isCommentButton = data.get(position).getBoolean("IsCommentButton");

            TextView ping = (TextView) v.findViewById(R.id.i_s_o_a_payment_lift);
            // "IsShowProductComment" is checked first, so when both flags are true the row offers
            // a new review.
            if (isShowProductComment) {
                ping.setVisibility(View.VISIBLE);
                ping.setText("评一个吧");
            } else if (isCommentButton) {
                ping.setVisibility(View.VISIBLE);
                ping.setText("查看评论");
            } else {
                ping.setVisibility(View.GONE);
            }


            // The listener dispatches on the label text set above, so the strings compared here
            // must match the assigned ones exactly. Any other text does nothing.
            ping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    String str = tv.getText().toString().trim();
                    if ("评一个吧".equals(str)) {
                        Intent intent = new Intent(context, PiPingProductActivity.class);
                        // The review screen receives this single item as a one-element JSON list
                        // under "prodcutData", plus the order number.
                        List<JsonMap<String, Object>> datataaa = new ArrayList<JsonMap<String, Object>>();

                        datataaa.add(data.get(position));
                        String s = new JsonMapOrListJsonMap2JsonUtil<JsonMap>().listJsonMap2Json(datataaa);
                        intent.putExtra("prodcutData", s);
                        intent.putExtra("msg1", "1");
                        intent.putExtra("OrderNum", orderNum);
                        context.startActivity(intent);
                    }

                    if ("查看评论".equals(str)) {
                        // Viewing an existing review passes only the item's "ProductId" and the
                        // order number.
                        Intent intent = new Intent(context, LookMyPingActivity.class);
                        intent.putExtra("Pid", data.get(position).getStringNoNull("ProductId"));
                        intent.putExtra("OrderNum", orderNum);
                        context.startActivity(intent);

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }


}
