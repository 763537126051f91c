/*
 * Extends HasClickAdapter's row binding for product rows. After the base class builds the row, it
 * loads the image named by from[0] from a URL-escaped path. It also writes the price from the
 * from[2] key with two decimals, shows MarketingPrice struck through after a currency sign, and
 * fills the Describe text.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

public class IndexFloor22Adapter extends HasClickAdapter {
    private List<JsonMap<String,Object>> data;
    private Context context;
    private String[] from;
    private int[] to;
    /**
     * Keeps data, from and to for getView; every element of data must be a JsonMap, or getView
     * throws ClassCastException when reading a row.
     */
    public IndexFloor22Adapter(Context context,
                               List<? extends Map<String, ?>> data, int resource, String[] from,
                               int[] to, int defaultImgResource){
        super(context, data, resource, from, to, defaultImgResource);
        this.data=(List<JsonMap<String,Object>>)data;
        this.context=context;
        this.from=from;
        this.to=to;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View v= super.getView(position, convertView, parent);
        // When from[0] is the literal "img", the custom image load is skipped and the row image is
        // left as the base class set it.
        if(!"img".equals(from[0])){

            ImageView img=(ImageView) v.findViewById(R.id.index_aiv);
            JsonMap<String, Object> item = data.get(position);
            Object path = item.get(from[0]);
           // 对图片的URl编码进行处理 用于picasso的使用
            String imagePath = (String)path;
            String url = null;
            try {
                url = URLEncoder.encode(imagePath,"utf-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url=url.replaceAll("%3A", ":").
                    replaceAll("%2F", "/");

            Picasso.with(context)
                    .load(url)
                    .placeholder(R.mipmap.index_021)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(img);
        }

        // Always two decimals, at least one integer digit: 5 gives "5.00" and 0.5 gives "0.50".
        final DecimalFormat df = new DecimalFormat("######0.00");
        TextView price=(TextView) v.findViewById(R.id.index_tv_price);
        // The price is written only when from names a third key, which holds the price field name.
        if(from.length>=3){
            String pricekey = from[2];
            double priceValue= data.get(position).getDouble(pricekey);
            String format = df.format(priceValue);
            price.setText(format);
        }

       double saleNum= data.get(position).getDouble("MarketingPrice");
        TextView olde = (TextView) v.findViewById(R.id.old_priceaaaaa);
        // The strike-through flag marks MarketingPrice as the old price next to the current one.
        olde.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        olde.setText(context.getString(R.string.money_tv_sign)+""+df.format(saleNum));

        TextView prudctDesc = (TextView) v.findViewById(R.id.product_desc);
        prudctDesc.setText(data.get(position).getStringNoNull("Describe"));

        return v;
    }


}
