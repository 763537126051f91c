/*
 * Lists lottery draws for HomeIndexActivity: each row shows the prize picture, its name, a button
 * shown when IsLuckDraw is true, and a progress bar with percentage text while the draw is
 * running. Rows appear once setLuckyDrawData swaps in a list and refreshes; until then the list is
 * empty. Tapping a row opens LuckyDrawAcitiy with the row's Id as "msg1" and leaves the home
 * screen in place.
 */
package software.alsanex.variety.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.HomeIndexActivity;
import software.alsanex.variety.activity.LuckyDrawAcitiy;

public class LuckyDrawAdapter extends BaseAdapter {

    private HomeIndexActivity mContext;
    private List<JsonMap<String, Object>> data;

    public LuckyDrawAdapter(HomeIndexActivity luckyDrawActivit) {
        this.mContext = luckyDrawActivit;
        data = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference and triggers a redraw; a null list makes getCount return
     * 0.
     */
    public void setLuckyDrawData(List<JsonMap<String, Object>> lotteryDrawData) {
        this.data = lotteryDrawData;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data==null?0:data.size();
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
            // With attachToRoot false the parent supplies layout params while the list adds the
            // row itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_lucky_draw,viewGroup,false);
            holder.ivPhono = (ImageView) view.findViewById(R.id.product_img);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_parent);
            holder.tvGaili = (TextView) view.findViewById(R.id.tv_gailu);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvLucky = (TextView) view.findViewById(R.id.tv_winner);
            holder.tvRob = (TextView) view.findViewById(R.id.tv_go_rob);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final JsonMap<String, Object> jsonMap = data.get(i);
        //商品图片
        String path = jsonMap.getStringNoNull("Path");
        // An empty Path sets the placeholder directly; otherwise Picasso loads at high priority
        // without touching its memory cache.
        if(!TextUtils.isEmpty(path)) {
            Picasso.with(mContext).load(path).placeholder(R.mipmap.index_120).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.ivPhono);
        }else {
            holder.ivPhono.setImageResource(R.mipmap.index_120);
        }
        String name = jsonMap.getStringNoNull("Name");
        holder.tvName.setText(name);
        double probabilityOfWinning = jsonMap.getDouble("ProbabilityOfWinning");
        String zhongLv = jsonMap.getStringNoNull("ProbabilityOfWinning");
        Double myIntProbabilityOfWinning = new Double(probabilityOfWinning);
        int intProbabilityOfWinning = myIntProbabilityOfWinning.intValue();
        String lotteryProbability = jsonMap.getStringNoNull("LotteryProbability");
        double myIntLotteryProbability = jsonMap.getDouble("LotteryProbability");
        Double probability = new Double(myIntLotteryProbability);
        // intValue truncates toward zero, so 99.99 gives 99 and any value under 1, such as 0.6,
        // gives 0, which hides the progress views below.
        int intLotteryProbability = probability.intValue();
        boolean isLuckDraw = jsonMap.getBoolean("IsLuckDraw");
        int lotteryStatus = jsonMap.getInt("LotteryStatus");

        if(isLuckDraw){
            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's state.
            holder.tvRob.setVisibility(View.VISIBLE);
        }else {
            holder.tvRob.setVisibility(View.GONE);
        }

        // Progress shows only while the draw runs (status not 1, which means held) and the truncated
        // probability is above 0; the text keeps the raw string, e.g. "37.9%" next to a bar at 37.
        if(lotteryStatus !=1 && intLotteryProbability >0){
            holder.tvLucky.setVisibility(View.VISIBLE);
            holder.tvGaili.setVisibility(View.VISIBLE);
            holder.tvGaili.setText(lotteryProbability + "%");
            holder.progressBar.setVisibility(View.VISIBLE);
            // ProgressBar keeps the value within its range, so a number above the bar's max shows
            // a full bar.
            holder.progressBar.setProgress(intLotteryProbability);
            holder.tvLucky.setText("开奖进度：");
        }else {
            // All three views are hidden together, so a recycled row never keeps an earlier row's
            // bar or percentage.
            holder.tvGaili.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.tvLucky.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so it reads this row's Id; unlike the announced
        // list, the hosting activity is not finished.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,LuckyDrawAcitiy.class);
                String id = jsonMap.getStringNoNull("Id");
                intent.putExtra("msg1",id);
                mContext.startActivity(intent);
            }
        });
        return view;
    }
    static class ViewHolder{
        ImageView ivPhono;
        ProgressBar progressBar;
        TextView tvGaili;
        TextView tvName;
        TextView tvLucky;
        TextView tvRob;
    }
}
