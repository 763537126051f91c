/*
 * Shows a recharge detail screen. onCreate reads the int extra "msg1" once and uses it to choose
 * the payment-method label and whether the card message is visible. The back icon closes the
 * screen, and the submit button only shows a toast.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;

public class RechargeDetailActivity extends MyActivity {
	@ViewInject(id = R.id.rechargedetail_tv_money_value)
	private TextView tvMoney;
	@ViewInject(id = R.id.rechargedetail_tv_way)
	private TextView tvWay;
	@ViewInject(id = R.id.rechargedetail_tv_card_msg)
	private TextView tvCardMsg;
	@ViewInject(click = "GoBack", id = R.id.rechargedetail_iv_back)
	private ImageView ivBack;
	@ViewInject(click = "GoSubmit", id = R.id.rechargedetail_btn_submit)
	private Button btnSubmit;


	/**
	 * Payment-method code from the "msg1" extra. A missing extra also gives 0, so a plain start
	 * shows the wechat pay-way string.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargedetail);
		flag = getIntent().getIntExtra("msg1", 0);
		// Codes other than 0, 1 and 2 fall to default, which leaves the label and card message as
		// the layout declares them.
		switch (flag) {
		case 0:
			tvWay.setText(getString(R.string.rechargedetail_tv_payway_wechat));
			tvCardMsg.setVisibility(View.GONE);
			break;
		case 1:
			tvWay.setText(getString(R.string.rechargedetail_tv_payway_alipay));
			tvCardMsg.setVisibility(View.GONE);
			break;
		case 2:
			tvWay.setText(getString(R.string.rechargedetail_tv_payway_card));
			tvCardMsg.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	/**
	 * The click attribute of the ViewInject annotation binds this method by name, so the method
	 * name and its View parameter must match that string.
	 */
	public void GoBack(View view) {
		this.finish();
	}

	public void GoSubmit(View view) {
		toast.showToast("充值完成...");
	}

}
