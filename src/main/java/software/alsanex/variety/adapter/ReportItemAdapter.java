package software.alsanex.variety.adapter;

import android.content.Context;

import aym.util.json.JsonMap;

import java.util.ArrayList;

/**
 * Report reasons: each row shows its "title" and is checked while its "isChose" is true.
 */
public class ReportItemAdapter extends HasClickAdapter {

    public ReportItemAdapter(Context context, ArrayList<JsonMap<String, Object>> data) {
        // Both keys go to text1, which in this layout is a CheckedTextView holding the title and
        // the check mark.
        super(context, data, android.R.layout.simple_list_item_single_choice, new String[]{"title", "isChose"},
                new int[]{android.R.id.text1, android.R.id.text1}, 0);
    }
}
