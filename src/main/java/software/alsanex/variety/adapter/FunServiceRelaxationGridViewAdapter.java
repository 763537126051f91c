package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Inner grid of a fun-service row: an icon resource and its label.
 */
public class FunServiceRelaxationGridViewAdapter extends HasClickAdapter {

    public FunServiceRelaxationGridViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        // An Integer bound to an ImageView is used as a drawable resource id, not a URL.
        super(context, data, resource, from, to, defaultImgResource);
    }
}
