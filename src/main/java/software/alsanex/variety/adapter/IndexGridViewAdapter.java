/*
 * Serves a fixed array of drawable ids as grid cells. Each item is the id itself and each item id
 * is its position.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import software.alsanex.variety.R;

/**
 * Grid of fixed category pictures: one cell per image resource, shown in the cell's
 * item_type_gridview_iv.
 */
public class IndexGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The array is kept by reference, so getCount and getView follow its current length and
     * entries.
     */
    private int[] imgs;
    private int resource;

    public IndexGridViewAdapter(Context context, int[] imgs, int resource) {
        this.context = context;
        this.imgs = imgs;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and every cell layout must contain item_type_gridview_iv,
        // because its result is used without a null check.
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        ((ImageView) v.findViewById(R.id.item_type_gridview_iv)).setImageResource(imgs[position]);
        return v;
    }
}
