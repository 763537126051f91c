package software.alsanex.variety.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * Keypad of the six-digit pay password: each cell shows its "name" (a digit, blank or the "X"
 * delete key) in the cell's item_gride_tv_key.
 */
public class PasswordAdapter extends HasClickAdapter {

    public PasswordAdapter(Context context, ArrayList<Map<String, String>> valueList, int resource) {
        // A default image of 0 is fine because a key cell binds only text. valueList order decides
        // which key sits at each grid position.
        super(context, valueList, resource, new String[]{"name"}, new int[]{R.id.item_gride_tv_key}, 0);
    }
}
