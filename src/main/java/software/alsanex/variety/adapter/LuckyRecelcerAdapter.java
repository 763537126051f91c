/*
 * Shows the people taking part in a lucky draw as a RecyclerView list, one row per JsonMap record
 * holding a photo URL, a name, a count and a time. A caller hands over the whole list through
 * setRecyclerData, which swaps the reference and redraws every row. Every row uses the same
 * layout; getItemViewType only marks the last row, so that onBindViewHolder can hide its bottom
 * divider.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyImageView;

public class LuckyRecelcerAdapter extends RecyclerView.Adapter<LuckyRecelcerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Both types inflate the same layout; the type only decides whether the bottom line is shown.
     */
    private static final int TYPE_TOP = 0x00;
    private static final int TYPE_NORMAL = 0x01;

    // 参与抽奖人列表
    private List<JsonMap<String, Object>> data;

    public LuckyRecelcerAdapter(Context mctx) {
        mContext = mctx;
        data = new ArrayList<>();
    }

    // 更新参与抽奖人员列表
    public void setRecyclerData(List<JsonMap<String, Object>> luckyData) {
        // The list is kept by reference, not copied. Passing null gives an empty list, because
        // getItemCount treats null as zero.
        this.data = luckyData;
        notifyDataSetChanged();
    }

    @Override
    public LuckyRecelcerAdapter.ViewHolder onCreateViewHolder(ViewGroup
                                                                      parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is ignored since both types share this layout.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_recycler_lucky,
                parent, false);
        LuckyRecelcerAdapter.ViewHolder viewHolder = new LuckyRecelcerAdapter.ViewHolder(inflate);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LuckyRecelcerAdapter.ViewHolder holder, final int position) {
        JsonMap<String, Object> jsonMap = data.get(position);

        if (getItemViewType(position) == TYPE_TOP) {
            holder.tvBootmLine.setVisibility(View.GONE);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            holder.tvBootmLine.setVisibility(View.VISIBLE);
        }

        String photo = jsonMap.getStringNoNull("Photo");
        // With no photo URL no request is made, so any pending load is cancelled and the default picture is shown.
        if (!TextUtils.isEmpty(photo)) {
            // The avatar is cropped to a circle and skips Picasso's memory cache for both reading
            // and writing. It falls back to the default picture when the download fails.
            Picasso.with(mContext)
                    .load(photo)
                    .transform(new CircleTransform())
                    .error(R.drawable.def_user_pic)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .into(holder.ivDot);
        } else {
            Picasso.with(mContext).cancelRequest(holder.ivDot);
            holder.ivDot.setImageResource(R.drawable.def_user_pic);
        }
        String realName = jsonMap.getStringNoNull("RealName");
        holder.tvCanyuName.setText(realName);
        String Passengers = jsonMap.getStringNoNull("Passengers");
        holder.tvCanyuNumber.setText(Passengers);
        String createTimeStr = jsonMap.getStringNoNull("CreateTimeStr");
        holder.tvCanyuTime.setText("人次 " + createTimeStr);
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项不显示底部线条
        if (position == data.size() - 1) {
            return TYPE_TOP;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_dot)
        MyImageView ivDot;// 头像
        @InjectView(R.id.tv_canyu_name)
        TextView tvCanyuName;// 参与人名字
        @InjectView(R.id.tv_canyu_number)
        TextView tvCanyuNumber;// 参与人次数
        @InjectView(R.id.tv_canyu_time)
        TextView tvCanyuTime;// 参与时间
        @InjectView(R.id.tv_bootm_line)
        TextView tvBootmLine;// 底部线条

        ViewHolder(View view) {
            super(view);
            // ButterKnife.inject runs the generated LuckyRecelcerAdapter$ViewHolder$$ViewInjector,
            // which fills the annotated fields from this row view, so they are set before any
            // bind.
            ButterKnife.inject(this, view);
        }
    }
}
