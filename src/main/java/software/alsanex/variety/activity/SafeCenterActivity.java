/*
 * Shows the security centre and sends each row's click to another activity. The payment-password
 * row is adjusted from the application's isSettingpwd flag. The update and forget rows share
 * GoForget, which opens SetPayPwdActivity1 with issetting true; the two phone rows open
 * UpdatePhoneActivity or UpdatePwdActivity.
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

public class SafeCenterActivity extends PublicTopActivity {

    @ViewInject(id = R.id.setting_password)
    TextView tvisFrist;

    /**
     * Both rows name GoForget in their click attribute, so either one opens the same screen with
     * issetting true.
     */
    @ViewInject(click = "GoForget", id = R.id.paymanage_rl_update)
    private RelativeLayout rlUpdate;
    @ViewInject(click = "GoForget", id = R.id.paymanage_rl_forget)
    private RelativeLayout rlForget;

    @ViewInject(click = "GoPhone", id = R.id.updata_telphone_number)
    private RelativeLayout rlPhone;

    @ViewInject(click = "goUpdataPhone", id = R.id.updata_phone_number)
    private RelativeLayout mLLUpdata_Phone;

    private boolean isSettingpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_center);
        setAllTitle(true, R.string.safe_center_tv_title, false, 0, false, 0, null);
        isSettingpwd = getMyApplication().isSettingpwd;
        // rlUpdate is hidden in both branches. The flag chooses the label text and, when false,
        // also makes rlForget visible.
        if (isSettingpwd) {
            tvisFrist.setText("忘记支付密码");
            rlUpdate.setVisibility(View.GONE);
        } else {
            tvisFrist.setText("设置支付密码");
            rlForget.setVisibility(View.VISIBLE);
            rlUpdate.setVisibility(View.GONE);
        }

    }

    /**
     * The only path here that starts SetPayPwdActivity1 with issetting false.
     */
    public void GoUpdate(View view) {
        Intent intent = new Intent(this, SetPayPwdActivity1.class);
        intent.putExtra("issetting", false);
        startActivity(intent);
    }

    public void GoForget(View view) {
        Intent intent = new Intent(this, SetPayPwdActivity1.class);
        intent.putExtra("issetting", true);
        startActivity(intent);
    }

    public void GoPhone(View view) {
        Intent intent = new Intent(this, UpdatePhoneActivity.class);
        intent.putExtra("issetting", true);
        startActivity(intent);

    }

    public void goUpdataPhone(View view) {
        Intent intent = new Intent(this, UpdatePwdActivity.class);
        startActivity(intent);
    }
}
