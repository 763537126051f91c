/*
 * Shows the outcome of a payment: the boolean "msg1" picks success or failure text and image,
 * while "msg3" and "msg2" fill the way and amount labels. The done button opens MainActivity and
 * switches its view.
 */
package software.alsanex.variety.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

public class TopSuccessActivity extends PublicTopActivity {
    @InjectView(R.id.top_up_image)
    ImageView topUpImage;
    @InjectView(R.id.top_uo_statue)
    TextView topUoStatue;
    @InjectView(R.id.tv_top_way)
    TextView tvTopWay;
    @InjectView(R.id.tv_top_number)
    TextView tvTopNumber;
    @InjectView(R.id.is_over)
    Button isOver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_success);
        setAllTitle(false, R.string.top_over, false, 0, false, 0, null);
        ButterKnife.inject(this);
        boolean msg1        = getIntent().getBooleanExtra("msg1",false);
        // Without this extra the amount defaults to zero and the label reads "0.0".
        double msg2 = getIntent().getDoubleExtra("msg2",0.00);
        String msg3   = getIntent().getStringExtra("msg3");

        if(msg1){
            topUoStatue.setText("支付成功");
            topUpImage.setImageResource(R.drawable.success);
        }else{
            topUoStatue.setText("支付失败");
            topUpImage.setImageResource(R.drawable.failure);

        }

        tvTopWay.setText(msg3);
        // Concatenation uses Double.toString, so 12.5 shows as "12.5" and 10 as "10.0", with no
        // fixed two decimals.
        tvTopNumber.setText(msg2+"");
    }

    @OnClick(R.id.is_over)
    public void onClick() {
        Intent inte = new Intent(this, MainActivity.class);
        startActivity(inte);
        // Asks the main screen held by the application to switch to index 4; this screen itself is
        // not finished.
        getMyApplication().getMain().switchView(4);
    }
}
