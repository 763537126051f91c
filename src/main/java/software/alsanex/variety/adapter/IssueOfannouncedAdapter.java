/*
 * Lists announced lottery results for IssueOfannouncedAcitivity: each row shows the winner's
 * avatar and name, a line with period number and announce time, the Passengers text and the lucky
 * number. The adapter starts empty and shows rows only after setIssueOfannouncedData hands it a
 * list. Tapping a row opens LuckyDrawAcitiy for that draw and finishes the current screen.
 */
package software.alsanex.variety.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.IssueOfannouncedAcitivity;
import software.alsanex.variety.activity.LuckyDrawAcitiy;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyImageView;

public class IssueOfannouncedAdapter extends BaseAdapter {

    private IssueOfannouncedAcitivity mContext;
    private List<JsonMap<String, Object>> data;

    /**
     * Starting with an empty list lets getCount return 0 before any data arrives.
     */
    public IssueOfannouncedAdapter(IssueOfannouncedAcitivity issueOfannounced) {
        this.mContext = issueOfannounced;
        data = new ArrayList<>();
    }

    /**
     * Replaces the list reference rather than copying it and asks the list view to redraw; passing
     * null makes getCount return 0.
     */
    public void setIssueOfannouncedData(List<JsonMap<String, Object>> lotteryDrawData) {
        data = lotteryDrawData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Covers a null list set through setIssueOfannouncedData.
        return data == null ? 0 : data.size();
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
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the row root's layout
            // params without adding it, which the list does itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_issoue_ofannounced, viewGroup, false);
            // These lookups run once per inflated row; recycled rows take the holder back from the
            // tag.
            holder.ivGoodsPhono = (MyImageView) view.findViewById(R.id.iv_goods_phono);
            holder.tvluckyNumber = (TextView) view.findViewById(R.id.tv_lucky_number);
            holder.tvLuckyIdNumber = (TextView) view.findViewById(R.id.tv_lucky_id_number);
            holder.tvIssueTime = (TextView) view.findViewById(R.id.tv_issue_time);
            holder.tvPopper = (TextView) view.findViewById(R.id.tv_popper);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final JsonMap<String, Object> jsonMap = data.get(i);
        //中奖者昵称
        String realName = jsonMap.getStringNoNull("RealName");
//      期号
        String periodNumber = jsonMap.getStringNoNull("PeriodNumber");
        String passengers = jsonMap.getStringNoNull("Passengers");
//        中奖时间
        String createTimeStr = jsonMap.getStringNoNull("CreateTimeStr");
//        幸运号
        String lotteryNumber = jsonMap.getStringNoNull("LotteryNumber");
//       用户Id
        jsonMap.getStringNoNull("UserInfoId");
//        用户头像
        String photo = jsonMap.getStringNoNull("Photo");
        // With no photo the default avatar is shown, so a recycled row does not keep the
        // previous row's avatar.
        if( !TextUtils.isEmpty(photo)) {
            // The avatar is cropped round, bypasses Picasso's memory cache and falls back to the
            // default picture when the load fails.
            Picasso.with(mContext).
                    load(photo).transform(new CircleTransform()).
                    error(R.drawable.def_user_pic).
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH).into(holder.ivGoodsPhono);
        } else {
            Picasso.with(mContext).cancelRequest(holder.ivGoodsPhono);
            holder.ivGoodsPhono.setImageResource(R.drawable.def_user_pic);
        }
        holder.tvName.setText(realName);
        // With period "12" and time "T" the line reads "期号:12 (揭晓时间：T)".
        holder.tvIssueTime.setText("期号:" + periodNumber + " (揭晓时间："+createTimeStr+")");
        holder.tvPopper.setText(passengers);
        holder.tvluckyNumber.setText(lotteryNumber);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String luckDrawNewId = jsonMap.getStringNoNull("LuckDrawNewId");
                Intent intent = new Intent(mContext,LuckyDrawAcitiy.class);
                // The draw id travels as the "msg1" extra, the same key LuckyDrawAdapter uses to
                // open LuckyDrawAcitiy.
                intent.putExtra("msg1",luckDrawNewId);
                mContext.startActivity(intent);
                // Finishing after the start takes this screen off the back stack, so leaving the
                // draw screen does not return here.
                mContext.finish();
            }
        });
        return view;
    }

    static class ViewHolder {
        MyImageView ivGoodsPhono;
        TextView tvluckyNumber;
        TextView tvLuckyIdNumber;
        TextView tvIssueTime;
        TextView tvPopper;
        TextView tvName;
    }
}
