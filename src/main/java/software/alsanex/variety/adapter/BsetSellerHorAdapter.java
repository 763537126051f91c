/*
 * Feeds a horizontal RecyclerView with product cards built from JSON maps. onCreateViewHolder
 * inflates a card and sizes it to the width given to the constructor. onBindViewHolder fills the
 * holder's image, name and price from the map at that position and wires a tap that opens the
 * product screen. One width value drives both the card and its square image.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.ProductInfoActivity;

public class BsetSellerHorAdapter extends RecyclerView.Adapter<BsetSellerHorAdapter.ViewHolder> {

    private final Context mContext;

    private final List<JsonMap<String, Object>> data;

    /**
     * Card width in pixels; the image's width and height use the same value.
     */
    private final int width;

    public BsetSellerHorAdapter(Context context, List<JsonMap<String, Object>> productList, int w) {
        mContext = context;
        data = productList;
        width = w;
    }

    @Override
    public BsetSellerHorAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The card is inflated with no parent, so no layout params come from it; the params built
        // below supply them.
        View view = View.inflate(mContext, R.layout.layout_horister_view, null);
        ViewHolder holder = new ViewHolder(view);
        view.setBackgroundResource(R.color.bgcolor_white);

        // Starts as match_parent in both directions. The width is then fixed, and a 10dp right
        // margin, converted to pixels, separates adjacent cards.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        params.width = width;
        params.setMargins(0, 0, ScreenUtil.dip2px(mContext, 10), 0);
        view.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        JsonMap<String, Object> jsonMap = data.get(i);
        String url = jsonMap.getStringNoNull("ProductPic");

        if (!TextUtils.isEmpty(url)) {
            // The memory cache is neither read nor written for these loads, and the placeholder
            // also serves as the error image. An empty URL skips Picasso and sets the placeholder
            // directly.
            Picasso.with(mContext).load(url).placeholder(R.mipmap.index_120)
                    .error(R.mipmap.index_120).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(viewHolder.mImageProduct);
        } else {
            viewHolder.mImageProduct.setImageResource(R.mipmap.index_120);
        }

        // Keeps the image square: a width of 300 gives a 300×300 image.
        ViewGroup.LayoutParams params = viewHolder.mImageProduct.getLayoutParams();
        params.width = width;
        params.height = width;
        viewHolder.mImageProduct.setLayoutParams(params);

        viewHolder.mTvProductName.setText(jsonMap.getStringNoNull("ProductName"));

        // Prints two fixed decimals with at least one integer digit, so 12.5 shows as ¥12.50 and
        // 0.5 as ¥0.50.
        DecimalFormat df = new DecimalFormat("######0.00");
        double showPrice = jsonMap.getDouble("ShowPrice");
        viewHolder.mLlPrice.setText("¥" + df.format(showPrice));

        // The listener is set on every bind, so a recycled holder replaces its old listener and
        // the tap carries the Id of the map now shown.
        viewHolder.mViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid, jsonMap.getStringNoNull("Id"));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image_product)
        ImageView mImageProduct;
        @InjectView(R.id.tv_product_name)
        TextView mTvProductName;
        @InjectView(R.id.ll_price)
        TextView mLlPrice;
        @InjectView(R.id.view_product)
        LinearLayout mViewProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
