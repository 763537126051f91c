/*
 * Holds the message list and a ChatActivity click listener. For each row, getView picks the right
 * or left layout by isSend and fills in the time, the avatar and the content by message type. It
 * then wires the shown widget to report taps with the row position. The two view types keep
 * recycled rows on their own side. refresh points the adapter at another list and redraws.
 */
package software.alsanex.variety.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import software.alsanex.variety.R;
import software.alsanex.variety.chat.ChatActivity;
import software.alsanex.variety.chat.bean.Message;

/**
 * Chat bubbles: the user's own messages on the right, the other side's on the left, each with its
 * time and avatar. Text shows as text, a picture from its URL, a face from its file; taps on them
 * are reported with the message position.
 */
public class ChatAdapter extends BaseAdapter {
    private Context context;
    private List<Message> datas;
    private ChatActivity.OnChatItemClickListener listener;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public ChatAdapter(Context context, List<Message> datas, ChatActivity.OnChatItemClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    public void refresh(List<Message> datas) {
        // The list is held by reference, not copied, so later edits to it show after the next
        // notify.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Sent messages are type 1 and the others type 0. The ListView hands getView a convertView
        // of the same type, so a reused view always has the layout for the right side.
        return datas.get(position).isSend() ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Message msg = datas.get(position);
        // A null time shows as empty text rather than being formatted.
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(
                msg.isSend() ? R.layout.chat_item_right : R.layout.chat_item_left, parent, false);
        ((TextView) v.findViewById(R.id.chat_item_tv_time)).setText(msg.getTime() == null ? "" : timeFormat.format(msg.getTime()));
        showAvatar((ImageView) v.findViewById(R.id.chat_item_iv_avatar), msg.isSend() ? msg.getFromUserAvatar() : msg.getToUserAvatar());

        TextView tvContent = (TextView) v.findViewById(R.id.chat_item_tv_content);
        ImageView ivImage = (ImageView) v.findViewById(R.id.chat_item_iv_image);
        // Both visibilities are set on every bind because a recycled view may have shown the other
        // kind of content.
        tvContent.setVisibility(msg.getType() == 3 ? View.VISIBLE : View.GONE);
        ivImage.setVisibility(msg.getType() == 3 ? View.GONE : View.VISIBLE);
        if (msg.getType() == 3) {
            tvContent.setText(msg.getContent());
            // A new listener is set on each bind, replacing the old one, so a recycled view
            // reports its current position and not the one it had before.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTextClick(position);
                }
            });
        } else if (msg.getType() == 1) {
            // With no URL, cancelling any pending Picasso load for this reused ImageView stops an
            // older image from landing over the placeholder later.
            if (TextUtils.isEmpty(msg.getContent())) {
                Picasso.with(context).cancelRequest(ivImage);
                ivImage.setImageResource(R.mipmap.index_021);
            } else {
                Picasso.with(context).load(msg.getContent()).placeholder(R.mipmap.index_021).error(R.mipmap.index_021).into(ivImage);
            }
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPhotoClick(position);
                }
            });
        } else {
            // Any type other than 1 or 3 is shown as a face from a file path. The Picasso request
            // is cancelled first so that a picture load started for this view cannot replace the
            // face.
            Picasso.with(context).cancelRequest(ivImage);
            ivImage.setImageURI(Uri.fromFile(new File(msg.getContent())));
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFaceClick(position);
                }
            });
        }
        return v;
    }

    /**
     * Uses the same cancel-or-load pattern as pictures, with def_user_pic for empty URLs, while
     * loading and on error.
     */
    private void showAvatar(ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(context).cancelRequest(iv);
            iv.setImageResource(R.drawable.def_user_pic);
        } else {
            Picasso.with(context).load(url).placeholder(R.drawable.def_user_pic).error(R.drawable.def_user_pic).into(iv);
        }
    }
}
