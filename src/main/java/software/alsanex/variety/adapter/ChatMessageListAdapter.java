/*
 * Renders a list of chat conversations for a ListView from JSON maps, with one inflated row per
 * entry. getView reuses a row's tagged holder when the list passes that row back. It then fills
 * the name, relative time, last message and avatar from the map at that position. getItem and
 * getItemId carry no data and return null and 0 for every position.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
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

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.util.StringUtils;
import software.alsanex.variety.utils.CircleTransform;

/**
 * 聊天消息列表
 */
public class ChatMessageListAdapter extends BaseAdapter {

    private int resId = 0;
    private List<JsonMap<String, Object>> data;
    private Context context;

    public ChatMessageListAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.data = data;
        this.context = context;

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
        ViewHolder viewHolder;

        // A new row stores its holder as the tag, and a recycled row reads it back, so each row
        // looks up its views only once.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_chat_message_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else viewHolder = (ViewHolder) convertView.getTag();

        JsonMap<String, Object> map = data.get(position);
        viewHolder.itemUserName.setText(map.getStringNoNull("UserName"));

        viewHolder.itemTime.setText(StringUtils.friendlyTime(map.getStringNoNull("CreateTimeStr")));

        String msgType = map.getStringNoNull("MsgType");
        // MsgType "1" marks an image message, shown as the text [图片] in place of its content. Any
        // other value, including empty, shows MessageConent.
        if ("1".equals(msgType)) {
            viewHolder.itemContent.setText("[图片]");
        } else {
            viewHolder.itemContent.setText(map.getStringNoNull("MessageConent"));
        }

        // With no photo the pending load is cancelled and the default avatar is shown.
        if (!TextUtils.isEmpty(map.getStringNoNull("photo"))) {
            // The memory cache is skipped on read and write, and the image passes through
            // CircleTransform. The default avatar is both the placeholder and the error image.
            Picasso.with(context).load(map.getStringNoNull("photo")).placeholder(R.drawable.def_user_pic)
                    .error(R.drawable.def_user_pic).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .transform(new CircleTransform())
                    .into(viewHolder.itemPhoto);
        } else {
            // A recycled row may still have a load pending from the entry it showed before.
            // Without the cancel, that load could finish later and replace the default avatar.
            Picasso.with(context).cancelRequest(viewHolder.itemPhoto);
            viewHolder.itemPhoto.setImageResource(R.drawable.def_user_pic);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.item_photo)
        ImageView itemPhoto;
        @InjectView(R.id.item_user_name)
        TextView itemUserName;
        @InjectView(R.id.item_content)
        TextView itemContent;
        @InjectView(R.id.item_time)
        TextView itemTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
