/*
 * Shows lottery winners in a ListView. The list starts empty, and setPrizeWinnerData swaps in a
 * new one and redraws. getView inflates a row once and keeps its views in a ViewHolder stored as
 * the row's tag. It then fills name, period, count, announce time, lucky number and a round head
 * photo from the row's JsonMap.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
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
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyImageView;

/**中奖
 *
 */

public class PrizeWinnerAdapter extends BaseAdapter {

     private List<JsonMap<String, Object>> data;
     private Context mContext;



    public PrizeWinnerAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<JsonMap<String, Object>>();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to newData show at
     * the next redraw; null is allowed and shows no rows.
     */
    public void setPrizeWinnerData(List<JsonMap<String, Object>> newData){
        data = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, as getItemId returns 0, so row data is read only inside
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means no recycled row is available, so the layout is inflated and its views
        // are looked up once; a recycled row reuses the holder in its tag and skips the
        // findViewById calls.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.prizewinner_adapter, viewGroup, false);
            //获取头像
            holder.myUserPhone = (MyImageView) view.findViewById(R.id.iv_my_head_portrait);
            //获取姓名
           holder.myName = (TextView) view.findViewById(R.id.tv_gainer_name);
            //sid
            holder.myId = (TextView) view.findViewById(R.id.tv_user_id);
            //期号
            holder.mIssueNumber = (TextView) view.findViewById(R.id.tv_issue_number);

            //参与次数
            holder.mCanyuNumber = (TextView) view.findViewById(R.id.tv_canyu_number_two);

            //揭晓时间
            holder.mTime = (TextView) view.findViewById(R.id.tv_announce_time);

            //幸运号码
            holder.mGoodPhono = (TextView) view.findViewById(R.id.tv_good_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JsonMap<String, Object> jsonMap = data.get(i);
        // 用户ID
        jsonMap.getStringNoNull("UserInfoId");

        // 用户昵称
        String realName = jsonMap.getStringNoNull("RealName");
        holder.myName.setText(realName);

        //期号
        String periodNumber = jsonMap.getStringNoNull("PeriodNumber");
        // Each label is a fixed prefix joined to the value, so an empty field still shows its
        // label.
        holder.mIssueNumber.setText("期  号："+periodNumber);

        //参与次数
        String passengers = jsonMap.getStringNoNull("Passengers");
        holder.mCanyuNumber.setText(passengers);

        //揭晓时间
        String createTimeStr = jsonMap.getStringNoNull("CreateTimeStr");
        holder.mTime.setText("揭晓时间："+createTimeStr);

        //幸运号码
        String lotteryNumber = jsonMap.getStringNoNull("LotteryNumber");
        holder.mGoodPhono.setText("幸运号码："+lotteryNumber);

        //用户头像
        String photo = jsonMap.getStringNoNull("Photo");
        // An empty Photo starts no load and shows the default head picture.
        if (!TextUtils.isEmpty(photo)) {
            // CircleTransform crops the picture before display; with no placeholder set, the view
            // keeps its current image until the load finishes, and a failed load shows the default
            // head picture.
            Picasso.with(mContext).
                    load(photo).
                    transform(new CircleTransform()).
                    error(R.drawable.def_user_pic)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH).into( holder.myUserPhone);
        } else {
            // Cancelling matters for recycled rows: a load started for an earlier position could
            // still finish and overwrite the default picture set here.
            Picasso.with(mContext).cancelRequest(holder.myUserPhone);
            holder.myUserPhone.setImageResource(R.drawable.def_user_pic);
        }

        return view;
    }

      /**
       * Static, so it holds no reference to the adapter; one instance lives in each row view's
       * tag.
       */
      static  class ViewHolder {
         MyImageView myUserPhone;//头像
        TextView myName;//姓名

        TextView mIssueNumber;//期号
        TextView mCanyuNumber;//参与次数
        TextView myId;//sid
        TextView mTime;//揭晓时间
        TextView mGoodPhono;//幸运号码

    }


}
