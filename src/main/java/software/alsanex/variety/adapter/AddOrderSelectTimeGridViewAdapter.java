/*
 * Fills a grid of selectable cells in one of two modes chosen by flag: flag 0 draws date and week
 * cells, any other value draws time slots. Each row map carries a Boolean "select", plus the date
 * text under "data" or the slot text under "time". Picking a date cell marks only that row
 * selected, stores the current year joined to its "data" in the static selectWeek, and hands the
 * whole list to the callback. Time cells join that static selectWeek with their "time" into
 * selectDate and pass it to ll_timeClick. So a date-mode adapter must have drawn or clicked a
 * selected cell before time-mode cells give a full value.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

public class AddOrderSelectTimeGridViewAdapter extends HasClickAdapter {

	private Context context;
    private List<Map<String, Object>> data;
    private int layoutId;
	private int flag;
	private weekDateTime callback;
	/**
	 * Static, so every instance shares both strings; that is how a time-mode adapter reads the
	 * week chosen in a date-mode adapter.
	 */
	private static String selectDate;
	private static String selectWeek;

	public AddOrderSelectTimeGridViewAdapter(Context context,
                                             List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                                             int flag,weekDateTime callback) {
		super(context, data, resource, from, to, flag);
		this.context=context;
		this.data = (List<Map<String, Object>>) data;
		layoutId=resource;
		this.flag = flag;
		this.callback = callback;
		// Each new adapter clears selectDate, but selectWeek keeps the last value set by any
		// instance.
		selectDate = "";
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		final LinearLayout ll_week_date = (LinearLayout) v.findViewById(R.id.ll_week_date);
		final LinearLayout ll_time = (LinearLayout) v.findViewById(R.id.ll_time);
		final TextView date = (TextView) v.findViewById(R.id.date);
		final TextView week = (TextView) v.findViewById(R.id.week);
		final TextView time = (TextView) v.findViewById(R.id.time);
		// The current year is prefixed to the row's "data" text, giving the year, then "-", then
		// that text.
		final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		if (flag == 0) {
			// Every row must hold a Boolean under "select"; a missing value fails the unboxing
			// cast.
			if ((boolean)data.get(position).get("select")) {
				date.setTextColor(context.getResources().getColor(R.color.app_main_color));
				week.setTextColor(context.getResources().getColor(R.color.app_main_color));
				// Set while drawing, so the last selected row drawn decides selectWeek.
				selectWeek = year + "-" + data.get(position).get("data");
			} else {
				date.setTextColor(context.getResources().getColor(R.color.TextColorGray3));
				week.setTextColor(context.getResources().getColor(R.color.TextColorGray3));
			}
			ll_week_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only this cell is recoloured here; other cells change colour only when they
					// are drawn again from the updated "select" flags.
					date.setTextColor(context.getResources().getColor(R.color.app_main_color));
					week.setTextColor(context.getResources().getColor(R.color.app_main_color));
					// Leaves exactly one row with "select" true, the clicked one, and every other
					// row false.
					for (int i = 0 ; i < data.size() ; i ++) {
						if (i == position) {
							data.get(i).put("select",true);
							selectWeek = year + "-" + data.get(i).get("data");
						}else{
							data.get(i).put("select",false);
						}
					}
					callback.ll_week_dateClick(data);
				}
			});
		} else {
			if ((boolean)data.get(position).get("select")) {
				time.setTextColor(context.getResources().getColor(R.color.app_main_color));
				ll_time.setBackgroundResource(R.drawable.type_list_select_button);
				// For example, selectWeek followed by a space and the row's "time" text forms
				// selectDate.
				selectDate = selectWeek + " " + data.get(position).get("time").toString();
			}
			ll_time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					time.setTextColor(context.getResources().getColor(R.color.app_main_color));
					ll_time.setBackgroundResource(R.drawable.type_list_select_button);
					// A time click builds and reports selectDate but leaves the rows' "select"
					// flags unchanged.
					selectDate = selectWeek + " " + data.get(position).get("time").toString();
					callback.ll_timeClick(selectDate);
				}
			});
		}
		return v;
	}

	/**
	 * Callback for the two cell kinds: the updated row list after a date click, and the joined
	 * date-time string after a time click.
	 */
	public interface weekDateTime{
		void ll_week_dateClick(List<Map<String, Object>> datae);
		void ll_timeClick(String dateTime);
	}
}
