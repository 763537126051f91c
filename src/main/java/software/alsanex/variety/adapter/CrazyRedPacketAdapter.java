/*
 * Shows a red packet feed in a ListView with three row layouts chosen from each entry's Flag.
 * getItemViewType maps Flag to a type. getView then inflates the matching layout and holder on
 * first use, or reads the holder back from a recycled row, and fills that holder. Type 1 rows show
 * a time and type 2 rows a name and message. Type 3 rows show a red packet's amount, spending
 * limit, validity period, scope and whether it was already taken.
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

public class CrazyRedPacketAdapter extends BaseAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;

    public CrazyRedPacketAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.data = data;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Flag 3 gives type 1 and Flag 0 gives type 2. Any other value, such as 1 or 5, falls
        // through to type 3.
        int getItempostion = data.get(position).getInt("Flag");
        int type = 3;
        if (getItempostion == 3) {
            type = 1;
        } else if (getItempostion == 0) {
            type = 2;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Types run from 1 to 3, and the list accepts only types below this count, so the count
        // must be at least 4. Type 0 is never returned.
        return 4;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 v1 = null;
        ViewHolder2 v2 = null;
        ViewHolder3 v3 = null;
        // The list hands back only rows of the same type, so the tag read below belongs to the
        // holder class that this type created.
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
                case 1:
                    convertView = View.inflate(context, R.layout.item_listitem1, null);
                    v1 = new ViewHolder1();
                    v1.tv_time = (TextView) convertView.findViewById(R.id.show_times);
                    convertView.setTag(v1);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_listitem2, null);
                    v2 = new ViewHolder2();
                    v2.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                    v2.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
                    convertView.setTag(v2);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_listitem3, null);
                    v3 = new ViewHolder3();
                    v3.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                    v3.tv_money = (TextView) convertView.findViewById(R.id.red_packet_number);
                    v3.tv_statue = (TextView) convertView.findViewById(R.id.red_packet_statu);
                    v3.tv_use = (TextView) convertView.findViewById(R.id.red_packet_use);
                    v3.tv_usemessage = (TextView) convertView.findViewById(R.id.red_packet_use_time);
                    v3.tv_red_name = (TextView) convertView.findViewById(R.id.red_packet_type);
                    convertView.setTag(v3);
                    break;
            }
        } else {
            // Only the holder for this type is assigned; the other two stay null and are not used
            // in the fill step.
            switch (itemViewType) {
                case 1:
                    v1 = (ViewHolder1) convertView.getTag();
                    break;
                case 2:
                    v2 = (ViewHolder2) convertView.getTag();
                    break;
                case 3:
                    v3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        // The fill step branches on the same type as the lookup, so each case uses the holder that
        // was set for it.
        switch (itemViewType) {
            case 1:
                String time = data.get(position).getString("time");
                v1.tv_time.setText(time);
                break;
            case 2:
                String username = data.get(position).getString("name");
                String message = data.get(position).getString("Description");
                v2.tv_username.setText(username);
                v2.tv_message.setText(message);
                break;
            case 3:
                JsonMap<String, Object> jsonMap = data.get(position);

                String showPrice = jsonMap.getString("DiscountMoney");
                v3.tv_money.setText(showPrice);

                String red_packet_use = jsonMap.getString("MoneyLimit");
                // A MoneyLimit of 100 reads 满100元可用.
                v3.tv_use.setText("满" + red_packet_use + "元可用");

                String startTime = jsonMap.getString("StrValidateStart");
                String endTime = jsonMap.getString("StrValidateEnd");
                // With a start S and an end E, the text reads S至E使用.
                String usedTime = startTime + "至" + endTime + "使用";
                v3.tv_usemessage.setText(usedTime);

                String redName = jsonMap.getString("CouponCondition");
                v3.tv_red_name.setText(redName);
                // 判断是否已经抢过  ,true已抢,false未抢
                if (jsonMap.getBoolean("IsRobbed")) {
                    // Both branches set the status color, so a recycled row never keeps the
                    // previous entry's color.
                    v3.tv_statue.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    v3.tv_statue.setText("已抢");
                } else {
                    v3.tv_statue.setTextColor(context.getResources().getColor(R.color.app_main_color));
                    v3.tv_statue.setText("未抢");
                }
                break;
        }
        return convertView;
    }

    class ViewHolder1 {
        TextView tv_time;     //时间
    }

    class ViewHolder2 {
        TextView tv_username;
        TextView tv_message;
    }

    class ViewHolder3 {
        TextView tv_username;
        TextView tv_money;   //红包金额
        TextView tv_use;    //红包使用条件
        TextView tv_red_name;    //红包使用范围
        TextView tv_statue;   //抢红包状态
        TextView tv_usemessage; //红包使用信息
    }
}
