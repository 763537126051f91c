/*
 * Adds nothing to HasClickAdapter: rows bind purely through the from keys and to view ids passed
 * in.
 */
package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Brand rows of the category page.
 */
public class TypeBrandListViewAdapter extends HasClickAdapter {

    public TypeBrandListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
