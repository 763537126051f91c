/*
 * Shows one image per row, loaded by Picasso from the row's "Path" value, and can size the image's
 * height from a width given to the constructor. The first constructor takes that width. The second
 * passes resId and a click listener on to HasClickAdapter and leaves the width at 0, so the
 * layout's height is kept.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;

public class AimageviewAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;
    /**
     * Stored from the second constructor only; it stays 0 with the first.
     */
    private int resId = 0;
    private int width1;

    public AimageviewAdapter(Context context, List<? extends Map<String, ?>> data,
                             int resource, String[] from, int[] to, int defaultImgResource, int width) {
        super(context, data, resource, from, to, defaultImgResource);
        // The cast requires the rows to be JsonMap instances, since getView reads them with
        // getString.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.width1 = width;
    }

    /**
     * With this constructor width1 stays 0, so getView never changes the image height.
     */
    public AimageviewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener mListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, mListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        final String path = data.get(position).getString("Path");
        ImageView imageview = (ImageView) v.findViewById(R.id.imageview);
        // A null path only logs a message, and no load is started for this row.
        if (path == null) {
            MyUtils.toLo("数据为空");
        } else {
            // With NO_CACHE and NO_STORE, Picasso neither reads nor writes its memory cache, so
            // each bind fetches the image again; the placeholder shows until then and stays if the
            // load fails.
            Picasso.with(context)
                    .load(path)
                    .placeholder(R.mipmap.index_120)
                    .error(R.mipmap.index_120)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .into(imageview);
        }
        // The cast requires the image's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageview.getLayoutParams();
        // Height is a third of the given width, e.g. 900 gives 300; with width 0 the layout
        // height is kept.
        if (width1 > 0) {
            param.height = width1 / 3;
            imageview.setLayoutParams(param);
        }
        return v;
    }

}
