/*
 * Adds nothing to ProductInfoBannerListAdapter, so the home banner gets the same looping count and
 * position-modulo binding.
 */
package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Home-page advertising banner, endless like the product banner.
 */
public class IndexAdvertisingAdapter extends ProductInfoBannerListAdapter {

    public IndexAdvertisingAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
