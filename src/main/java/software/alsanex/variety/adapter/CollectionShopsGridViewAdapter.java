/*
 * Extends HasClickAdapter to show a curtain over grid cells of collected shops that are marked as
 * selected. A tap on that curtain goes to a DeleteShops callback supplied by the caller.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

public class CollectionShopsGridViewAdapter extends HasClickAdapter {
    private Context context;
    private DeleteShops myDeleteShops;

    private List<Map<String, Object>> data;

    public CollectionShopsGridViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, DeleteShops deleteShops) {
        super(context, data, resource, from, to, defaultImgResource);
        this.context = context;
        this.data = (List<Map<String, Object>>) data;
        this.myDeleteShops = deleteShops;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView aiv_curtain = (TextView) view.findViewById(R.id.index_aiv_curtain);
        // The check compares against the string "true", so a Boolean true or a missing key leaves
        // the curtain gone.
        if ("true".equals(data.get(position).get("select"))) {
            aiv_curtain.setVisibility(View.VISIBLE);
        } else {
            aiv_curtain.setVisibility(View.GONE);
        }
        if (aiv_curtain != null) {
            // The same listener is attached whether or not the curtain is visible, and the
            // callback is given no position or item.
            aiv_curtain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDeleteShops.deleteShops();
                }
            });
        }
        return view;
    }

    public interface DeleteShops {
        public void deleteShops();
    }
}
