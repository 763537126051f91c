package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Grid of collected CEO stories: cover image, title and the read, comment and flower counts.
 */
public class MyCollectionCEOStoryAdapter extends HasClickAdapter {

    public MyCollectionCEOStoryAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        // An empty image value shows defaultImgResource, which is also used as Picasso's
        // placeholder and error image.
        super(context, data, resource, from, to, defaultImgResource);
    }
}
