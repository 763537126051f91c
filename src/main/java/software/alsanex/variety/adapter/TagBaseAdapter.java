/*
 * Binds tag rows from JsonMaps. Each row shows its Content text, or hides the tag when Content is
 * empty. A tap reports the row position through TagPositionCallBack, and the receiver looks up the
 * tag itself.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import software.alsanex.variety.R;

public class TagBaseAdapter extends HasClickAdapter
{

    private Context mContext;
    private List<JsonMap<String, Object>> data;
    private TagPositionCallBack mCallBack;

    public TagBaseAdapter(Context context, List<JsonMap<String, Object>> data1, int resource, String[] from, int[] to, int defaultImgResource, TagPositionCallBack callBack)
    {

        super(context, data1, resource, from, to, defaultImgResource);
        this.mContext = context;
        this.mCallBack = callBack;
        this.data = data1;
    }

    @Override
    public int getCount()
    {
        // The count comes from the list held here, which is the same list passed to the
        // superclass.
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);


        TextView tagBtn = (TextView) view.findViewById(R.id.search_tv_tag_item);

        String text = data.get(position).getStringNoNull("Content");
        if (TextUtils.isEmpty(text))
        {
            // A hidden tag takes no space and cannot be tapped, so empty entries produce no
            // callback.
            tagBtn.setVisibility(View.GONE);
        } else
        {
            tagBtn.setVisibility(View.VISIBLE);
            tagBtn.setText(text);
        }

        // The listener is set again on every bind, so a recycled view reports the position of the
        // row it now shows.
        tagBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCallBack.sendPos(position);
            }
        });
        return view;
    }

    /**
     * Receives only the adapter position, so the receiver must index the same list that was given
     * to this adapter.
     */
    public interface TagPositionCallBack
    {
        void sendPos(int position);
    }
}
