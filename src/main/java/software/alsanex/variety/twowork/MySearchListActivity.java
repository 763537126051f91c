/*
 * Inflates the activity_my_search_list layout and does nothing else; the public KEY constants hold
 * the distinct codes 51, 52 and 53.
 */
package software.alsanex.variety.twowork;

import android.app.Activity;
import android.os.Bundle;

import software.alsanex.variety.R;

public class MySearchListActivity extends Activity{
	
	public static final int KEY_FRIENDS = 51;
	
	public static final int KEY_KEHU = 52;
	
	public static final int KEY_FUN = 53;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_search_list);
	}
	
	
}
