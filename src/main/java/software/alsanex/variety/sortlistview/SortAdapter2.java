/*
 * Shows a list of SortModela2 that must already be grouped by index letter, such as one sorted
 * with PinyinComparator, because each row decides whether to show its header by comparing its
 * letter with the row before. The adapter holds the caller's list itself, not a copy;
 * updateListView swaps in another and redraws. Photos load through Picasso, with def_user_pic
 * while loading, on failure and when no photo is set.
 */
package software.alsanex.variety.sortlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;

/**
 * Phone contacts sorted by index letter: the first contact of each letter shows the letter as a
 * header. Contacts whose number is already a user (IsExists 1) are marked as joined; the others
 * have an invite button that reports the row position to the CallBackRequest.
 */
public class SortAdapter2 extends BaseAdapter {
    private Context context;
    private List<SortModela2> list;
    /**
     * Null until setOnCallBackRequest; invite taps are ignored while it is null.
     */
    private CallBackRequest callBackRequest;

    public interface CallBackRequest {
        void click(int position);
    }

    public SortAdapter2(Context context, List<SortModela2> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnCallBackRequest(CallBackRequest callBackRequest) {
        this.callBackRequest = callBackRequest;
    }

    public void updateListView(List<SortModela2> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each call sets every part of the row (header visibility, texts,
        // photo, invite state); anything left unset would keep the values of the contact the view
        // last showed.
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sort_contact, parent, false);
        SortModela2 model = list.get(position);
        TextView tvLetter = (TextView) v.findViewById(R.id.item_sort_tv_letter);
        // A header shows on the first row and wherever the letter changes: for letters A, A, B,
        // rows 0 and 2 show headers and row 1 hides its own.
        boolean first = position == 0 || !model.getSortLetters().equals(list.get(position - 1).getSortLetters());
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(model.getSortLetters());
        ((TextView) v.findViewById(R.id.item_sort_tv_name)).setText(model.getName());
        ((TextView) v.findViewById(R.id.item_sort_tv_phone)).setText(model.phone);
        ImageView ivPhoto = (ImageView) v.findViewById(R.id.item_sort_iv_photo);
        if (TextUtils.isEmpty(model.photo)) {
            // Cancels a load still running for this recycled ImageView, so a previous contact's
            // photo can't arrive after the default picture is set.
            Picasso.with(context).cancelRequest(ivPhoto);
            ivPhoto.setImageResource(R.drawable.def_user_pic);
        } else {
            Picasso.with(context).load(model.photo).placeholder(R.drawable.def_user_pic).error(R.drawable.def_user_pic).into(ivPhoto);
        }
        TextView tvInvite = (TextView) v.findViewById(R.id.item_sort_tv_invite);
        if (model.IsExists == 1) {
            tvInvite.setText("已加入");
            tvInvite.setEnabled(false);
            // Clearing the listener means the row keeps no invite handler from a contact it showed
            // before.
            tvInvite.setOnClickListener(null);
        } else {
            tvInvite.setText("邀请");
            tvInvite.setEnabled(true);
            tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBackRequest != null) {
                        // Passes the position this row was bound with, which indexes the list the
                        // adapter held at that time.
                        callBackRequest.click(position);
                    }
                }
            });
        }
        return v;
    }
}
