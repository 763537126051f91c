/*
 * Shows the order complaint screen: a list filled from the complaints_order string array in
 * single-choice mode, so only one reason can be checked. The title uses the cancel_order string,
 * and the text above the list is drawn underlined and anti-aliased. Nothing here reads or sends
 * the chosen item.
 */
package software.alsanex.variety.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.AymActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ChoiceModeSingleAdapter;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 订单投诉
 */
public class ShoppingOrderComplaintsActivity extends AymActivity {
	@ViewInject(id = R.id.cancel_order_text)
	private TextView cancel_order_text;
	@ViewInject(id = R.id.listView1)
	private ListViewNoScroll list;
	String items[];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order_complaints);
		initActivityTitle(R.string.cancel_order, true);
		
		// setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, so anti-aliasing is turned
		// back on right after it.
		cancel_order_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cancel_order_text.getPaint().setAntiAlias(true);
		
		items=this.getResources().getStringArray(R.array.complaints_order);
		ChoiceModeSingleAdapter adapter = new ChoiceModeSingleAdapter(ShoppingOrderComplaintsActivity.this, items);
		list.setAdapter(adapter);
		list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }
}
