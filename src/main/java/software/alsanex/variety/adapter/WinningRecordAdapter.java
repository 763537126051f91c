/*
 * Binds a list of JSON maps, one per record, to list rows. Each row shows the period number with
 * its reveal time, the name, the lucky number, the passengers and an image loaded with Picasso.
 * The list starts empty and is replaced through setWinningRecordData, which asks the list to
 * redraw. Tapping a row opens LuckyDrawAcitiy with that record's LuckDrawNewId in the "msg1"
 * extra. Rows are recycled through a ViewHolder kept in the view tag.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.LuckyDrawAcitiy;

/**
 * 中奖记录adapter
 */
public class WinningRecordAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images and start the activity when a row is tapped.
     */
    private Context mContext;

    /**
     * Can become null through setWinningRecordData. getCount then reports zero rows, so getView is
     * not asked for any position.
     */
    private List<JsonMap<String, Object>> data;

    public WinningRecordAdapter(Context context) {
        this.mContext = context;
        // Starts empty, so the list shows no rows until data is set.
        data = new ArrayList<JsonMap<String, Object>>();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setWinningRecordData(List<JsonMap<String, Object>> data) {
        // Only the reference is stored, so later changes the caller makes to this list appear on
        // the next redraw.
        this.data = data;
        // Makes the attached list view call getCount and getView again with the new list.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its holder filled. Passing parent with attachToRoot
        // false gives the row correct layout params and lets the list view add the row itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_winning_record, parent, false);
            holder.tvIssueTime = (TextView) convertView.findViewById(R.id.tv_issue_time);//期号时间
            holder.ivGoodsPhono = (ImageView) convertView.findViewById(R.id.iv_goods_phono);//头像
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);//奖品名称
            holder.tvLuckyNumber = (TextView) convertView.findViewById(R.id.tv_lucky_number);//幸运号码
            holder.tvPopper = (TextView) convertView.findViewById(R.id.tv_popper);//中奖人
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position lies in the range 0 to getCount() minus 1, so this is in bounds while the list
        // matches the last notify.
        JsonMap<String, Object> jsonMap = data.get(position);
        String realName = jsonMap.getStringNoNull("Name");//奖品名称
        holder.tvGoodsName.setText(realName);
        String periodNumber = jsonMap.getStringNoNull("PeriodNumber");//期号
        String createTimeStr = jsonMap.getStringNoNull("CreateTimeStr");//揭晓时间
        // For example, PeriodNumber "12" and CreateTimeStr "10:30" give "期号:12 (揭晓时间：10:30)".
        holder.tvIssueTime.setText("期号:"+periodNumber+" (揭晓时间："+createTimeStr+")");
        String lotteryNumber = jsonMap.getStringNoNull("LotteryNumber");//幸运号码
        holder.tvLuckyNumber.setText(lotteryNumber);
        String passengers = jsonMap.getStringNoNull("Passengers");//乘客
        holder.tvPopper.setText(passengers);
        String path = jsonMap.getStringNoNull("Path");//图片
        // A load starts only for a non-empty Path. NO_CACHE skips the memory-cache lookup and
        // NO_STORE keeps the result out of it, so each bind fetches again. The error drawable
        // replaces a failed image.
        if (!TextUtils.isEmpty(path)) {
            Picasso.with(mContext).load(path)
                    .error(R.drawable.def_user_pic)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .into(holder.ivGoodsPhono);
        }
        // Declared final so the listener can capture it. Each bind sets a new listener, so a
        // recycled row opens its current record, not the previous one.
        final String luckDrawNewId = jsonMap.getStringNoNull("LuckDrawNewId");//抽奖id
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
                        public void onClick(View view) {
                Intent intent = new Intent(mContext, LuckyDrawAcitiy.class);
                intent.putExtra("msg1",luckDrawNewId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvIssueTime;//期号时间
        ImageView ivGoodsPhono;//头像
        TextView tvGoodsName;//奖品名称
        TextView tvLuckyNumber;//幸运号码
        TextView tvPopper;//中奖人
    }
}
