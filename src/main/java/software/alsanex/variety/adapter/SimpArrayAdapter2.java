/*
 * Shows a list of strings and opens a search screen for the tapped string, passing it as the
 * "reasch" extra. The type given at construction picks the target: 0, 4 and 3 open
 * FunSearchListActivity with msg1 set to 53, 52 and 51, 2 opens MessageSearchListActivity without
 * msg1, and any other value makes the tap do nothing.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.FunSearchListActivity;
import software.alsanex.variety.twowork.MessageSearchListActivity;

public class SimpArrayAdapter2 extends BaseAdapter
{

    private ArrayList<String> data;
    private Context context;

    private final int type;

    public SimpArrayAdapter2(Context context, ArrayList<String> items, int type)
    {
        data = items;
        this.context = context;
        this.type = type;
    }


    @Override
    public int getCount()
    {
        return data.size();
    }


    @Override
    public Object getItem(int position)
    {
        // Rows are not exposed as items, so callers must use the position and the list they passed
        // in.
        return null;
    }


    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A view is inflated only when none is recycled. The listener below is set again on
            // every bind, so a reused row opens its current string.
            convertView = View.inflate(context, R.layout.item_search_list, null);
        }
        TextView text1 = (TextView) convertView.findViewById(R.id.item);
        text1.setText(data.get(position));
        // Captured by the listener so the tap uses the string bound at this moment.
        final String item = data.get(position);
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (type == 0)
                {
                    Intent intent = new Intent(context, FunSearchListActivity.class);
                    intent.putExtra("reasch", item);
                    intent.putExtra("msg1", 53);
                    context.startActivity(intent);
                }
                if (type == 2)
                {
                    //我的消息
                    Intent intent = new Intent(context, MessageSearchListActivity.class);
                    intent.putExtra("reasch", item);
                    context.startActivity(intent);
                }
                if (type == 4)
                {
                    Intent intent = new Intent(context, FunSearchListActivity.class);
                    intent.putExtra("reasch", item);
                    intent.putExtra("msg1", 52);
                    context.startActivity(intent);
                }
                if (type == 3)
                {
                    Intent intent = new Intent(context, FunSearchListActivity.class);
                    intent.putExtra("reasch", item);
                    intent.putExtra("msg1", 51);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
