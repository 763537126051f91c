/*
 * The one new list is both passed to the superclass and kept in data, so setDescriptor edits that
 * same list object and never swaps in another.
 */
package software.alsanex.variety.adapter;

import android.content.Context;

import aym.util.json.JsonMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-up notes: empty until setDescriptor gives the rows, each showing its "Description".
 */
public class RechargeDescriptionAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;

    public RechargeDescriptionAdapter(Context context) {
        this(context, new ArrayList<JsonMap<String, Object>>());
    }

    private RechargeDescriptionAdapter(Context context, List<JsonMap<String, Object>> data) {
        super(context, data, android.R.layout.simple_list_item_1, new String[]{"Description"}, new int[]{android.R.id.text1}, 0);
        this.data = data;
    }

    public void setDescriptor(List<JsonMap<String, Object>> descriptor) {
        // Clearing first makes each call replace the earlier rows rather than append to them, and
        // an empty descriptor leaves the list empty.
        data.clear();
        data.addAll(descriptor);
        notifyDataSetChanged();
    }
}
