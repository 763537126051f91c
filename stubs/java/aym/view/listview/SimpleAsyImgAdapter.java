// Stand-in for aym's SimpleAsyImgAdapter (aym.view.listview, a private utility library not served by any
// registry here): like android.widget.SimpleAdapter, it shows each row's values in the views of a layout (from
// keys -> to ids); text views get the value as text, image views load the value as a picture URL with Picasso,
// showing the default picture while loading and when there is none.
package aym.view.listview;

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
import java.util.Map;

public class SimpleAsyImgAdapter extends BaseAdapter {
    private final Context context;
    private final List<? extends Map<String, ?>> data;
    private final int resource;
    private final String[] from;
    private final int[] to;
    private final int defaultImgResId;

    public SimpleAsyImgAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                               String[] from, int[] to, int defaultImgResId) {
        this.context = context;
        this.data = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
        this.defaultImgResId = defaultImgResId;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        Map<String, ?> row = data.get(position);
        for (int i = 0; i < to.length && i < from.length; i++) {
            View view = v.findViewById(to[i]);
            Object value = row.get(from[i]);
            String text = value == null ? "" : value.toString();
            if (view instanceof ImageView) {
                if (TextUtils.isEmpty(text)) {
                    Picasso.with(context).cancelRequest((ImageView) view);
                    ((ImageView) view).setImageResource(defaultImgResId);
                } else {
                    Picasso.with(context).load(text).placeholder(defaultImgResId).error(defaultImgResId)
                            .into((ImageView) view);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
        return v;
    }
}
