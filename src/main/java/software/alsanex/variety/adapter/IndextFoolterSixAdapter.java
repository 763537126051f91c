/*
 * Fills item_my_collection_product rows with a product's picture, title, price after "¥", sales
 * count after "已售" and description. Each bind looks the views up again with findViewById and sets
 * every field, since convertView is reused. The picture's height is half the screen width scaled
 * by LangUtils.i.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.langutils.LangUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.IndexActivity;
import software.alsanex.variety.util.getdata.MyUtils;

public class IndextFoolterSixAdapter extends BaseAdapter {
    List<JsonMap<String, Object>> tempData;
    Context context;

    /**
     * The list is kept by reference; positions given to getView index straight into it.
     */
    public IndextFoolterSixAdapter(IndexActivity myCollectionActivity,
                                   List<JsonMap<String, Object>> last) {
        this.tempData = last;
        this.context = myCollectionActivity;
    }

    @Override
    public int getCount() {
        return tempData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_my_collection_product, null);
        } else {
            view = convertView;
        }

        ImageView productImg = (ImageView) view.findViewById(R.id.product_img);
        TextView tvName = (TextView) view.findViewById(R.id.tv_product_name);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvSale = (TextView) view.findViewById(R.id.tv_sale);
        TextView tvProudctDesc = (TextView) view.findViewById(R.id.product_desc);


        //加载网络图片
        JsonMap<String, Object> jsonMap = tempData.get(position);
        String path = jsonMap.getStringNoNull("Path");
        String url = null;
        try {
            // Encodes the path as UTF-8 and turns '+' into "%20", so "a b.jpg" becomes
            // "a%20b.jpg".
            url = URLEncoder.encode(path, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        // An empty result is loaded as null, which makes Picasso show the placeholder; the memory
        // cache is neither read nor written.
        Picasso.with(context).load(url.isEmpty() ? null : url).placeholder(R.mipmap.index_021).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(productImg);

        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = productImg.getLayoutParams();
        // The halving is integer division before the multiply and the product is truncated, so a
        // 1081px screen gives 540 × LangUtils.i.
        layoutParams.height = (int) ((screenWidth / 2) * LangUtils.i);

        productImg.setLayoutParams(layoutParams);
        tvName.setText(jsonMap.getStringNoNull("Title"));

        double price = jsonMap.getDouble("ShowPrice");
        // 设置小数点格式
        DecimalFormat df = new DecimalFormat("######0.00");
        // At least one integer digit and two decimals, so 8 shows as "¥8.00".
        tvMoney.setText("¥" + df.format(price));
        String saleNum = jsonMap.getStringNoNull("SaleNum");
        String saleNumFormatted = MyUtils.numberFormat(saleNum);
        // The count is formatted by MyUtils.numberFormat before the prefix is added.
        tvSale.setText("已售" + saleNumFormatted);
        tvProudctDesc.setText(jsonMap.getStringNoNull("Describe"));
        return view;
    }
}
