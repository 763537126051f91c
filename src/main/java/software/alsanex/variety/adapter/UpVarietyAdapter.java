/*
 * Lists project entries for UpVarietyActivity, one row per JsonMap, showing cover, title, an
 * optional end date and place, and either an initiator line or a different block. Which block
 * appears is picked by the sort value fixed at construction. A row tap opens UpPostsDetailActivity
 * with that row's Id, Name and Title. The adapter only reads its maps and sets the list reference
 * once in the constructor, so changing the rows means replacing the list the activity passed in
 * and notifying.
 */
package software.alsanex.variety.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.UpPostsDetailActivity;
import software.alsanex.variety.activity.UpVarietyActivity;
import software.alsanex.variety.util.ToolsUtils;

/**
 * Des:查询艺圈信息/我发起的/我参与的艺圈项目 适配器
 */

public class UpVarietyAdapter extends BaseAdapter {


    private List<JsonMap<String, Object>> mData;
    private UpVarietyActivity context;
    /**
     * Display mode: 2 shows the initiator row and divider and hides ll_luzhi_all; any other value
     * does the opposite.
     */
    private int sort;


    public UpVarietyAdapter(UpVarietyActivity context, List<JsonMap<String, Object>> mData, int sort) {

        this.mData = mData;
        this.context = context;
        this.sort = sort;

    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder1 mViewHolder;
        // Inflate and look up child views only for a new row; a recycled row returns its holder
        // from the tag.
        if (view == null) {
            mViewHolder = new ViewHolder1();

            view = LayoutInflater.from(context).inflate(R.layout.item_variety_up2, null, false);
            mViewHolder.mIvvariety = (ImageView) view.findViewById(R.id.item_variety_iv_listview1);
            mViewHolder.mTvVarietyDetails = (TextView) view.findViewById(R.id.item_variety_details_listview);
            mViewHolder.mTvTime = (TextView) view.findViewById(R.id.time);
            mViewHolder.mTvMap = (TextView) view.findViewById(R.id.map);
            mViewHolder.mRlMap = (RelativeLayout) view.findViewById(R.id.rl_jiemu_map);
            mViewHolder.mRlTime = (RelativeLayout) view.findViewById(R.id.rl_jiemu_time);
            mViewHolder.mRlinitiator = (RelativeLayout) view.findViewById(R.id.rl_initiator);
            mViewHolder.mTvinitiatorName = (TextView) view.findViewById(R.id.tv_initiator_name);

            mViewHolder.mLlAll = (LinearLayout) view.findViewById(R.id.ll_luzhi_all);
            mViewHolder.view = (View) view.findViewById(R.id.view_divider);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder1) view.getTag();
        }

        // i comes from getCount's range, so mData is non-null here.
        final JsonMap<String, Object> jsonMap = mData.get(i);

        mViewHolder.mTvVarietyDetails.setText(jsonMap.getStringNoNull("Title"));
        mViewHolder.mTvinitiatorName.setText("发起者：" + jsonMap.getStringNoNull("NickName"));


        // Holds the EndDate value; an empty value hides the whole time row, and the VISIBLE branch
        // restores it on a recycled row that had it hidden.
        String startDate = jsonMap.getStringNoNull("EndDate");
        if (TextUtils.isEmpty(startDate)) {
            mViewHolder.mRlTime.setVisibility(View.GONE);

        } else {
            mViewHolder.mRlTime.setVisibility(View.VISIBLE);
            mViewHolder.mTvTime.setText(startDate);

        }

        String place = jsonMap.getStringNoNull("Place");


        // The place row follows the same rule: hidden when Place is empty, shown and filled
        // otherwise.
        if (TextUtils.isEmpty(place)) {
            mViewHolder.mRlMap.setVisibility(View.GONE);

        } else {
            mViewHolder.mRlMap.setVisibility(View.VISIBLE);
            mViewHolder.mTvMap.setText(place);
        }


        // Both branches set all three views, so a recycled row never keeps another mode's
        // visibility.
        if (sort == 2) {
            mViewHolder.mLlAll.setVisibility(View.GONE);
            mViewHolder.mRlinitiator.setVisibility(View.VISIBLE);
            mViewHolder.view.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mLlAll.setVisibility(View.VISIBLE);
            mViewHolder.mRlinitiator.setVisibility(View.GONE);
            mViewHolder.view.setVisibility(View.GONE);
        }

        // Covers bypass Picasso's memory cache for reads and writes; the second memoryPolicy call
        // sets the same flags again.
        Picasso.with(context).load(jsonMap.getStringNoNull("Cover")).placeholder(R.mipmap.index_021).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mViewHolder.mIvvariety);
        // Resizes the cover view with factor 0.44 on every bind.
        ToolsUtils.setViewHigh(context, mViewHolder.mIvvariety, 0.44);


        // Captured as finals so the click listener set on this view uses this row's values, even
        // after recycling.
        final String id = jsonMap.getStringNoNull("Id");
        final String name = jsonMap.getStringNoNull("Name");

        final String title = jsonMap.getStringNoNull("Title");


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the Id as "UpId", Name as "name" and Title as "msg1".
                Intent intent = new Intent(context, UpPostsDetailActivity.class);
                intent.putExtra("UpId", id);
                intent.putExtra("name", name);
                intent.putExtra("msg1", title);
                context.startActivity(intent);
            }
        });


        return view;
    }


    /**
     * Holds a row's child views so lookups run once per inflated row; view is the divider toggled
     * by sort.
     */
    static class ViewHolder1 {

        TextView mTvVarietyDetails;
        ImageView mIvvariety;
        TextView mTvTime;
        TextView mTvMap;
        RelativeLayout mRlMap;
        RelativeLayout mRlTime;
        RelativeLayout mRlinitiator;
        LinearLayout mLlAll;

        TextView mTvinitiatorName;
        View view;

    }
}
