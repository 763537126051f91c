/*
 * Fills each red-packet coupon row from its JsonMap: discount amount, minimum spend, the
 * "IsExclusiveShow" text, how many people have taken it, and a background with a state label.
 * getView starts from the row view returned by the base adapter and then writes these fields. The
 * background is first chosen from "CouponColor". It is replaced by a gray ticket when the packet
 * is sold out or already taken by the user. Otherwise the color is applied again and the label
 * invites the user to grab it.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * @ClassName: MymyRedAdapter
 * @Description: 红包列表的adapter
 */
public class MymyRedAdapter extends HasClickAdapter {

    private Context context;
    private int resId = 0;
    private List<JsonMap<String, Object>> data;

    public MymyRedAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                          int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // The cast is unchecked. A list of maps that are not JsonMap instances fails only later,
        // with a ClassCastException when getView assigns data.get(position).
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;

    }

    public MymyRedAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                          int defaultImgResource, int resId,
                          ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        JsonMap<String, Object> stringObjectJsonMap = data.get(position);
        TextView tvMoney = (TextView) v.findViewById(R.id.item_money);
        TextView tvLimmitnumber = (TextView) v.findViewById(R.id.item_name);//满多少可用
        TextView tvLimmitP = (TextView) v.findViewById(R.id.item_limmit);//适用范围
        String discountMoney = stringObjectJsonMap.getString("DiscountMoney");
        tvMoney.setText(discountMoney + "元");

        String moneyLimit = stringObjectJsonMap.getString("MoneyLimit");
        // For example, MoneyLimit "50" shows "满50元可用", meaning usable once spending reaches 50.
        tvLimmitnumber.setText("满" + moneyLimit + "元可用");

        String applyTypeName = stringObjectJsonMap.getString("IsExclusiveShow");
        tvLimmitP.setText(applyTypeName);

        TextView tvState = (TextView) v.findViewById(R.id.red_state);
        TextView tvIsRed = (TextView) v.findViewById(R.id.number_liang);
        String sendedCount = stringObjectJsonMap.getString("SendedCount");
        tvIsRed.setText(sendedCount + " 人已抢");


        ImageView imageIsOver = (ImageView) v.findViewById(R.id.is_get_over);


        //颜色
        int couponColor = stringObjectJsonMap.getInt("CouponColor");
        // Values 0 to 3 pick the red, pink, purple and orange tickets. Any other value matches no
        // case and leaves whatever background the view already had.
        switch (couponColor) {
            case 0://红色
                v.setBackgroundResource(R.drawable.ticketred4);
                break;
            case 1://粉色
                v.setBackgroundResource(R.drawable.ticket_pink1);
                break;
            case 2://紫色
                v.setBackgroundResource(R.drawable.ticket_purple2);
                break;
            case 3://橙色
                v.setBackgroundResource(R.drawable.ticket_orange3);
                break;
        }
        boolean isRobbedOver = stringObjectJsonMap.getBoolean("IsRobbedOver");


        //=============红包状态设置=================
        //是否抢完
        if (isRobbedOver) {
            tvState.setText("已抢完");
            v.setBackgroundResource(R.drawable.ticket_gray_over);
            imageIsOver.setVisibility(View.VISIBLE);
            tvState.setTextColor(context.getResources().getColor(R.color.geray));

        } else {//没抢完
            boolean isRobbed = stringObjectJsonMap.getBoolean("IsRobbed");
            //是否抢到
            if (isRobbed) {//已经抢到
                tvState.setText("已抢到");
                // A taken packet uses the same gray ticket as a sold-out one, but only the
                // sold-out branch shows the over badge.
                v.setBackgroundResource(R.drawable.ticket_gray_over);
                tvState.setTextColor(context.getResources().getColor(R.color.geray));

            } else {//没抢过,去抢
                tvState.setText("立即抢");
                //颜色
                int couponColorq = stringObjectJsonMap.getInt("CouponColor");
                switch (couponColorq) {
                    case 0://红色
                        v.setBackgroundResource(R.drawable.ticketred4);
                        break;
                    case 1://粉色
                        v.setBackgroundResource(R.drawable.ticket_pink1);
                        break;
                    case 2://紫色
                        v.setBackgroundResource(R.drawable.ticket_purple2);
                        break;
                    case 3://橙色
                        v.setBackgroundResource(R.drawable.ticket_orange3);
                        break;
                }

                // Open packets use the app's main color for the label, while both other states use
                // gray.
                tvState.setTextColor(context.getResources().getColor(R.color.app_main_color));
            }

            // The badge is hidden for both taken and open packets, which also clears a badge left
            // visible on a recycled row.
            imageIsOver.setVisibility(View.GONE);

        }

        return v;
    }


}
