package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Products of an order to be commented on: picture and name.
 */
public class WritePingPruductAdapter extends HasClickAdapter {

    /**
     * All binding is left to the superclass, with the caller's layout and key-to-view mapping.
     */
    public WritePingPruductAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
