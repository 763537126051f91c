/*
 * Fills a ListView of red packet rows from a list of JsonMap entries and reuses each row view
 * through a ViewHolder3 kept in the view's tag. getView inflates item_listitem4 only when no row
 * is offered for reuse. It then rewrites every shown text from the entry at that position.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import software.alsanex.variety.R;

public class MyRedPacketAdapter extends BaseAdapter {
    private Context context;
    private List<JsonMap<String, Object>> data;

    public MyRedPacketAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.data = data;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object and no stable id, so callers read data by position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder;
        // The tag set in this branch is what the else branch reads back, so a reused row skips all
        // five findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_listitem4, null);
            holder = new ViewHolder3();
            holder.tv_money = (TextView) convertView.findViewById(R.id.red_packet_number);// 红包金额
           holder.tv_statue = (TextView) convertView.findViewById(R.id.red_packet_statu);
            holder.tv_use = (TextView) convertView.findViewById(R.id.red_packet_use);
            holder.tv_usemessage = (TextView) convertView.findViewById(R.id.red_packet_use_time);
            holder.tv_red_name= (TextView) convertView.findViewById(R.id.red_packet_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder3) convertView.getTag();
        }
        JsonMap<String, Object> jsonMap = data.get(position);
        String CouponName = jsonMap.getString("CouponName");
        // Cleared on every bind, so a reused row never shows status text left from an earlier row.
        holder.tv_statue.setText("");
        holder.tv_money.setText(jsonMap.getString("DiscountMoney") );
        holder.tv_use.setText(jsonMap.getString("ApplyTypeName"));
        // Builds the validity line from both dates; with StrValidateStart "A" and StrValidateEnd
        // "B" it reads 限A至B使用.
        holder.tv_usemessage.setText("限"+jsonMap.getString("StrValidateStart")+"至"+ jsonMap.getString("StrValidateEnd")+"使用");
        holder.tv_red_name.setText(CouponName);

        return convertView;
    }

    class ViewHolder3 {
        TextView tv_statue, tv_use, tv_usemessage,tv_red_name;

        TextView tv_money, tv_username;
    }

}
