/*
 * Card recharge step: submit opens RechargeDetailActivity with msg1 set to 2, the value
 * RechargeActivity uses for card. It then finishes, so going back from the detail screen skips
 * this one.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;

public class RechargeByCardActivity extends MyActivity {
    @ViewInject(id = R.id.rechargebycard_et_cardnumber)
    private EditText etCardNumber;
    @ViewInject(id = R.id.rechargebycard_et_pwd)
    private EditText etPwdNumber;
    
    @ViewInject(id = R.id.rechargebycard_iv_back, click = "GoBack")
    private ImageView ivBack;
    @ViewInject(id = R.id.rechargebycard_btn_submit, click = "GoSubmit")
    private Button btnSubmit;
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargebycard);
    }
    
    //返回按钮
    public void GoBack(View v){
        // Bound to the back image through its click attribute.
        finish();
    }
    
    //提交按钮
    public void GoSubmit(View v){
        Intent intent = new Intent(this,RechargeDetailActivity.class);
        intent.putExtra("msg1", 2);
        startActivity(intent);
        finish();
    }
}
