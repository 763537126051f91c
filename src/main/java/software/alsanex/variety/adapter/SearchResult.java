/*
 * Fills product search-result rows. HasClickAdapter builds or recycles the row. getView then sets
 * the product image, SalesName, a price with two decimals, the formatted SaleNum and Describe from
 * the JsonMap at that position. The first constructor's width argument, when positive, also sets
 * the image height from it. The second constructor passes a view id and click listener on to
 * HasClickAdapter.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;

public class SearchResult extends HasClickAdapter {
	private List<JsonMap<String, Object>> data;
	private Context context;
	/**
	 * Only a positive value makes getView set the image height.
	 */
	private int with1;
	private int resId = 0;

	@SuppressWarnings("unchecked")
	public SearchResult(Context context,
                        List<? extends Map<String, ?>> data, int resource, String[] from,
                        int[] to, int defaultImgResource,int witth) {
		super(context, data, resource
				,from, to, defaultImgResource);
		// The raw-type cast keeps the caller's list object itself. Each element must really be a
		// JsonMap, or getView fails when it reads one.
		this.data = (List<JsonMap<String, Object>>) (List) data;
		this.context = context;
		with1 = witth;

	}

	@SuppressWarnings("unchecked")
	public SearchResult(Context context,
                        List<? extends Map<String, ?>> data, int resource, String[] from,
                        int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
		// This constructor leaves with1 at 0, so getView keeps the layout's own image height for
		// adapters built this way.
		super(context, data, resource
				, from, to, defaultImgResource, resId, clickListener);
		this.data = (List<JsonMap<String, Object>>) (List) data;
		this.resId = resId;
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		ImageView img = (ImageView) v.findViewById(R.id.index_aiv);
		String pic = data.get(position).getStringNoNull("ProductPic");
		// A blank or whitespace-only ProductPic becomes a null path. For a null path Picasso
		// starts no download and shows the placeholder.
		Picasso.with(context).load(pic.trim().length() == 0 ? null : pic)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.placeholder(R.mipmap.index_120).priority(Picasso.Priority.HIGH)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.into(img);
        TextView tvName = (TextView) v.findViewById(R.id.index_tv);
        tvName.setText(data.get(position).getString("SalesName"));
        TextView tvPrice = (TextView) v.findViewById(R.id.index_tv_price);
        // The pattern always gives two decimals and at least one integer digit: 12.5 prints as
        // ¥12.50, 3 as ¥3.00 and 0.456 as ¥0.46.
        DecimalFormat df = new DecimalFormat("######0.00");
        double price = data.get(position).getDouble("Price");
        tvPrice.setText("¥" + df.format(price));
        TextView tvSale = (TextView) v.findViewById(R.id.index_tv_salamount);
        String s = MyUtils.numberFormat(data.get(position).getString("SaleNum"));
        tvSale.setText("已售" + s);
		// The cast assumes the image's parent in the row layout is a LinearLayout.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
		if (with1 > 0) {
			// The integer division runs first. With with1 = 721 that gives 360, then 360 / 1.3 ≈
			// 276.9, truncated to a height of 276.
			param.height = (int) (with1 /2 /1.3);
			img.setLayoutParams(param);
		}
		TextView  proudctDesc = (TextView) v.findViewById(R.id.product_desc);
		proudctDesc.setText(data.get(position).getStringNoNull("Describe"));
		return v;
	}
}
