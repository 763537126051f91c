package software.alsanex.variety.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Reasons to pick one of: checkable rows, so a list in single choice mode shows the checked one.
 */
public class ChoiceModeSingleAdapter extends ArrayAdapter<String> {

    public ChoiceModeSingleAdapter(Context context, String[] items) {
        // The platform layout is a CheckedTextView, so the list's choice mode draws the check.
        super(context, android.R.layout.simple_list_item_single_choice, items);
    }
}
