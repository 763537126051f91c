package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * Flash-sale grid of the home page: each cell shows the picture under from[0] (the caller passes no
 * view ids, so it goes to the cell's index_aiv).
 */
public class IndexFlashKillAdapter extends HasClickAdapter {

    public IndexFlashKillAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        // The to argument is ignored. Only from[0] is bound, since further keys have no view to
        // pair with.
        super(context, data, resource, from, new int[]{R.id.index_aiv}, defaultImgResource);
    }
}
