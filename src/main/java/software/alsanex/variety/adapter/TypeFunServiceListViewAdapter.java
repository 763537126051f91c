/*
 * Binds leisure-service rows: the superclass binds each row from data, then the override colours
 * the row's label and fills a nested grid with a new child adapter.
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
import software.alsanex.variety.view.GridViewNoScroll;

/**
 * 休闲娱乐Adapter
 */

public class TypeFunServiceListViewAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private List<Map<String, Object>> sonData;
    private FunServiceRelaxationGridViewAdapter typeRelaxationAdapter;
    /**
     * These two fields only ever hold the grid and adapter of the most recently bound row.
     */
    private GridViewNoScroll relaxation_gridview;
    private Context context;

    public TypeFunServiceListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, List<? extends Map<String, ?>> sonData, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        // Child items for the nested grids; every row gets a new adapter over this same list, so
        // all rows show the same items.
        this.sonData = (List<Map<String, Object>>) sonData;
        this.context=context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        relaxation_gridview=(GridViewNoScroll)v.findViewById(R.id.i_t_gridview_relaxation);
        TextView tv_linear = (TextView) v.findViewById(R.id.i_t_tv_linear);
        // There are only four colors, so they repeat every four rows.
        tv_linear.setBackgroundResource(color_funService[position % color_funService.length]);

        // Keys "img" and "text" map to the cell's image and text views, with R.mipmap.index_120 as
        // the default image.
        typeRelaxationAdapter = new FunServiceRelaxationGridViewAdapter(context, sonData, R.layout.item_relaxation_gridview, new String[]{"img", "text"}, new int[]{R.id.i_r_aiv, R.id.i_r_tv},
                R.mipmap.index_120);
        relaxation_gridview.setAdapter(typeRelaxationAdapter);
        return v;
    }
    private int[] color_funService = {R.color.titlebar_text_orange,R.color.type_green,R.color.type_blue,R.color.type_purple};
}
