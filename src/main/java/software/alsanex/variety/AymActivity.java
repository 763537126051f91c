package software.alsanex.variety;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the order screens. Their title bar is the shared one (layout_public_top): a title, a
 * back arrow and an optional text button on the right. Call initActivityTitle after setContentView.
 */
public class AymActivity extends MyActivity {

    /**
     * The default back action, which only closes the screen.
     */
    private View.OnClickListener goBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Call this after setContentView, because findViewById must find the shared title bar views.
     */
    protected void initActivityTitle(int titleResId, boolean isShowBack) {
        initActivityTitle(getString(titleResId), isShowBack);
    }

    protected void initActivityTitle(String title, boolean isShowBack) {
        initActivityTitle(title, isShowBack, goBackListener, 0, null, false);
    }

    /** The back arrow runs backListener instead of just closing the screen. */
    protected void initActivityTitle(int titleResId, boolean isShowBack, View.OnClickListener backListener) {
        initActivityTitle(getString(titleResId), isShowBack, backListener, 0, null, false);
    }

    /** Adds the text button funTextResId on the right, which runs funListener. */
    protected void initActivityTitle(int titleResId, boolean isShowBack, int funTextResId, View.OnClickListener funListener, boolean isShowFun) {
        initActivityTitle(getString(titleResId), isShowBack, goBackListener, funTextResId, funListener, isShowFun);
    }

    private void initActivityTitle(String title, boolean isShowBack, View.OnClickListener backListener, int funTextResId, View.OnClickListener funListener, boolean isShowFun) {
        ((TextView) findViewById(R.id.top_tv_title)).setText(title);
        ImageView ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        // The listener is attached even when the arrow is hidden.
        ivBack.setOnClickListener(backListener);
        // The image button on the right is always hidden. Only the text button can be shown.
        findViewById(R.id.top_iv_function).setVisibility(View.GONE);
        TextView tvFun = (TextView) findViewById(R.id.top_tv_function);
        if (isShowFun) {
            tvFun.setVisibility(View.VISIBLE);
            // funTextResId is read only when isShowFun is true, so callers pass 0 otherwise.
            tvFun.setText(funTextResId);
            tvFun.setOnClickListener(funListener);
        } else {
            tvFun.setVisibility(View.GONE);
        }
    }
}
