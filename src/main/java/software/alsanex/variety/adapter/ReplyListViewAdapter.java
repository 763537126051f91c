/*
 * Feeds a list view with reply rows held as JsonMap entries. Each row shows the replier's avatar,
 * name and time, two name and comment pairs, the content, the title and a cover image, and a tap
 * opens PostsDetailActivity for that entry. The activity supplies the list through addItem or
 * addMoreItme; each replaces the list reference and calls notifyDataSetChanged. getView then reads
 * the entry at the requested position each time a row is shown. Rows are recycled through an
 * ItemViewHolder kept in the row's tag, so getView sets or resets every one of the holder's views
 * on each bind.
 */
package software.alsanex.variety.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.RePlyListVIewActivity;
import software.alsanex.variety.util.StringUtils;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyImageView;

public class ReplyListViewAdapter extends BaseAdapter{

    private RePlyListVIewActivity mContext;
    private List<JsonMap<String, Object>> data;
    /**
     * getView overwrites these for every row it binds and reads them only within that call, so
     * they hold the last bound row's values and keep no per-row state.
     */
    private String myUserName;
    private String myComment;
    private String isMyUserName;
    private String isMyComment;
    private String replyUserName;
    private String replyPhoto;
    private String replyTime;



    public  ReplyListViewAdapter(RePlyListVIewActivity context){
        this.mContext = context;
        // Starting with an empty list makes getCount return 0 until the activity supplies data.
        data = new ArrayList<>();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        // A row is inflated only when the list has none to recycle. A recycled row already carries
        // its holder in its tag, so each row's views are looked up once.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_recyclerview_my,null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ItemViewHolder)convertView.getTag();
        }

        final JsonMap<String, Object> jsonMap = data.get(position);

        String title = jsonMap.getStringNoNull("Title");
        String content = jsonMap.getStringNoNull("Content");
        myUserName =  jsonMap.getStringNoNull("MyUserName");
        myComment  =  jsonMap.getStringNoNull("MyComment");
        isMyUserName =  jsonMap.getStringNoNull("IsMyUserName");
        isMyComment  =  jsonMap.getStringNoNull("IsMyComment");
        replyUserName =  jsonMap.getStringNoNull("ReplyUserName");
        replyPhoto =  jsonMap.getStringNoNull("ReplyPhoto");
        replyTime =  jsonMap.getStringNoNull("ReplyTime");
        String cover = jsonMap.getStringNoNull("pathimg");

        // With no cover the image view is reset to the placeholder so a recycled row shows no
        // stale cover.
        if (TextUtils.isEmpty(cover) ){
            MyUtils.toLo("数据为空");
            // Cancelling first stops a load started for the row's previous entry from finishing
            // later and covering the placeholder.
            Picasso.with(mContext).cancelRequest(holder.mIvPhono);
            holder.mIvPhono.setImageResource(R.mipmap.index_120);
        }else {
            // The two memory policies skip both reading from and writing to Picasso's memory
            // cache, so each bind fetches the cover again.
            Picasso.with(mContext)
                    .load(cover)
                    .placeholder(R.mipmap.index_120)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.mIvPhono);
        }
        // An empty reply photo likewise resets the avatar to the default picture.
        if (TextUtils.isEmpty(replyPhoto)){
            Picasso.with(mContext).cancelRequest(holder.mIvICon);
            holder.mIvICon.setImageResource(R.drawable.def_user_pic);
        } else {
            Picasso.with(mContext)
                    .load(replyPhoto)
                    .placeholder(R.drawable.def_user_pic)
                    .transform(new CircleTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.mIvICon);
        }
        holder.mTvName.setText(replyUserName);
        // An empty reply time clears the time text on a recycled row.
        if (!TextUtils.isEmpty(replyTime)) {
            holder.mTvTime.setText(StringUtils.friendlyTime(replyTime));
        } else {
            holder.mTvTime.setText("");
        }
        holder.mTvCarlis1.setText(isMyUserName);
        holder.mTvCarlis2.setText(myUserName);
        holder.mTvCarlis3.setText(content);
        holder.mTvDetails.setText(title);
        // Both comments are shown with one leading space, so an empty comment still shows as a
        // single space.
        holder.mTvhuati1.setText(" "+isMyComment);
        holder.mTvhuati2.setText(" "+myComment);


        // A new listener is set on every bind and replaces the one from the row's previous entry.
        // A tap therefore opens the entry captured in jsonMap, passing its Id and Name as the
        // extras msg1 and msg2.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostsDetailActivity.class);
                intent.putExtra("msg1", jsonMap.getStringNoNull("Id"));
                intent.putExtra("msg2", jsonMap.getStringNoNull("Name"));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's views so getView reaches them through the tag instead of searching the row
     * each time. The constructor must receive the inflated row, because ButterKnife.inject fills
     * the annotated fields from it.
     */
    static class ItemViewHolder{
        @InjectView(R.id.item_touxiang_listview)
        MyImageView mIvICon;
        @InjectView(R.id.item_name_listview)
        TextView mTvName;
        @InjectView(R.id.item_time_listview)
        TextView mTvTime;
        @InjectView(R.id.pinglunren)
        TextView mTvCarlis1;
        @InjectView(R.id.pinglunhuati1)
        TextView mTvhuati1;
        @InjectView(R.id.punlun2)
        TextView mTvCarlis2;
        @InjectView(R.id.pingunhuati)
        TextView mTvhuati2;
        @InjectView(R.id.zhaopian)
        ImageView mIvPhono;
        @InjectView(R.id.pinglunren3)
        TextView mTvCarlis3;
        @InjectView(R.id.xiangqing)
        TextView mTvDetails;
        ItemViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

    /**
     * The old list is emptied in place before the reference moves to datas, so a list passed in
     * earlier ends up empty for anyone else holding it. If datas is that same list object, it is
     * emptied as well and no rows show.
     */
    public void  addItem(List<JsonMap<String, Object>> datas){//第一次添加数据

        data.removeAll(data);
        data = datas;

        notifyDataSetChanged();
    }

    /**
     * Nothing is appended: the reference is replaced. data2 must therefore already hold the
     * earlier rows plus the new ones, or the earlier rows disappear.
     */
    public void addMoreItme(List<JsonMap<String, Object>> data2){
        data = data2;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to addItem or addMoreItme shows as zero rows instead of failing.
        return data==null ? 0:data.size();
    }

    @Override
    public Object getItem(int position) {
        // Entries are read from data only inside getView. This returns null for every position, so
        // callers can't fetch entries through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
