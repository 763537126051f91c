/*
 * Binds product grid cells on top of HasClickAdapter's own binding. getView lets the parent build
 * or reuse the cell, then overwrites the image, title, formatted price, sales count and
 * description from the item's JSON map. One constructor takes a width that sets the image height.
 * The other passes a click target and listener through to the parent.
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

public class GridViewProudctAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;
    private int resId = 0;
    private int with1;

    public GridViewProudctAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int witth) {
        super(context, data, resource, from, to, defaultImgResource);
        // The raw cast is unchecked, so the elements must be JsonMap instances or getView fails
        // when it reads them.
        this.data = (List<JsonMap<String, Object>>) (List) data;
        this.context = context;
        // The width set here drives the image height in getView; the other constructor leaves it
        // 0, so images keep the height from the layout.
        with1 = witth;
    }

    public GridViewProudctAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                                  int defaultImgResource, int resId, HasClickAdapter.ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) (List) data;
        this.resId = resId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView img = (ImageView) v.findViewById(R.id.index_aiv);
        Picasso.with(context).load(data.get(position).getString("Path")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.mipmap.index_120).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(img);

        TextView tvName = (TextView) v.findViewById(R.id.index_tv);
        tvName.setText(data.get(position).getString("Title"));

        TextView tvPrice = (TextView) v.findViewById(R.id.index_tv_price);
        DecimalFormat df = new DecimalFormat("######0.00");
        double price = data.get(position).getDouble("Price");
        tvPrice.setText("\u00a5" + df.format(price));
        TextView tvSale = (TextView) v.findViewById(R.id.index_tv_salamount);
        String s = MyUtils.numberFormat(data.get(position).getString("SalesName"));
        tvSale.setText("已售" + s);

        // The cast requires the image's parent to be a LinearLayout. With a width of 900 the image
        // is made 900 / 3 = 300 px tall.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        if (with1 > 0) param.height = with1 / 3;
        img.setLayoutParams(param);


        //商品的描述
        TextView prudctDes = (TextView)v.findViewById(R.id.product_desc);
        prudctDes.setText(data.get(position).getStringNoNull("Describe"));
        return v;
    }

}
