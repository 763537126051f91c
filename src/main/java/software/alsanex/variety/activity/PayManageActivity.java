/*
 * Payment password screen. onCreate reads the application's isSettingpwd flag and labels the row
 * "forgot payment password" if it is set, or "set payment password" if not, and the update row is
 * hidden in both cases. Both rows are tied by ViewInject to GoForget, which opens
 * SetPayPwdActivity1 with issetting true, while GoUpdate passes false.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

/**
 * 支付管理主界面
 *
 */
public class PayManageActivity extends PublicTopActivity{
	
	@ViewInject(click="GoForget",id=R.id.paymanage_rl_forget)
	private RelativeLayout rlForget;
	
	private boolean isSettingpwd;
	@ViewInject(id=R.id.setting_password)
	TextView tvisFrist;
	@ViewInject(click="GoForget",id=R.id.paymanage_rl_update)
	private RelativeLayout rlUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymanage);
		setAllTitle(true,R.string.paymanage_tv_title, false, 0, false, 0, null);
		
		// The flag is read from the application object each time the screen is created.
		isSettingpwd = getMyApplication().isSettingpwd;
		if (isSettingpwd) { 
			tvisFrist.setText("忘记支付密码");
			rlUpdate.setVisibility(View.GONE);
		}else{
			tvisFrist.setText("设置支付密码");
			rlForget.setVisibility(View.VISIBLE);
			rlUpdate.setVisibility(View.GONE);
		}
	}

	/**
	 * 修改
	 * @param v
	 */
	public void GoUpdate(View v){
		Intent i = new Intent(this,SetPayPwdActivity1.class);
		i.putExtra("issetting", false);//修改支付密码
		startActivity(i);
	}
	
	/**
	 * 忘记密码
	 * @param v
	 */
	public void GoForget(View v){
		Intent i = new Intent(this,SetPayPwdActivity1.class);
		i.putExtra("issetting", true);//忘记支付密码
		startActivity(i);
		
	}
	
}
