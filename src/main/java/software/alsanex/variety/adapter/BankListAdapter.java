package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The bound bank cards; each row shows the bank name and card number the caller maps.
 */
public class BankListAdapter extends HasClickAdapter {

    /**
     * Passes everything unchanged to HasClickAdapter; rows get no inner-view click listener.
     */
    public BankListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
