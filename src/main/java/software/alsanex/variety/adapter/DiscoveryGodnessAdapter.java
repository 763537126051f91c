package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Goddess story rows: cover image, title and the read, comment and flower counts.
 */
public class DiscoveryGodnessAdapter extends HasClickAdapter {

    public DiscoveryGodnessAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        // Counts are shown through toString; an empty image value shows defaultImgResource.
        super(context, data, resource, from, to, defaultImgResource);
    }
}
