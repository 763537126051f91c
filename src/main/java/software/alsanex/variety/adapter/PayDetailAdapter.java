/*
 * Lists income and expense entries. Each row shows "CashAmount" with a sign and color set by
 * "Type", plus the entry's "Remark". getView starts from the row view returned by the base adapter
 * and overrides these two text views.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * @ClassName: PayDetailAdapter
 * @Description: 我的收支明细的adapter
 */
public class PayDetailAdapter extends HasClickAdapter {
	private Context context;
	private int resId = 0;
	private List<JsonMap<String, Object>> data;

	public PayDetailAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                            int defaultImgResource) {
		super(context, data, resource, from, to, defaultImgResource);
		this.data = (List<JsonMap<String, Object>>) data;
		this.context = context;

	}

	public PayDetailAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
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
		TextView tvMoney = (TextView) v.findViewById(R.id.item_paydetail_tv_money);
		// A missing amount defaults to 0 and is shown as "0.00".
		double cashAmount = data.get(position).getDouble("CashAmount",0);
		DecimalFormat df = new DecimalFormat("######0.00");
		int flag = data.get(position).getInt("Type");
		String remark = data.get(position).getStringNoNull("Remark");
		// Type 0 shows the amount in blue with a minus, so 12.5 becomes "-12.50". Type 1 shows it
		// in black with a plus. Any other type sets neither text nor color, so the view keeps what
		// it had.
		if (flag==0){
			tvMoney.setTextColor(context.getResources().getColor(R.color.BlueColor));
			tvMoney.setText("-"+df.format(cashAmount));
		}else if (flag==1){
			tvMoney.setTextColor(context.getResources().getColor(R.color.TextColorBlack));
			tvMoney.setText("+"+df.format(cashAmount));
		}
		TextView tvRemark = (TextView) v.findViewById(R.id.item_paydetail_tv_way);
		tvRemark.setText(remark);
		
		return v;
	}


}
