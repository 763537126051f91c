/*
 * Fills collection list rows with a product's image, name, price, sales count and description from
 * JSON maps. Each row's image path is URL-encoded so characters such as spaces become escapes
 * while ':' and '/' are kept, then loaded by Picasso without the memory cache.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.MyCollectionActivity;
import software.alsanex.variety.util.getdata.MyUtils;

public class MyCollectionCommodityNameAdapter extends BaseAdapter {

    MyCollectionActivity context;
    List<JsonMap<String, Object>> tempData;

    public MyCollectionCommodityNameAdapter(MyCollectionActivity context,
                                            List<JsonMap<String, Object>> tempData) {
        this.tempData = tempData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tempData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflation is reused; the views are found again on every call because no holder is
        // kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_collection_product, null);
        }

        ImageView productImg = (ImageView) convertView.findViewById(R.id.product_img);// 产品图片
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_product_name);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        TextView tvSale = (TextView) convertView.findViewById(R.id.tv_sale);
        TextView tvProudctDesc = (TextView) convertView.findViewById(R.id.product_desc);

        JsonMap<String, Object> jsonMap = tempData.get(position);
        String path = jsonMap.getString("Path");// 图片路径
        String url = null;
        try {
            url = URLEncoder.encode(path, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");

        // An empty path loads null, which makes Picasso show only the placeholder.
        Picasso.with(context).load(url.isEmpty() ? null : url)
                .placeholder(R.mipmap.index_120)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(productImg);

        tvName.setText(jsonMap.getString("ProductName"));// 产品名称
        double price = jsonMap.getDouble("price");// 价格
        // Always two decimals with at least one integer digit: 12.5 shows as "¥12.50" and 0 as
        // "¥0.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        tvMoney.setText("¥" + df.format(price));

        String saleNum = jsonMap.getStringNoNull("SaleNum");
        String saleText = MyUtils.numberFormat(saleNum);
        tvSale.setText("已售"+saleText);

        tvProudctDesc.setText(jsonMap.getStringNoNull("Describe"));// 产品描述

        return convertView;
    }

}
