/*
 * Shows a detail screen whose two text views display the "msg1" and "msg2" strings passed in the
 * launching intent.
 */
package software.alsanex.variety.twowork;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

/**
 * 淘社助手详情页
 * <p/>
 */
public class TaoSheMessageActivity extends PublicTopActivity {
    @InjectView(R.id.dsd)
    TextView dsd;
    @InjectView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_she_message);
        // Must follow setContentView, since injection looks the views up in the layout just set.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.taoshe_message, false, 0, false, 0, null);
        String msg1 = getIntent().getStringExtra("msg1");
        String msg2 = getIntent().getStringExtra("msg2");
        // A missing extra gives null, which setText shows as empty text.
        dsd.setText(msg1);
        tvTime.setText(msg2);
    }
}
