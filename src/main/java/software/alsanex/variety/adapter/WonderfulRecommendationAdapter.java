/*
 * Binds a caller-supplied list of product maps to rows showing an image, name, description, sales
 * count and formatted price. A tap on a row's add-shopping view is passed to AddShoppingCallback
 * with that row's position. The list is stored as given and is never replaced here. Rows are
 * inflated once and then reused, with a ButterKnife-filled ViewHolder kept in the view tag.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;

public class WonderfulRecommendationAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference. The caller owns it and must call notifyDataSetChanged after changing it.
     */
    private final List<JsonMap<String, Object>> data;
    /**
     * Receives the position of each add-shopping tap.
     */
    private AddShoppingCallback callback;

    public WonderfulRecommendationAdapter(Context typeJumpActivity, List<JsonMap<String, Object>> productList, AddShoppingCallback callback) {
        this.mContext = typeJumpActivity;
        this.data = productList;
        this.callback = callback;
    }


    @Override
    public int getCount() {
        // Requires the constructor to have received a non-null list.
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A holder is built only for a new row, and its tag is set before the shared read that
        // follows.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wonder_recomd_layout, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        // The tag can be read without a check in both cases, because a new row's tag was set just
        // above.
        vh = (ViewHolder) convertView.getTag();
        JsonMap<String, Object> jmap = data.get(position);
        String path = jmap.getStringNoNull("Path");
        // An empty path cancels any pending load and shows the placeholder, so a recycled row does
        // not keep the previous item's image.
        if (!TextUtils.isEmpty(path)) {
            // The placeholder shows while the image loads and the same image replaces a failure.
            // The memory cache is bypassed for both reading and storing.
            Picasso.with(mContext)
                    .load(path)
                    .error(R.mipmap.index_021)
                    .placeholder(R.mipmap.index_021)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(vh.mProductImage);
        } else {
            Picasso.with(mContext).cancelRequest(vh.mProductImage);
            vh.mProductImage.setImageResource(R.mipmap.index_021);
        }
        vh.mProductName.setText(jmap.getStringNoNull("Describe"));
        vh.mProductDesc.setText(jmap.getStringNoNull("ProductName"));
        // The localized prefix is joined to the raw SaleNum text, so an empty SaleNum shows only
        // the prefix.
        vh.mProudctSaleNumber.setText(mContext.getString(R.string.is_sale)+jmap.getStringNoNull("SaleNum"));
        vh.mProductMoney.setText( MyUtils.formatPrice(jmap.getStringNoNull("Price")));
        // Each bind sets a new listener that captures the final position, so a recycled row
        // reports the position it shows now.
        vh.mProudctAddShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index matches positions in the list the caller passed in, so the handler can
                // look up the tapped product there.
                callback.clickItem(position);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the owner to act on a tap of a row's add-shopping view.
     */
    public interface AddShoppingCallback {
        void clickItem(int index);
    }

    /**
     * The fields are package-private, not private, because the injector assigns them directly.
     */
    static class ViewHolder {
        @InjectView(R.id.product_image)
        ImageView mProductImage;
        @InjectView(R.id.product_name)
        TextView mProductName;
        @InjectView(R.id.product_desc)
        TextView mProductDesc;
        @InjectView(R.id.money_sing)
        TextView mMoneySing;
        @InjectView(R.id.product_money)
        TextView mProductMoney;
        @InjectView(R.id.proudct_sale_number)
        TextView mProudctSaleNumber;
        @InjectView(R.id.proudct_add_shopping)
        TextView mProudctAddShopping;

        /**
         * Finds and casts every annotated view, and fails if the row layout lacks any of the ids.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
