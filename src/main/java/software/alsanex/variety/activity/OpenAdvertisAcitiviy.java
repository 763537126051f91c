/*
 * Shows an opening advert for four seconds, then moves on to MainActivity. The image URL comes
 * from the msg1 extra: an empty or missing value hides the image, and a failed load shows start_bg
 * instead. The countdown ending, a tap on the skip label and the back key each start MainActivity
 * and finish this screen. The latter two cancel the timer first.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

public class OpenAdvertisAcitiviy extends PublicTopActivity {
    private static final int TAG_MALL_PAGEO = 1;
    @InjectView(R.id.open_advertis)
    ImageView openAdvertis;
    @InjectView(R.id.tv_time)
    TextView tvTime;

    /**
     * Ticks once a second with the remaining milliseconds; integer division truncates, so 2600 ms
     * left shows 2 in the label.
     */
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long l) {
            tvTime.setText("跳过(" + (l / 1000) + ")");
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(OpenAdvertisAcitiviy.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_advertis_acitiviy);
        ButterKnife.inject(this);
        String msg = getIntent().getStringExtra("msg1");
        if (TextUtils.isEmpty(msg)) {
            openAdvertis.setVisibility(View.GONE);
        } else {
            //图片
            openAdvertis.setVisibility(View.VISIBLE);
            Picasso.with(this).load(msg).error(R.drawable.start_bg).into(openAdvertis);
        }
        // The skip label and the timer can both start MainActivity; the skip cancels the timer.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                Intent intent = new Intent(OpenAdvertisAcitiviy.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        timer.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // start runs the full four seconds again, so coming back after onStop restarts the
        // countdown rather than resuming it.
        timer.start();
    }

    @Override
    protected void onStop() {
        timer.cancel();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to MainActivity instead of the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            timer.cancel();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
