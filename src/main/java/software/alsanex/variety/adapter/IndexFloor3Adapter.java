/*
 * Fills item_index_floor4 rows from a list of JsonMaps, each with the product name, the sales
 * count passed through MyUtils.numberFormat, the price to two decimals and a picture loaded by
 * Picasso. convertView is reused when given, so every field is set again on each bind. The
 * picture's height is a third of the width handed in at construction.
 */
package software.alsanex.variety.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.IndexActivity;
import software.alsanex.variety.util.getdata.MyUtils;

public class IndexFloor3Adapter extends BaseAdapter {
    private List<JsonMap<String, Object>> data;
    private Activity context;
    private int width1;

    /**
     * Keeps the caller's list itself, not a copy, so getCount and getView see whatever it holds
     * when they are called.
     */
    public IndexFloor3Adapter(IndexActivity indexActivity, List<JsonMap<String, Object>> data_floor4, int width1) {
        this.data = data_floor4;
        this.context = indexActivity;
        this.width1 = width1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_index_floor4, null);
        } else {
            view = convertView;
        }
        final JsonMap<String, Object> jsonmap = data.get(position);

        AsyImgView img = (AsyImgView) view.findViewById(R.id.index_aiv);
        TextView tvSalesname = (TextView) view.findViewById(R.id.index_tv);
        TextView tvPrice = (TextView) view.findViewById(R.id.index_tv_price);
        TextView tvAmount = (TextView) view.findViewById(R.id.index_tv_salamount);

        tvSalesname.setText(jsonmap.getString("ProductName"));
        String saleNum = jsonmap.getString("SaleNum");
        String saleNumFormatted = MyUtils.numberFormat(saleNum);

        tvAmount.setText(saleNumFormatted);

        // 设置小数点格式
        DecimalFormat df = new DecimalFormat("######0.00");
        double price = jsonmap.getDouble("Price");
        // The pattern keeps at least one integer digit and exactly two decimals, so 12.5 shows as
        // "12.50" and 0.3 as "0.30".
        tvPrice.setText(df.format(price));

        //产品图连接
        String productPic = jsonmap.getString("Path");
        JsonMap<String, Object> map = data.get(position);
        String url = null;
        try {
            // Encodes the whole path as UTF-8, then turns '+' into "%20" so spaces read as in a
            // URL path; a null Path is encoded as "" and ends at the placeholder branch below.
            url = URLEncoder.encode(productPic == null ? "" : productPic, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        if (!TextUtils.isEmpty(url)) {
            // NO_CACHE and NO_STORE keep Picasso from reading or writing its memory cache, and one
            // drawable serves as both placeholder and error image.
            Picasso.with(context).load(url).placeholder(R.mipmap.index_021).error(R.mipmap.index_021).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).into(img);
        } else {
            img.setImageResource(R.mipmap.index_021);
        }

        // The cast requires the picture's parent to be a LinearLayout, or getView throws
        // ClassCastException here.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Integer division: a width1 of 1080 gives 360, and 100 gives 33.
        param.height = (width1 / 3);
        img.setLayoutParams(param);

        return view;
    }
}
