/*
 * Backs a list of varieties, each with a cover image, a name and a follow button, for
 * AtentionVarietyActivity. Tapping the button sends the user to login when there is no user id.
 * Otherwise it posts a follow request, asking for confirmation first when the row is already
 * followed. On success it calls the activity's getUpload. Tapping the row opens
 * VarietyDetailsActivity with the row's "Id", or the login screen. setData swaps in a new list and
 * redraws.
 */
package software.alsanex.variety.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.AtentionVarietyActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 *我的关注品种适配器
 *
 */
public class AtentionVarietyAdapter extends BaseAdapter {
    /**
     * Request tag passed to doPost and handed back to the callbacks, which here ignore it.
     */
    private final static int TAG_MALL_PAGEO = 152;

    /**
     * Held as the concrete activity because the adapter calls its getMyApplication and getUpload.
     */
    private final AtentionVarietyActivity mContext;
    private List<JsonMap<String, Object>> data;

    public AtentionVarietyAdapter(AtentionVarietyActivity atentionVarietyActivity, List<JsonMap<String, Object>> varietyData) {
        this.mContext = atentionVarietyActivity;
        this.data = varietyData;
    }

    /**
     * The list is replaced by reference and the view redrawn at once.
     */
    public void setData(List<JsonMap<String, Object>> mData) {
        this.data = mData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated and given a holder only once; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_variety_details, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        JsonMap<String, Object> jsonmap = data.get(position);
        final String headIcon = jsonmap.getStringNoNull("Cover");
        if (!TextUtils.isEmpty(headIcon)) {
            // The ImageView's tag holds the cover URL last loaded into it, so a recycled view
            // showing the same cover is not loaded again.
            if (!data.get(position).getStringNoNull("Cover").equals(holder.mIvVaritey.getTag())) {
                Picasso.with(mContext)
                        .load(headIcon)
                        .placeholder(R.mipmap.index_021)
                        .error(R.mipmap.index_021)
                        .into(holder.mIvVaritey);
                holder.mIvVaritey.setTag(data.get(position).getStringNoNull("Cover"));
            } else {
                MyUtils.toLo("数据没变");
            }
        } else {
            // The tag is cleared here, so a later row with the earlier URL loads its image again.
            holder.mIvVaritey.setTag(null);
            holder.mIvVaritey.setImageResource(R.mipmap.index_021);
        }
        //设置高度
        ToolsUtils.setViewHigh(mContext, holder.mIvVaritey, 0.44);
        //设置标题
        holder.mTvTitle.setText(jsonmap.getStringNoNull("Name"));
        // Captured at bind time, so the click handler uses this value until the list is reloaded
        // and the row rebound.
        final boolean isFollow = jsonmap.getBoolean("IsFollow");
        if (isFollow) {
            holder.mTvContent.setText(mContext.getResources().getString(R.string.yiguanzhu));
        } else {
            holder.mTvContent.setText(mContext.getResources().getString(R.string.guanzhu));
        }
        final String id = jsonmap.getStringNoNull("Id");
        holder.mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read when the button is clicked.
                String userId = mContext.getMyApplication().getUserId_2();
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (isFollow) {
                        // Only an already followed row asks for confirmation; the request is sent
                        // only after the positive button.
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否取消关注")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        setNetworkingOperation(id);
                                    }
                                }).setNegativeButton("取消", null)
                                .create().show();

                    } else {
                        // Follow and unfollow send the same request; the code passes no flag
                        // saying which one is meant.
                        setNetworkingOperation(id);
                    }
                }
            }
        });

        // Unlike the button's check, the row's check uses the user id read when the row was bound.
        final String userId = mContext.getMyApplication().getUserId_2();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, VarietyDetailsActivity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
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
        @InjectView(R.id.item_variety_iv_listview)
        ImageView mIvVaritey;
        @InjectView(R.id.item_variety_details_listview)
        TextView mTvTitle;
        @InjectView(R.id.item_focus_on_listview)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 添加关注或者取消关注
     */
    private void setNetworkingOperation(String id) {
        // Request body: the current user id and the variety id of the clicked row.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mContext.getMyApplication().getUserId_2());
        params.put("userInfoId", id);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // Asks the activity to reload the list, which is how the button text comes to
                // reflect the new follow state.
                mContext.getUpload();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // Any failure shows the network error message, and the row stays as it was.
                ShowGetDataError.showNetError(mContext);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
            }
        });

        getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGEO);
    }
}
