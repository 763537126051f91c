package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * Service / product list rows. Rows that have the wide picture view index_lv_item_img (the home
 * page's promotion floor, whose caller maps no keys) show the row's "Path" there; the other keys
 * are shown as the caller maps them.
 */
public class IndexListViewAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;

    public IndexListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // Unchecked cast: elements must be JsonMap, or reading "Path" in getView throws
        // ClassCastException.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs after the base binding, so "Path" overrides anything the caller mapped onto the
        // same image view.
        View v = super.getView(position, convertView, parent);
        ImageView img = (ImageView) v.findViewById(R.id.index_lv_item_img);
        if (img != null) {
            String url = data.get(position).getStringNoNull("Path");
            // An empty or missing "Path" shows index_021 directly, without a request.
            if (url.length() > 0) {
                Picasso.with(context).load(url).placeholder(R.mipmap.index_021).error(R.mipmap.index_021).into(img);
            } else {
                img.setImageResource(R.mipmap.index_021);
            }
        }
        return v;
    }
}
