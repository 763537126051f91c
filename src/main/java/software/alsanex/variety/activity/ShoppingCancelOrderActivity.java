/*
 * Shows the order cancellation screen: the title text is drawn underlined and anti-aliased, and
 * the reasons from the cancel_order string array appear in a list. The list is in single-choice
 * mode, so only one reason can be checked at a time. Nothing here reads or sends the chosen
 * reason.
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

public class ShoppingCancelOrderActivity extends  AymActivity{
	@ViewInject(id = R.id.cancel_order_text)
	private TextView cancel_order_text;
	@ViewInject(id = R.id.listView1)
	private ListViewNoScroll list;
	String items[];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cancel_order);
		initActivityTitle(R.string.cancel_order, true);
		
		// setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, so anti-aliasing has to be
		// set again on the next line.
		cancel_order_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cancel_order_text.getPaint().setAntiAlias(true);
		
		items=this.getResources().getStringArray(R.array.cancel_order);
		ChoiceModeSingleAdapter adapter = new ChoiceModeSingleAdapter(ShoppingCancelOrderActivity.this, items);
		list.setAdapter(adapter);
		list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }
}
