/*
 * Shows one category per row: a banner from "CategotyMobilePic" with a sideways-scrolling strip of
 * that category's "ProductList" items below it. Each bind builds a new BsetSellerHorAdapter with
 * an item width derived from the screen width and hides the strip when the list is null or empty.
 * Tapping the banner opens TypeListJumpClassificationActivity with the picture URL under "msg3"
 * and the "categotyId" value under "msg1".
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.TypeListJumpClassificationActivity;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.MyUtils;

public class BestsellerAdapter extends BaseAdapter {
    /**
     * Must not be null, as getCount reads its size directly.
     */
    private final List<JsonMap<String, Object>> data;
    private final Context mContext;

    public BestsellerAdapter(Context context, List<JsonMap<String, Object>> mBestsllerData) {
        this.mContext = context;
        this.data = mBestsllerData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_bsetseller, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The holder was created with the view, so recycled views skip the ButterKnife lookups.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        String categotyMobilePic = data.get(position).getStringNoNull("CategotyMobilePic");
        // An empty URL shows the default image without any network load.
        if (!TextUtils.isEmpty(categotyMobilePic)) {
            Picasso.with(mContext).load(categotyMobilePic).error(R.mipmap.index_021).placeholder(R.mipmap.index_021).into(viewHolder.mImageBestsellerImageview);
        } else {
            viewHolder.mImageBestsellerImageview.setImageResource(R.mipmap.index_021);
        }
        ToolsUtils.setViewHigh(mContext, viewHolder.mImageBestsellerImageview, 0.44);
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        // For example, a 1080-pixel screen at density 3 loses 120 pixels for 40dp, and 960 / 3.5
        // gives 274 pixels per product item, so about three and a half items fit across.
        final int width = (int) ((screenWidth - ScreenUtil.dip2px(mContext, 40)) / 3.5);
        //图片与信息集合
        List<JsonMap<String, Object>> productList = data.get(position).getList_JsonMap("ProductList");
        if (productList != null && productList.size() != 0) {
            viewHolder.mRecyleView.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are set on every bind, so a recycled row shows the
            // current category's products.
            BsetSellerHorAdapter bestHorAdapter = new BsetSellerHorAdapter(mContext, productList, width);
            // One span in horizontal orientation gives a single row of items that scrolls
            // sideways.
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
            viewHolder.mRecyleView.setLayoutManager(mLayoutManager);
            viewHolder.mRecyleView.setAdapter(bestHorAdapter);
            //设置高度
            ToolsUtils.setViewHigh(mContext, viewHolder.mRecyleView, 0.48);
        } else {
            MyUtils.toLo("productList數據爲空");
            // Hiding the strip also removes the previous category's products from a recycled view.
            viewHolder.mRecyleView.setVisibility(View.GONE);
        }
        viewHolder.mImageBestsellerImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read from the list when the banner is tapped, using the position
                // captured at bind time.
                JsonMap<String, Object> category = data.get(position);
                Intent intent = new Intent(mContext, TypeListJumpClassificationActivity.class);
                intent.putExtra("msg3",category.getStringNoNull("CategotyMobilePic"));
                intent.putExtra("msg1",category.getStringNoNull("categotyId"));
                mContext.startActivity(intent);
            }
        });
        return convertView;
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
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Its fields are filled by the generated ViewInjector when the constructor calls
     * ButterKnife.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.image_bestseller_imageview)
        ImageView mImageBestsellerImageview;
        @InjectView(R.id.recyle_view)
        RecyclerView mRecyleView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
