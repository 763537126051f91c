/*
 * Shows a message list from JSON maps. Each row has a title, content, time, an icon chosen by
 * message type and a select marker used for batch choosing. The selection lives in choseList, a
 * list owned by the caller and changed in place by marker taps, so the caller reads the chosen
 * rows straight from it. isShow is public and decides whether the markers appear. A change to it
 * shows on the next redraw, for example after notifyDataSetChanged.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;

public class ShareDrenMessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<JsonMap<String,Object>> data;
    /**
     * Membership is tested with contains and remove, so what counts as the same row depends on
     * JsonMap equality rather than on position.
     */
    private final ArrayList<JsonMap<String,Object>> choseList;


    public boolean isShow = false;


    public ShareDrenMessageListAdapter(Context context, List<JsonMap<String,Object>> data, ArrayList<JsonMap<String,Object>> choseList, boolean isShow){
        this.context = context;
        this.data = data;
        this.choseList = choseList;
        this.isShow = isShow;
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



   static class ViewHolder {
        @InjectView(R.id.item_chose)
       ImageView itemChose;
        @InjectView(R.id.item_type_image)
       ImageView itemTypeImage;
        @InjectView(R.id.item_title)
       TextView itemTitle;
        @InjectView(R.id.item_time)
       TextView itemTime;
        @InjectView(R.id.ll_item_top)
       LinearLayout llItemTop;
        @InjectView(R.id.item_content)
        TextView itemContent;

        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_share_dren_message, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final JsonMap<String,Object> map = data.get(position);

        viewHolder.itemTitle.setText(map.getStringNoNull("MsgStr"));
        viewHolder.itemContent.setText(map.getStringNoNull("Content"));
        viewHolder.itemTime.setText(map.getStringNoNull("CreateTimeStr"));
        // Types 0 to 9 map onto six icons: 1 and 3 share one, 4 to 6 share one, and 7 and 8 share
        // one. Any other value leaves the icon unchanged, so a recycled row keeps its previous
        // icon.
        int MsgType = map.getInt("MsgType");
        if (MsgType == 0){
            viewHolder.itemTypeImage.setImageResource(R.mipmap.message_new_people);
        }else if (MsgType == 2){
            viewHolder.itemTypeImage.setImageResource(R.mipmap.message_tongzhi);
        }else if (MsgType == 3 || MsgType == 1){
            viewHolder.itemTypeImage.setImageResource(R.mipmap.message_wallet);
        }else if (MsgType == 4|| MsgType == 6 || MsgType == 5){
            viewHolder.itemTypeImage.setImageResource(R.mipmap.message_say);
        }else if (MsgType == 8|| MsgType == 7){
            viewHolder.itemTypeImage.setImageResource(R.mipmap.message_friend);
        }else if (MsgType == 9){
            viewHolder.itemTypeImage.setImageResource(R.mipmap.message_private);
        }

        // Set on every bind because a recycled row still carries the marker state of its previous
        // position.
        if (choseList.contains(map)){
            viewHolder.itemChose.setImageResource(R.drawable.select_selected);
        }else{
            viewHolder.itemChose.setImageResource(R.drawable.select_unselected);
        }

        // GONE rather than INVISIBLE, so hidden markers take no space in the row.
        if (isShow){
            viewHolder.itemChose.setVisibility(View.VISIBLE);
        }else{
            viewHolder.itemChose.setVisibility(View.GONE);
        }

        viewHolder.itemChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each tap toggles the row: a selected row is removed, an unselected row is added.
               if (choseList.contains(map)){
                   // remove(Object) drops only the first equal entry, so each tap takes out at
                   // most one copy.
                   choseList.remove(map);
               }else{
                   choseList.add(map);
               }

                // Redraws every row so the marker image follows the change. The caller learns of
                // the change only through the shared choseList.
                ShareDrenMessageListAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

}
