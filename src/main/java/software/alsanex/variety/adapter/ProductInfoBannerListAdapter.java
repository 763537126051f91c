package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * Endless banner for a Gallery: it reports Integer.MAX_VALUE positions (none without images) and shows the image of
 * position % size, so callers start near the middle and reduce positions the same way.
 */
public class ProductInfoBannerListAdapter extends HasClickAdapter {
    private List<? extends Map<String, ?>> data;

    public ProductInfoBannerListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = data;
    }

    @Override
    public int getCount() {
        // Zero when there are no images, so getView never takes a position modulo a size of zero.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the shown image is reduced: with 4 images, position 1001 shows image 1.
        return super.getView(position % data.size(), convertView, parent);
    }
}
