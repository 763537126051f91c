/*
 * Feeds a ViewPager with cards that wrap around endlessly over a list of JSON maps. getCount
 * reports an effectively unbounded size, and instantiateItem maps each pager position back to a
 * real item by modulo. It either inflates a card or reuses one that destroyItem parked in the
 * shared view cache. Each card shows the item's image, title and three counters, and tapping the
 * image opens the story screen with the item's id and its whole map serialized to JSON.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.CEOStoryActvitiy;
import software.alsanex.variety.util.getdata.MyUtils;

/**
 * @描述 CEO故事Adapter
 */

public class DiscoveryCEOAdapter extends PagerAdapter {
    /**
     * Holds views the pager has dropped, kept for reuse. destroyItem appends at the end and
     * instantiateItem takes from the front, so the oldest discarded card is reused first.
     */
    private LinkedList<View> mViewCache = null;
    private Context context;
    List<JsonMap<String, Object>> data;

    public DiscoveryCEOAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.context=context;
        mViewCache = new LinkedList<View>();
        this.data=data;
    }

    @Override
    public int getCount()
    { // 实现无限滑动的技巧就是这里
        // While the list holds items the count is effectively unbounded so the pager can keep
        // scrolling; each page maps back to a real item through position modulo the list size.
        return data.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    /**
     * Keeps the card's child views so a reused card skips the findViewById lookups; the holder
     * travels with the card as its tag.
     */
    public final class ViewHolder
    {
        public ImageView ivPic;
        public TextView tvProdcutName;
        public TextView tvSeenumber;
        public TextView tvCommNumber;
        public TextView tvZanNumber;

        public LinearLayout ll_buttome;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        ViewHolder holder;
        // A card is inflated only when no discarded card is waiting; a cached card already carries
        // its holder in its tag.
        if(mViewCache.size() == 0){
            convertView = View.inflate(context, R.layout.item_discovery_ceo,null);
            MyUtils.toLo("输出+++++++++++++++++++++++++");
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.item_godness_aiv);
            holder.tvProdcutName = (TextView) convertView.findViewById(R.id.product_name);
            holder.tvSeenumber = (TextView) convertView.findViewById(R.id.see_number);
            holder.tvCommNumber = (TextView) convertView.findViewById(R.id.commident_number);
            holder.tvZanNumber = (TextView) convertView.findViewById(R.id.zan_number);
            holder.ll_buttome = (LinearLayout) convertView.findViewById(R.id.ll_buttome_ll);
            convertView.setTag(holder);
        }else{
            convertView=mViewCache.removeFirst();
            holder=(ViewHolder) convertView.getTag();
        }
        // The divisor falls back to 1 for an empty list so the modulo never divides by zero. With
        // three items, position 7 gives 7 % 3 = 1, the second item.
        int start = (data.size() == 0 ? 1: data.size());
        int pos = position % start;
        final JsonMap<String,Object> jsmap=data.get(pos);
        // Both memory policies skip Picasso's memory cache on read and on write, so the image is
        // fetched again on every bind while the placeholder shows.
        Picasso.with(context).load(data.get(pos).getStringNoNull("Path"))
                .placeholder(R.mipmap.index_120).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(holder.ivPic);

        holder.tvProdcutName.setText(jsmap.getString("Title"));
        holder.tvSeenumber.setText(jsmap.getString("ReadCount"));
        holder.tvCommNumber.setText(jsmap.getString("CommentCount"));
        holder.tvZanNumber.setText(jsmap.getString("FlowerCount"));

        // The listener is set anew on every bind because a reused card would otherwise still open
        // the item it showed before.
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context,CEOStoryActvitiy.class);
                intent.putExtra("id", jsmap.getString("Id"));
                intent.putExtra("type", 2);

                // The whole item map is sent as a JSON string under "data", next to its id and a
                // type of 2.
                JsonMapOrListJsonMap2JsonUtil<JsonMap<String,Object>> utils=new JsonMapOrListJsonMap2JsonUtil<JsonMap<String,Object>>();
                String data = utils.map2Json(jsmap);

                intent.putExtra("data", data);
                context.startActivity(intent);

            }
        });

        container.addView(convertView);
        return convertView;
    }

    /**
     * The removed card is queued in the cache instead of being dropped, ready for the next
     * instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViewCache.add((View) object);
    }
}
