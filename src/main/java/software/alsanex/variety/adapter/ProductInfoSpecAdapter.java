/*
 * Lets HasClickAdapter bind each spec row, then styles the name view from the entry's "select"
 * flag. Changing a flag shows only when the list redraws that row.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * Specs of a shop's service; the spec whose "select" is true is shown selected.
 */
public class ProductInfoSpecAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;

    public ProductInfoSpecAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // Unchecked cast: every entry must be a JsonMap, or getView fails when it reads "select".
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Each row layout must contain this TextView, since it is used without a null check.
        TextView tvName = (TextView) v.findViewById(R.id.productinfo_spec_gridview_item_tv_name);
        boolean select = data.get(position).getBoolean("select");
        // Colour and background are set in both branches, so a recycled row never keeps the
        // previous row's selected look.
        tvName.setTextColor(context.getResources().getColor(select ? R.color.app_main_color : R.color.TextColorGray1));
        tvName.setBackgroundResource(select ? R.drawable.type_list_select_button : R.color.bgcolor_white);
        return v;
    }
}
