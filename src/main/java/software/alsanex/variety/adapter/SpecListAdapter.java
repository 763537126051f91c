/*
 * Binds each spec value through the usual HasClickAdapter mapping, then restyles the row's tv_spec
 * from the row's "IsChecked" flag. A checked value gets the app colour on the selection
 * background, and any other value gets gray on white. The list passed in is kept as JsonMap rows
 * so that the flag can be read by position.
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
 * Values of one product spec group in the buy dialog; the value whose "IsChecked" is true is shown
 * selected.
 */
public class SpecListAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;

    public SpecListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // The rows must be JsonMap objects. This cast is not checked here, so another Map type
        // would fail only when getView reads a row.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tvSpec = (TextView) v.findViewById(R.id.tv_spec);
        boolean checked = data.get(position).getBoolean("IsChecked");
        // Colour and background are set on every bind, checked or not, so a recycled row never
        // keeps the look of a value that was checked before.
        tvSpec.setTextColor(context.getResources().getColor(checked ? R.color.app_main_color : R.color.TextColorGray1));
        tvSpec.setBackgroundResource(checked ? R.drawable.type_list_select_button : R.color.bgcolor_white);
        return v;
    }
}
