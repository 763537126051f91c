/*
 * Extends HasClickAdapter for coupon rows. The parent builds each row, then getView picks a
 * background, text color and image background from the coupon's Money value and fills in the
 * amount, condition, shop and date. Both constructors mirror the parent's. The longer one also
 * passes a view id and an ItemOneViewClickListener and keeps the id in resId.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

public class CouponAdapter extends HasClickAdapter {
    private int resId = 0;
    private List<JsonMap<String, Object>> data;
    private Context context;

    public CouponAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;

    }

    public CouponAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int oneViewResId, ItemOneViewClickListener ioVCL) {
        super(context, data, resource, from, to, defaultImgResource, oneViewResId, ioVCL);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = oneViewResId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // The views are looked up on every call rather than kept in a holder.
        RelativeLayout  parentBg=(RelativeLayout)v.findViewById(R.id.item_coupon_parent);
        TextView tvUsenow=(TextView)v. findViewById(R.id.mycoupon_item_tv_usenow);
        ImageView ivUsenow=(ImageView) v.findViewById(R.id.mycoupon_item_iv_usenow);
        TextView tvMoney=(TextView) v.findViewById(R.id.mycoupon_item_tv_money);
        // Money is matched as exact text against five amounts: 10, 20, 50, 100 and 200. Each
        // amount has its own background, color and image resources; for example, "20" selects
        // coupon_bg_20, couponcolor20 and coupon_down20.
        String money=data.get(position).getStringNoNull("Money");
        if("10".equals(money)){
            parentBg.setBackgroundResource(R.drawable.coupon_bg_10);
            tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor10));
            ivUsenow.setBackgroundResource(R.drawable.coupon_down10);
        }else if("20".equals(money)){
            parentBg.setBackgroundResource(R.drawable.coupon_bg_20);
            tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor20));
            ivUsenow.setBackgroundResource(R.drawable.coupon_down20);
        }else if("50".equals(money)){
            parentBg.setBackgroundResource(R.drawable.coupon_bg_50);
            tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor50));
            ivUsenow.setBackgroundResource(R.drawable.coupon_down50);
        }else if("100".equals(money)){
            parentBg.setBackgroundResource(R.drawable.coupon_bg_100);
            tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor100));
            ivUsenow.setBackgroundResource(R.drawable.coupon_down100);
        }else if("200".equals(money)){
            parentBg.setBackgroundResource(R.drawable.coupon_bg_200);
            tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor200));
            ivUsenow.setBackgroundResource(R.drawable.coupon_down200);
        }

        // Any other text, such as "30" or "10.00", matches no branch and leaves the three styled
        // views as they were. The text itself is still shown exactly as given.
        tvMoney.setText(money);
        // Condition, ShopName and CouponDate go into their views without any change.
        TextView tvCondition=(TextView)v. findViewById(R.id.mycoupon_item_tv_condition);
        tvCondition.setText(data.get(position).getStringNoNull("Condition"));
        TextView tvShop=(TextView)v. findViewById(R.id.mycoupon_item_tv_shop);
        tvShop.setText(data.get(position).getStringNoNull("ShopName"));
        TextView tvTime=(TextView)v. findViewById(R.id.mycoupon_item_tv_date);
        tvTime.setText(data.get(position).getStringNoNull("CouponDate"));
        return v;
    }
}
