/*
 * Extends HasClickAdapter for comment rows. After the parent builds a row, getView loads the
 * commenter's avatar from Path and sets the name from StrRealName. The second constructor also
 * passes a view id and an ItemOneViewClickListener to the parent and keeps the id. getCount comes
 * from the list kept here, which is the same list handed to the parent.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

public class CommentAdapter1 extends HasClickAdapter {
    private int resId = 0;
    private List<JsonMap<String, Object>> data;
    private Context context;
    public CommentAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    public CommentAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int oneViewResId, ItemOneViewClickListener ioVCL) {
        super(context, data, resource, from, to, defaultImgResource, oneViewResId, ioVCL);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = oneViewResId;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView imageP = (ImageView) v.findViewById(R.id.item_shopping_message_img);
        // An empty Path skips Picasso and sets the default avatar. Otherwise the load runs at high
        // priority and bypasses the memory cache for both reading and storing. The default avatar
        // shows while loading and on error.
        if (!TextUtils.isEmpty(data.get(position).getStringNoNull("Path"))) {
            Picasso.with(context).load(data.get(position).getStringNoNull("Path")).placeholder(R.drawable.def_user_pic)
                    .error(R.drawable.def_user_pic).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .into(imageP);
        } else {
            imageP.setImageResource(R.drawable.def_user_pic);
        }

        TextView tvUserName = (TextView) v.findViewById(R.id.item_shooping_message_username);
        String account_user = data.get(position).getStringNoNull("StrRealName");
        tvUserName.setText(account_user);

        return v;
    }
}
