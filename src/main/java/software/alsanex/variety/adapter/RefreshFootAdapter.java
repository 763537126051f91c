/*
 * Feeds a RecyclerView with comment-reply rows, followed by one footer row that shows the
 * load-more state. getItemCount is the data size plus one, and getItemViewType marks the last
 * position as the footer. onCreateViewHolder and onBindViewHolder pick the item or footer holder
 * by that type. addItem puts refreshed rows in front, addMoreItem replaces the whole list, and
 * changeMoreStatus switches the footer text; each calls notifyDataSetChanged, so all visible rows
 * are bound again.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.util.StringUtils;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.utils.CircleTransform;

public class RefreshFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Non-null after construction unless addMoreItem is given null; the footer's position depends
     * on its size.
     */
    private List<JsonMap<String, Object>> mTitles = null;//数据源
    private Context mContext;//上下文
    private LayoutInflater mInflater;//填充布局渲染器
    /**
     * Values for changeMoreStatus; onBindViewHolder writes footer text only for these two, so any
     * other value leaves the footer text as it was last bound.
     */
    public static final int PULLUP_LOAD_MORE = 0;//上拉加载更多
    public static final int LOADING_MORE = 1;//正在加载更多

    // 用来标识当前上拉加载更多的状态
    private int load_more_status = 0;

    // 分别对应Item和FootView
    private final static int TYPE_ITEM = 0;
    /**
     * Returned by getItemViewType and tested in onCreateViewHolder; for any other type
     * onCreateViewHolder returns null.
     */
    private final static int TYPE_FOOTER = 1;
    public RefreshFootAdapter(Context context) {
        this.mContext = context;
        this.mInflater =  LayoutInflater.from(context);
        mTitles = new ArrayList<JsonMap<String, Object>>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holderView = null;
        if (viewType == TYPE_ITEM) {
            //第一种加载Item布局
            View  view = mInflater.inflate(R.layout.item_recyclerview_my, parent,false);
            holderView = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            //第二种加载FootView布局
            View layout_foot_view = mInflater.inflate(R.layout.recycler_load_more_layout, parent,false);
            FootViewHolder footViewHolder = new FootViewHolder(layout_foot_view);
            holderView = footViewHolder;
        }
        return holderView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){

            // Only positions below the data size get the item type, so position always indexes a
            // real row here.
            JsonMap<String, Object> jsonMap = mTitles.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder)holder;
            // 标题
            String app_name = jsonMap.getStringNoNull("Title");
            //内容
            String content = jsonMap.getStringNoNull("Content");
            String myUserName = jsonMap.getStringNoNull("MyUserName");
            String myComment = jsonMap.getStringNoNull("MyComment");
            String isMyUserName = jsonMap.getStringNoNull("IsMyUserName");
            String isMyComment = jsonMap.getStringNoNull("IsMyComment");
            String replyUserName = jsonMap.getStringNoNull("ReplyUserName");
            String replyPhoto = jsonMap.getStringNoNull("ReplyPhoto");
            String replyTime = jsonMap.getStringNoNull("ReplyTime");

            // 图片地址
            String pathimg = jsonMap.getStringNoNull("pathimg");
            // An empty pathimg logs, cancels any pending load and shows the placeholder picture.
            if(TextUtils.isEmpty(pathimg)){
                MyUtils.toLo("数据为空");
                // Cancelling stops a load started for this view's earlier position from later
                // replacing the placeholder in a recycled row.
                Picasso.with(mContext).cancelRequest(viewHolder.mIvPhono);
                viewHolder.mIvPhono.setImageResource(R.mipmap.index_021);
            }else{
                // The placeholder shows while loading, and no error picture is set, so a failed
                // load leaves the placeholder; memory caching is bypassed, so each rebind fetches
                // again.
                Picasso.with(mContext)
                        .load(pathimg)
                        .placeholder(R.mipmap.index_021)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .priority(Picasso.Priority.HIGH)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(viewHolder.mIvPhono);
            }

            // An empty replyPhoto shows the default head picture.
            if (!TextUtils.isEmpty(replyPhoto)){
                Picasso.with(mContext)
                        .load(replyPhoto)
                        .placeholder(R.drawable.def_user_pic)
                        .transform(new CircleTransform())
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .priority(Picasso.Priority.HIGH)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(viewHolder.mIvICon);

            }else{
                Picasso.with(mContext).cancelRequest(viewHolder.mIvICon);
                viewHolder.mIvICon.setImageResource(R.drawable.def_user_pic);
            }
            viewHolder.mTvName.setText(replyUserName);
            viewHolder.mTvTime.setText(StringUtils.friendlyTime(replyTime));
            // IsMyUserName and IsMyComment fill the first name/comment pair, MyUserName and
            // MyComment the second, Content goes to mTvCarlis3 and Title to the details view.
            viewHolder.mTvCarlis1.setText(isMyUserName);
            viewHolder.mTvCarlis2.setText(myUserName);
            viewHolder.mTvCarlis3.setText(content);
            viewHolder.mTvDetails.setText(app_name);
            viewHolder.mTvhuati1.setText(" "+isMyComment);
            viewHolder.mTvhuati2.setText(" "+myComment);
        }else if (holder instanceof  FootViewHolder){
            FootViewHolder footViewHolder = (FootViewHolder)holder;
            switch (load_more_status){
                case PULLUP_LOAD_MORE:
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    break;
            }
        }
    }

    /**
     * 判断当前item是否是FootView
     */
    @Override
    public int getItemViewType(int position) {
        // With 3 rows getItemCount is 4, so position 3 is the footer and 0 to 2 are items; with no
        // rows the count is 1 and position 0 is the footer alone.
        return (position+1) == getItemCount() ?TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer slot, present even when the list is empty; only a null list
        // gives 0 with no footer.
        return mTitles == null ?  0: mTitles.size()+1;
    }
    /**
     *下拉刷新数据添加进集合
     */
    public void addItem(List<JsonMap<String, Object>> newDatas) {
        // Prepends: the current rows are appended to the caller's list, the field list is cleared,
        // then it is refilled from that list. For current [A, B] and new [C] the result is [C, A,
        // B], and the caller's newDatas also ends up holding [C, A, B].
        newDatas.addAll(mTitles);
        mTitles.removeAll(mTitles);
        mTitles.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     *上拉加载更多添加进集合
     */
    public void addMoreItem(List<JsonMap<String, Object>> newDatas) {
        // Uses the caller's list itself as the whole data set instead of appending to it, so later
        // addItem calls change that same list.
        mTitles = newDatas;
        notifyDataSetChanged();
    }

    /**
     * FootView的显示
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
        notifyDataSetChanged();
    }

    /**
     * 列表项 ViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_touxiang_listview)
        ImageView mIvICon;//头像
        @InjectView(R.id.item_name_listview)
        TextView mTvName;//评论人
        @InjectView(R.id.item_time_listview)
        TextView mTvTime;//时间
        @InjectView(R.id.button)
        Button button;//删除

        @InjectView(R.id.pinglunren)
        TextView mTvCarlis1;//回复
        @InjectView(R.id.pinglunhuati1)
        TextView mTvhuati1;//回复话题
        @InjectView(R.id.punlun2)
        TextView mTvCarlis2;//评论人
        @InjectView(R.id.pingunhuati)
        TextView mTvhuati2;//评论话题
        @InjectView(R.id.zhaopian)
        ImageView mIvPhono;//图片
        @InjectView(R.id.pinglunren3)
        TextView mTvCarlis3;//评论
        @InjectView(R.id.xiangqing)
        TextView mTvDetails;//标题

        /**
         * ButterKnife.inject fills the annotated fields through
         * RefreshFootAdapter$ItemViewHolder$$ViewInjector and throws if any of those ids is
         * missing from view.
         */
        ItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
    /**
     * FootView
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_view_item_tv;
        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
        }
    }
}
