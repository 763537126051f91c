/*
 * Shows how an order payment ended, using values from the intent. A type of 1 shows the success
 * text and any other value the failure text. The trade number is shown, along with the total
 * written to two decimals. The button opens MyOrderActivity.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

/**
 * 订单数据
 */
public class PaySuessActivity extends PublicTopActivity {

	public static final int CODE_NOT_FINISH = 0;
	public static final int CODE_FINISH = 1;

	@ViewInject(click = "clickD", id = R.id.order_look)
	private Button btnLook;// 去查看

	@ViewInject(id = R.id.order_text_top)
	private TextView tvOrderTop;
	// 第二行
	@ViewInject(id = R.id.order_statea)
	private TextView tvOrderStatue;

	@ViewInject(id = R.id.order_number)
	private TextView tvOrderNumber;
	@ViewInject(id = R.id.order_total_number)
	private TextView tvOrderTotalNumber;
	@ViewInject(id = R.id.order_text_bottom)
	private TextView tvOrderButtom;

	private int type;
	private String orderNumber;
	private double orderMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_suess);
		type = getIntent().getIntExtra("type", CODE_NOT_FINISH);
		orderNumber = getIntent().getStringExtra("orderNumber");
		orderMoney = getIntent().getDoubleExtra("orderMoney", 0.0);
		setAllTitle(true, R.string.order_text, false, 0, false, 0, null);
		// 1 is the value of CODE_FINISH, so any other type, the default 0 included, shows "支付失败".
		if (type == 1) {
			tvOrderStatue.setText("支付成功");
			tvOrderTop.setText("您的订单提交成功，");
			tvOrderButtom.setText("您可以在全部订单中进行查看");
		} else {
			tvOrderStatue.setText("支付失败");
			tvOrderTop.setText("您的订单提交成功，");
			tvOrderButtom.setText("您可以在全部订单中进行查看");
		}
		tvOrderNumber.setText("交易号：" + orderNumber);
		tvOrderButtom.setText("您可以在全部订单中进行查看");
		// The pattern always writes two decimals and at least one whole digit, with no grouping,
		// so 12.5 gives "12.50" and 0 gives "0.00".
		DecimalFormat df = new DecimalFormat("######0.00");

		tvOrderTotalNumber.setText("共计： " + getString(R.string.money_tv_sign) + df.format(orderMoney));
	}

	/**
	 * Tied to order_look by ViewInject. It opens the order list and leaves this screen open.
	 */
	public void clickD(View v) {
		Intent intent = new Intent(PaySuessActivity.this, MyOrderActivity.class);
		startActivity(intent);
	}
}
