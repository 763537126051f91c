/*
 * Binds rows through HasClickAdapter, then sets each cell's icon and name from its JsonMap row.
 * The list passed in must hold JsonMap rows for that lookup to work.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * Function grid of the user centre: each cell shows the icon "ResId" and the name "FunctionName".
 */
public class UserFunctionGVAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;

    public UserFunctionGVAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Setting both views on every bind keeps a recycled cell from showing another function's
        // icon or name.
        JsonMap<String, Object> item = data.get(position);
        ((ImageView) v.findViewById(R.id.item_user_function_iv)).setImageResource(item.getInt("ResId"));
        ((TextView) v.findViewById(R.id.item_user_function_tv)).setText(item.getStringNoNull("FunctionName"));
        return v;
    }
}
