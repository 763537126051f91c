/*
 * Turns each map in data into a row by pairing from keys with to view ids position by position.
 * bindView then chooses how to show each value from the target view's type. getView recycles rows
 * and re-wires the optional per-row click each time. Subclasses call super.getView and restyle the
 * row it returns.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter-style list adapter: each row inflates resource and shows the value under from[i]
 * in the view to[i] (text in a TextView, a checked state in a Checkable, a resource id or an image
 * URL in an ImageView, with defaultImgResource while loading, on error or for an empty URL).
 * With the listener constructor, a tap on the row's view oneViewResId is reported with the row
 * position.
 */
public class HasClickAdapter extends BaseAdapter {

    private Context context;
    private List<? extends Map<String, ?>> data;
    private int resource;
    private String[] from;
    private int[] to;
    private int defaultImgResource;
    /**
     * With the six-argument constructor these stay 0 and null, so getView wires no click.
     */
    private int oneViewResId;
    private ItemOneViewClickListener listener;

    public interface ItemOneViewClickListener {
        void onItemOneViewClick(int position, View view);
    }

    public HasClickAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        this.context = context;
        this.data = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
        this.defaultImgResource = defaultImgResource;
    }

    public HasClickAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int oneViewResId, ItemOneViewClickListener listener) {
        this(context, data, resource, from, to, defaultImgResource);
        this.oneViewResId = oneViewResId;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // data is read directly on each call, so the list must be non-null, and changes to it show
        // after notifyDataSetChanged.
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused; otherwise the row is inflated unattached, since the
        // list adds it itself.
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        Map<String, ?> item = data.get(position);
        // Pairs run only to the shorter array, so extra keys or ids are ignored. An id missing
        // from the row is skipped, e.g. a layout lacking to[1] still binds to[0].
        for (int i = 0; i < to.length && i < from.length; i++) {
            View view = v.findViewById(to[i]);
            if (view != null) {
                // A key absent from the map passes null, which shows as empty text or the default
                // image.
                bindView(view, item.get(from[i]));
            }
        }
        if (listener != null) {
            View one = v.findViewById(oneViewResId);
            if (one != null) {
                // A new listener is set on every bind, so a recycled row reports its current
                // position rather than the one it was first built for.
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemOneViewClick(position, view);
                    }
                });
            }
        }
        return v;
    }

    private void bindView(View view, Object value) {
        // Checkable is tested first because a CheckBox is also a TextView. A Checkable given a
        // non-Boolean falls through to the text branch, and views of other types are left
        // untouched.
        if (view instanceof Checkable && value instanceof Boolean) {
            ((Checkable) view).setChecked((Boolean) value);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(value == null ? "" : value.toString());
        } else if (view instanceof ImageView) {
            ImageView img = (ImageView) view;
            // An Integer is taken as a drawable resource id. Null or empty text falls back to
            // defaultImgResource, and any other value is loaded as a URL.
            if (value instanceof Integer) {
                img.setImageResource((Integer) value);
            } else if (value == null || TextUtils.isEmpty(value.toString())) {
                img.setImageResource(defaultImgResource);
            } else {
                RequestCreator request = Picasso.with(context).load(value.toString());
                // Placeholder and error images are set only for a non-zero default, since Picasso
                // rejects a 0 resource id.
                if (defaultImgResource != 0) {
                    request.placeholder(defaultImgResource).error(defaultImgResource);
                }
                request.into(img);
            }
        }
    }
}
