package software.alsanex.variety.ageadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;

/**
 * Horizontal number picker over start..end (years, months or days). The values repeat 40 times
 * so the list can be scrolled both ways from the middle; position % data.size() gives the value.
 * ITEM_NUM cells fill the given width, and the highlighted cell is drawn in the app colour.
 */
public class MyAgeAdapter extends RecyclerView.Adapter<MyAgeAdapter.ViewHolder> {
    public static final int ITEM_NUM = 5;
    public List<String> data = new ArrayList<String>();
    private Context context;
    private int itemWidth;
    /**
     * -1 means no cell is highlighted.
     */
    private int highlight = -1;

    public MyAgeAdapter(Context context, int start, int end, int width) {
        this.context = context;
        for (int i = start; i <= end; i++) {
            data.add(String.valueOf(i));
        }
        // Integer division: a width of 1082 gives cells of 216, leaving 2 px.
        itemWidth = width / ITEM_NUM;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void highlightItem(int position) {
        // This is an adapter position, not a value index, so only that one copy of the value is
        // highlighted.
        highlight = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_age, parent, false);
        // Overrides the width from the layout, so that ITEM_NUM cells span the given width.
        tv.getLayoutParams().width = itemWidth;
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv.setText(data.get(position % data.size()));
        holder.tv.setTextColor(context.getResources().getColor(position == highlight ? R.color.app_main_color : R.color.TextColorGray1));
    }

    @Override
    public int getItemCount() {
        // E.g. months 1..12 give 480 positions. When start is above end, the list is empty.
        return data.size() * 40;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        ViewHolder(TextView itemView) {
            super(itemView);
            tv = itemView;
        }
    }
}
