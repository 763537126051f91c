package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The user's delivery addresses; each row shows the keys the caller maps to its views.
 */
public class AddressListAdapter extends HasClickAdapter {

    /**
     * Uses the constructor without a listener, so no tap on an inner view is reported.
     */
    public AddressListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
