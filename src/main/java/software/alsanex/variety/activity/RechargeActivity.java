/*
 * Lets the user pick one of three recharge methods and opens the next step for it. flag holds the
 * choice as 0 WeChat, 1 Alipay or 2 card. GoSelectWay sets it and marks only that row's icon as
 * selected, and GoSubmit branches on it. WeChat and Alipay both open RechargeDetailActivity with
 * the flag in extra msg1, while card opens RechargeByCardActivity with no extras.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;

public class RechargeActivity extends MyActivity {
    @ViewInject(id = R.id.recharge_et_money)
    private EditText etMoney;
    @ViewInject(id = R.id.recharge_iv_wechat)
    private ImageView ivWeChat;
    @ViewInject(id = R.id.recharge_iv_alipay)
    private ImageView ivAlipay;
    @ViewInject(id = R.id.recharge_iv_card)
    private ImageView ivCard;
    /**
     * The three method rows share GoSelectWay, which tells them apart by comparing the clicked
     * view with these fields.
     */
    @ViewInject(id = R.id.recharge_rl_wechat, click = "GoSelectWay")
    private RelativeLayout rlWeChat;
    @ViewInject(id = R.id.recharge_rl_alipay, click = "GoSelectWay")
    private RelativeLayout rlAlipay;
    @ViewInject(id = R.id.recharge_rl_card, click = "GoSelectWay")
    private RelativeLayout rlCard;
    
    @ViewInject(id = R.id.recharge_iv_back, click = "GoBack")
    private ImageView ivBack;
    @ViewInject(id = R.id.recharge_btn_submit, click = "GoSubmit")
    private Button btnSubmit;
    
    private int flag;//充值方式 0-微信 1-支付宝 2-刷卡
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        
        // Starts with WeChat chosen and its icon marked, the same state GoSelectWay's first branch
        // sets.
        flag = 0;
        ivWeChat.setBackgroundResource(R.drawable.select_selected);
        ivAlipay.setBackgroundResource(R.drawable.select_unselected);
        ivCard.setBackgroundResource(R.drawable.select_unselected);
    }
    
    //返回按钮
    public void GoBack(View v){
        finish();
    }
    
  //充值方式选择
    public void GoSelectWay(View v){
        // A view that matches none of the three rows leaves flag and the icons unchanged.
        if(v.equals(rlWeChat)){
            flag = 0;
            ivWeChat.setBackgroundResource(R.drawable.select_selected);
            ivAlipay.setBackgroundResource(R.drawable.select_unselected);
            ivCard.setBackgroundResource(R.drawable.select_unselected);
        }else if(v.equals(rlAlipay)){
            flag = 1;
            ivAlipay.setBackgroundResource(R.drawable.select_selected);
            ivWeChat.setBackgroundResource(R.drawable.select_unselected);
            ivCard.setBackgroundResource(R.drawable.select_unselected);
        }else if(v.equals(rlCard)){
            flag = 2;
            ivCard.setBackgroundResource(R.drawable.select_selected);
            ivWeChat.setBackgroundResource(R.drawable.select_unselected);
            ivAlipay.setBackgroundResource(R.drawable.select_unselected);
        }
    }

    //提交按钮
    public void GoSubmit(View v){
        // For 0 and 1 the same screen opens and the flag is passed as msg1, so choosing Alipay
        // sends 1. This screen stays open underneath.
        switch(flag){
        case 0:
            Intent intent = new Intent(this,RechargeDetailActivity.class);
            intent.putExtra("msg1", flag);
            startActivity(intent);
            break;
        case 1:
            Intent intent1 = new Intent(this,RechargeDetailActivity.class);
            intent1.putExtra("msg1", flag);
            startActivity(intent1);
            break;
        case 2:
            Intent intent2 = new Intent(this,RechargeByCardActivity.class);
            startActivity(intent2);
            break;
        }
    }
}
