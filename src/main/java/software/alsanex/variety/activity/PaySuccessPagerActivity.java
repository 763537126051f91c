/*
 * Order result page that loads its layout and sets the order title. It keeps the type, orderNumber
 * and orderMoney extras, with CODE_NOT_FINISH and 0 used when the extras are missing.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

public class PaySuccessPagerActivity extends PublicTopActivity {

	private int type;

	/**
	 * Values expected in the "type" extra, and CODE_NOT_FINISH is used when it is missing.
	 */
	public static final int CODE_NOT_FINISH = 0;
	public static final int CODE_FINISH = 1;
	private String orderNumber;
	private double orderMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success_pager);
		type = getIntent().getIntExtra("type", CODE_NOT_FINISH);
		orderNumber = getIntent().getStringExtra("orderNumber");
		orderMoney = getIntent().getDoubleExtra("orderMoney", 0);
		setAllTitle(true, R.string.order_text, false, 0, false, 0, null);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void clickD(View v) {

	}
}
