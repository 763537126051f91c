/*
 * Fills product rows on top of HasClickAdapter: the inherited getView builds and binds the base
 * row, then the override sets picture, sale name, price, sales count and description from the same
 * position's JsonMap. The picture height is scaled from the width given to the first constructor.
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

/**
 * 商品列表Adapter
 */

public class TypeDataAdapter extends HasClickAdapter {

    /**
     * Same list the superclass receives, cast so JsonMap getters can be used; every element must
     * really be a JsonMap.
     */
    private List<JsonMap<String, Object>> data;
    private Context context;
    /**
     * Width used to size the picture; 0 leaves the layout's height unchanged.
     */
    private int with1;

    public TypeDataAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource,int witth) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context=context;
        with1 = witth;
    }
    private int resId=0;
    /**
     * This constructor never sets with1, so it stays 0 and getView keeps the layout's image height.
     */
    public TypeDataAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId=resId;
        this.context =context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView img=(ImageView)v.findViewById(R.id.index_aiv);
        TextView tvProudctDesc = (TextView) v.findViewById(R.id.product_desc);
        String url = data.get(position).getString("ProductPic");
        // Picasso neither reads from nor writes to its memory cache here, so the picture is never
        // served from memory.
        Picasso.with(context).load(url).placeholder(R.mipmap.index_120).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).into(img);
        TextView tvName=(TextView)v.findViewById(R.id.index_tv);
        tvName.setText(data.get(position).getString("SalesName"));


        TextView tvPrice=(TextView)v.findViewById(R.id.index_tv_price);
        // Always two decimals with at least one integer digit: 3.5 becomes "3.50" and 0 becomes
        // "0.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        double price = data.get(position).getDouble("Price");
        tvPrice.setText("¥"+df.format(price));
        TextView tvSale=(TextView)v.findViewById(R.id.index_tv_salamount);
        String saleNum = data.get(position).getString("SaleNum");
        // The formatted count is shown after the "sold" label.
        String s = MyUtils.numberFormat(saleNum);
        tvSale.setText("已售"+s);
        //imageview dynamic set height
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        if (with1 > 0) {
            // Integer division runs first: with1 = 720 gives 720 / 2 = 360, then 360 / 1.3 ≈
            // 276.9, truncated to 276.
            param.height=(int) (with1/2/1.3);
            img.setLayoutParams(param);
        }


        tvProudctDesc.setText(data.get(position).getStringNoNull("SalesName"));

        return v;
    }
}
