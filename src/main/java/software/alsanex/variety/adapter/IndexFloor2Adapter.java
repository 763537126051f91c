/*
 * Extends HasClickAdapter's row binding for product rows. After the base class builds the row, it
 * loads the image whose URL is under from[0], with the default picture for an empty URL or a
 * failed load. When from names a third key it writes that price with two decimals, and with a
 * fourth key it writes that sold count.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

public class IndexFloor2Adapter extends HasClickAdapter {
    private List<JsonMap<String,Object>> data;
    private Context context;
    private String[] from;
    private int[] to;
    public IndexFloor2Adapter(Context context,
                               List<? extends Map<String, ?>> data, int resource, String[] from,
                               int[] to, int defaultImgResource){
        super(context, data, resource, from, to, defaultImgResource);
        // Every element of data must be a JsonMap, or getView throws ClassCastException when
        // reading a row.
        this.data=(List<JsonMap<String,Object>>)data;
        this.context=context;
        this.from=from;
        this.to=to;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View v= super.getView(position, convertView, parent);
        // When from[0] is the literal "img", the image is left as the base class set it.
        if(!"img".equals(from[0])){

            ImageView img=(ImageView) v.findViewById(R.id.index_aiv);
            JsonMap<String, Object> item = data.get(position);
            Object path = item.get(from[0]);

            // The value under from[0] must be a String, or this cast throws.
            String url =(String)path;

            // TextUtils.isEmpty also accepts null, so a missing URL shows the default picture;
            // error() shows the same picture when a load fails.
            if(!TextUtils.isEmpty(url)){
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.mipmap.index_021)
                        .error(R.mipmap.index_021)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .priority(Picasso.Priority.HIGH)
                        .into(img);
            }else{

                img.setImageResource(R.mipmap.index_021);
            }


        }


        // Example: a price of 5 is shown as "5.00".
        final DecimalFormat df = new DecimalFormat("######0.00");
        TextView price=(TextView) v.findViewById(R.id.index_tv_price);
        if(from.length>=3){
            String pricekey = from[2];
            double priceValue= data.get(position).getDouble(pricekey);
            String format = df.format(priceValue);
            price.setText(format);
        }
        TextView sale=(TextView) v.findViewById(R.id.index_tv_salamount);
        // The fourth key names the sold-count field; a count of 12 is shown as "已售12".
        if(from.length>=4){
            String salea = from[3];
            int saleCount = data.get(position).getInt(salea);
            sale.setText("已售"+saleCount);
        }
        return v;
    }


}
