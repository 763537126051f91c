/*
 * Binds each points-record row. The superclass fills the mapped fields and images, then getView
 * picks one of two amount views by the row's IsAdd flag. It writes the Point value there with an
 * add or minus prefix taken from string resources.
 */
package software.alsanex.variety.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.listview.SimpleAsyImgAdapter;

import java.text.DecimalFormat;
import java.util.List;

import software.alsanex.variety.R;

/**
 * 兑换精彩
 */
public class PointCenterAdapter extends SimpleAsyImgAdapter {
    private List<JsonMap<String, Object>> data;
    DecimalFormat fmt = new DecimalFormat("0.00");

    public PointCenterAdapter(Context context, List<JsonMap<String, Object>> data, int resource,
                              String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = data;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv_money1 = (TextView) v.findViewById(R.id.i_s_o_a_o_tv_money1);
        TextView tv_money2 = (TextView) v.findViewById(R.id.i_s_o_a_o_tv_money2);
        // Layouts that lack either amount view skip this step and keep only what the superclass
        // bound.
        if (tv_money1 != null && tv_money2 != null) {
            boolean flag = data.get(position).getBoolean("IsAdd");
            // "0" is passed as the fallback for a row without a Point value.
            String point = data.get(position).getStringNoNull("Point", "0");
            // IsAdd false puts the minus-prefixed amount in the first view and hides the second;
            // true does the reverse. Exactly one amount view is visible per row, which matters
            // because a recycled row keeps the visibility set for an earlier position.
            if (!flag) {
                point = v.getContext().getString(R.string.cash_minus)
                        + point;
                tv_money1.setVisibility(View.VISIBLE);
                tv_money1.setText(point);
                tv_money2.setVisibility(View.GONE);
            } else {
                point = v.getContext().getString(R.string.cash_add) + point;
                tv_money1.setVisibility(View.GONE);
                tv_money2.setVisibility(View.VISIBLE);
                tv_money2.setText(point);
            }
        }
        return v;
    }
}
