/*
 * Binds hot-tag rows from JsonMaps. Each row shows its Content text and hides the tag when Content
 * is empty. A tap hands the row position to HotTagPositionCallBack, so the receiver reads the tag
 * from its own copy of the list.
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

public class TagBaseHotAdapter extends HasClickAdapter
{

    private Context mContext;
    private List<JsonMap<String, Object>> data;
    private HotTagPositionCallBack hotTagPositionCallBack;

    public TagBaseHotAdapter(Context context, List<JsonMap<String, Object>> data1, int resource, String[] from, int[] to, int defaultImgResource, HotTagPositionCallBack hotTagPositionCallBack)
    {

        super(context, data1, resource, from, to, defaultImgResource);
        this.mContext = context;
        this.data = data1;
        this.hotTagPositionCallBack = hotTagPositionCallBack;
    }

    @Override
    public int getCount()
    {
        // The size of the list held here sets the row count, and it is the same list given to the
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
            // An empty Content hides the tag entirely, so that row offers nothing to tap.
            tagBtn.setVisibility(View.GONE);
        } else
        {
            tagBtn.setVisibility(View.VISIBLE);
            tagBtn.setText(text);
        }

        // The listener is rebound for each getView call, so recycled rows report their current
        // position rather than a stale one.
        tagBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hotTagPositionCallBack.sendPos(position);
            }
        });
        return view;
    }

    /**
     * The position is the only value passed back, so it is only meaningful against the list this
     * adapter was built with.
     */
    public interface HotTagPositionCallBack
    {
        void sendPos(int position);
    }
}
