/*
 * Shows a list of product JSON maps as cells, each with an image, a title, a current price and a
 * struck-through market price. The caller hands over the whole list through addItem or
 * addMoreItem, and each call makes the view redraw. getView reads the keys Path, Title, ShowPrice
 * and MarketingPrice from the row's map. It also resizes the image on every bind, so its height
 * follows the screen width.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;

public class MallPagerFoolterSixAdapter extends BaseAdapter {
    /**
     * Starts as an empty list but can become null through addItem(null); getCount guards against
     * that.
     */
    List<JsonMap<String, Object>> tempData = new ArrayList<>();
    Context context;

    public MallPagerFoolterSixAdapter(Context myCollectionActivity) {
        this.context = myCollectionActivity;
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up at the next redraw.
     */
    public void addItem(List<JsonMap<String, Object>> tempData) {
        this.tempData = tempData;
        notifyDataSetChanged();
    }
    /**
     * Replaces the list just as addItem does rather than appending, so a caller loading more pages
     * must pass the full combined list.
     */
    public void addMoreItem(List<JsonMap<String, Object>> tempData) {
        this.tempData = tempData;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing gets bound.
        return tempData == null ? 0 : tempData.size();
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
        // Recycled cells are reused, but the four child views are looked up again on every bind
        // because no holder is kept.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_all_product, null);
        ImageView productImg = (ImageView) convertView.findViewById(R.id.product_img);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        TextView tvSale = (TextView) convertView.findViewById(R.id.tv_sale);
        TextView tvName = (TextView) convertView.findViewById(R.id.product_desc);
        JsonMap<String, Object> jsonMap = tempData.get(position);
        String path = jsonMap.getStringNoNull("Path");
        // An empty Path shows the placeholder directly, which also clears any image left over from
        // a recycled cell.
        if (!TextUtils.isEmpty(path)) {
            // The load skips both reading and writing Picasso's memory cache, so each bind fetches
            // the image again.
            Picasso.with(context).
                    load(path)
                    .placeholder(R.mipmap.index_120)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(productImg);
        } else {
            productImg.setImageResource(R.mipmap.index_120);
        }
        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = productImg.getLayoutParams();
        // For example, a 1080 px wide screen with dip2px(5) giving 15 gives a height of 540 - 15 =
        // 525 px.
        layoutParams.height = screenWidth / 2 - ScreenUtil.dip2px(context, 5);
        productImg.setLayoutParams(layoutParams);
        tvName.setText(jsonMap.getStringNoNull("Title"));
        double price = jsonMap.getDouble("ShowPrice");
        // The pattern always prints two decimals: 12.5 becomes "12.50" and 0 becomes "0.00", then
        // the code puts "¥" in front.
        DecimalFormat df = new DecimalFormat("######0.00");
        String arePrice = "¥" + df.format(price);
        tvMoney.setText(arePrice);
        double MacketPrice = jsonMap.getDouble("MarketingPrice");
        String originalPrice = "¥" + df.format(MacketPrice);
        tvSale.setText(originalPrice);
        // OR-ing keeps the existing paint flags and adds strike-through; applying it again on a
        // recycled cell changes nothing.
        tvSale.setPaintFlags(tvSale.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }
}
