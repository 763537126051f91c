/*
 * Shows each coupon row from its JsonMap: amount, condition, shop name and date, with a
 * background, text color and arrow image chosen by the amount. getView starts from the row view
 * returned by the base adapter and then overrides these views. A corner flag image is chosen by
 * the row's position rather than by any data field.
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

public class PanicBuyCouponAdapter extends HasClickAdapter{
	private Context context;
	private int resId = 0;
	/**
	 * Holds the same list the base adapter receives, typed as JsonMap so getView can use its
	 * getters.
	 */
	private List<JsonMap<String, Object>> data;

	public PanicBuyCouponAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
			int defaultImgResource) {
		super(context, data, resource, from, to, defaultImgResource);
		this.data = (List<JsonMap<String, Object>>) data;
		this.context = context;

	}

	public PanicBuyCouponAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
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
		RelativeLayout parentBg = (RelativeLayout) v.findViewById(R.id.item_coupon_parent);
		TextView tvUsenow = (TextView) v.findViewById(R.id.mycoupon_item_tv_usenow);
		ImageView ivUsenow = (ImageView) v.findViewById(R.id.mycoupon_item_iv_usenow);
		TextView tvMoney = (TextView) v.findViewById(R.id.mycoupon_item_tv_money);
		// The amount is compared as a string, so only exactly "10", "20", "50", "100" or "200"
		// pick a style. A value such as "10.0" keeps whatever styling the view already had,
		// possibly from a recycled row.
		String money = data.get(position).getStringNoNull("Money");
		if ("10".equals(money)){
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

		// The amount text is set on every row, whether or not it matched a style.
		tvMoney.setText(money);

		TextView tvCondition = (TextView) v.findViewById(R.id.mycoupon_item_tv_condition);
		tvCondition.setText(data.get(position).getStringNoNull("Condition"));
		TextView tvShop = (TextView) v.findViewById(R.id.mycoupon_item_tv_shop);
		tvShop.setText(data.get(position).getStringNoNull("ShopName"));
		TextView tvTime = (TextView) v.findViewById(R.id.mycoupon_item_tv_date);
		tvTime.setText(data.get(position).getStringNoNull("CouponDate"));

		ImageView ivFlag = (ImageView) v.findViewById(R.id.mycoupon_iv_flag);
		// Only positions 2 and 4 show a flag, each with its own image. Every other position hides
		// it, which also clears a flag left on a recycled view.
		if (position==2){
			ivFlag.setVisibility(View.VISIBLE);
			ivFlag.setBackgroundResource(R.drawable.coupon_yilingqu);
		}else if (position==4){
			ivFlag.setVisibility(View.VISIBLE);
			ivFlag.setBackgroundResource(R.drawable.coupon_yiqiangguang);
		}else {
			ivFlag.setVisibility(View.GONE);
		}


		return v;
	}


}
