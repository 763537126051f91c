/*
 * Lets the user pick a day out of the next seven and a time slot, then returns the chosen string
 * to the caller. The caller passes the current choice in the "selectDate" extra. getDate must run
 * before setData_Week because it fills the date, weekday and time arrays that the two adapters are
 * built from. Both adapters report taps to the shared myWeekDateTime callback. A time tap returns
 * the new choice through setResult. The title back button and the hardware back key both return
 * the incoming selectDate unchanged, always with RESULT_OK.
 */
package software.alsanex.variety.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import aym.view.listview.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.AymActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.AddOrderSelectTimeGridViewAdapter;
import software.alsanex.variety.view.GridViewNoScroll;

public class ShoppingAddOrderSelectTimeActivity extends AymActivity{
	@ViewInject(id = R.id.select_week)//选择星期
	private HorizontalListView select_week;
	@ViewInject(id = R.id.select_time_gvns)//选择时间
	private GridViewNoScroll select_time_gvns;
	private String strDate[]; //星期对应的月份日期
	private String strWeek[]; //星期
	private String strTime[]; //时间
	private String selectDate;
	List<Map<String, Object>> data;
	private AddOrderSelectTimeGridViewAdapter adapter;
	private myWeekDateTime callback=new myWeekDateTime();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_add_order_select_time);
		initActivityTitle(R.string.select_time, true, backOnClickListener);
		
		getDate();
		setData_Week();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setData_Week(){
    	selectDate=getIntent().getStringExtra("selectDate");
    	
    	data = new ArrayList<Map<String, Object>>();
    	Map<String, Object> map;
    	// A day is marked selected when its "MM-dd" text occurs anywhere in selectDate.
    	for (int i=0; i<strDate.length; i++) {
	    	map = new HashMap<String, Object>();
	    	map.put("data", strDate[i]);
	    	map.put("week", strWeek[i]);
	    	if(selectDate.contains(strDate[i])){
	    		map.put("select", true);
	    	}else{
	    		map.put("select", false);
	    	}
	    	
		    // When selectDate equals the placeholder string service_time_select, the first day,
		    // today, is selected by default.
		    if(selectDate.equals(getString(R.string.service_time_select)) && i == 0){
		    	map.put("select", true);
		    }
	    	data.add(map);
    	}
    	
    	adapter = new AddOrderSelectTimeGridViewAdapter(this,data,
    			R.layout.item_shopping_add_order_week,
		        new String[] { "data", "week" },
		        new int[] { R.id.date, R.id.week },0,callback);
		
    	select_week.setAdapter(adapter);
    	
    	List<Map<String, Object>> data1 = new ArrayList<Map<String, Object>>();
    	for (int i=0; i<strTime.length; i++) {
	    	map = new HashMap<String, Object>();
	    	map.put("time", strTime[i]);
	    	// A time slot is marked selected when its text occurs in selectDate, which in that
	    	// case holds both a date and a time.
	    	if(selectDate.contains(strTime[i])){
	    		map.put("select", true);
	    	}else{
	    		map.put("select", false);
	    	}
	    	data1.add(map);
    	}
    	AddOrderSelectTimeGridViewAdapter adapter1 = new AddOrderSelectTimeGridViewAdapter(this,data1,R.layout.item_shopping_add_order_time,
		        new String[] { "time" },
		        new int[] { R.id.time },1,callback);
    	select_time_gvns.setAdapter(adapter1);
    }
    
    @SuppressLint("SimpleDateFormat")
	private void getDate(){
    	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Calendar c = Calendar.getInstance();
    	strDate = new String[7];
    	strWeek = new String[7];
    	// The fresh 14-element array is replaced at once by the resource array, so the number of
    	// time slots comes from R.array.time.
    	strTime = new String[14];
    	strTime=this.getResources().getStringArray(R.array.time);
        // Builds seven consecutive days starting today. The calendar moves forward one day per
        // pass, so month ends roll over correctly.
        for(int i = 0; i < strDate.length; i++){
        	Date date = c.getTime();
            String dateStr = sdf.format(date);
            int week = Integer.parseInt(String.valueOf(c.get(Calendar.DAY_OF_WEEK)));
            strDate[i]=dateStr;
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 is 0 to 6. Case 0,
            // Sunday, takes week_seven, and for example Wednesday gives 3 and week_three.
            switch (week - 1) {
				case 0:
					strWeek[i]=getResources().getString(R.string.week_seven);
					break;
				case 1:
					strWeek[i]=getResources().getString(R.string.week_one);
					break;
				case 2:
					strWeek[i]=getResources().getString(R.string.week_two);
					break;
				case 3:
					strWeek[i]=getResources().getString(R.string.week_three);
					break;
				case 4:
					strWeek[i]=getResources().getString(R.string.week_four);
					break;
				case 5:
					strWeek[i]=getResources().getString(R.string.week_five);
					break;
				case 6:
					strWeek[i]=getResources().getString(R.string.week_six);
					break;
				default:
					break;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
    
    /**
     * Receives taps from both adapters. A day tap reinstalls the week adapter with the list it is
     * given and also replaces the adapter field. A time tap ends the screen with the tapped
     * string.
     */
    public class myWeekDateTime implements AddOrderSelectTimeGridViewAdapter.weekDateTime{
		@Override
		public void ll_week_dateClick(List<Map<String, Object>> data) {
			adapter = new AddOrderSelectTimeGridViewAdapter(ShoppingAddOrderSelectTimeActivity.this,data,
	    			R.layout.item_shopping_add_order_week,
			        new String[] { "data", "week" },
			        new int[] { R.id.date, R.id.week },0,callback);
			
	    	select_week.setAdapter(adapter);
		}
		@Override
		public void ll_timeClick(final String selectDate) {
			Intent intent = getIntent();
			intent.putExtra("selectDate", selectDate);
			setResult(RESULT_OK, intent);
			finish();
		}
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = getIntent();
			intent.putExtra("selectDate", selectDate);
			setResult(RESULT_OK, intent);
			finish();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down event of a back press is handled. Repeated events go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = getIntent();
			intent.putExtra("selectDate", selectDate);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
