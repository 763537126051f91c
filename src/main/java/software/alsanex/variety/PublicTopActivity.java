/*
 * Base screen for the app's activities: it fixes portrait orientation with no title bar, reports
 * pause and resume to Umeng analytics, fills a shared top bar and fades the window behind popups.
 * Subclasses call setContentView after super.onCreate and only then setAllTitle, which looks up
 * the top bar views in that layout. setWindowAlpa(true) and setWindowAlpa(false) are meant to be
 * paired around a popup's show and dismiss.
 */
package software.alsanex.variety;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class PublicTopActivity extends MyActivity {

    public PublicTopActivity() {
    }

    protected TextView tvFun, tvTitle;
    public ImageView ivBack, ivFun;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the feature is set before any subclass calls
        // setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shared by the back button; finishing this activity returns to the previous screen.
     */
    private View.OnClickListener goBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PublicTopActivity.this.finish();
        }
    };

    /**
     * The current layout must contain top_iv_back, top_iv_function, top_tv_title and
     * top_tv_function, or the lookups return null and the calls below fail. A title id of 0 keeps
     * the layout's own text, and funIvId and funTvId are read only when their flag is true; for
     * example (true, R.string.guanyu, false, 0, false, 0, null) shows only the back arrow and the
     * title. One listener serves both the icon and the text action.
     */
    protected void setAllTitle(boolean isShowBack, int stringTitleId, boolean isShowFunIv, int funIvId, boolean isShowFunTv, int funTvId, View.OnClickListener funClickListener) {
        ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivFun = (ImageView) findViewById(R.id.top_iv_function);
        tvTitle = (TextView) findViewById(R.id.top_tv_title);
        tvFun = (TextView) findViewById(R.id.top_tv_function);
        if (isShowBack) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(goBackListener);
        } else {
            ivBack.setVisibility(View.GONE);
        }
        if (stringTitleId != 0) {
            tvTitle.setText(getString(stringTitleId));
        }

        if (isShowFunIv) {
            ivFun.setVisibility(View.VISIBLE);
            ivFun.setBackgroundResource(funIvId);
            ivFun.setOnClickListener(funClickListener);
        } else {
            ivFun.setVisibility(View.GONE);
        }

        if (isShowFunTv) {
            tvFun.setVisibility(View.VISIBLE);
            tvFun.setText(getString(funTvId));
            tvFun.setOnClickListener(funClickListener);
        } else {
            tvFun.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Fades the window alpha over 400 ms, from 1 to 0.5 when isopen is true and from 0.5 back to 1
     * when false; each frame writes the new alpha into the layout params fetched once and sets
     * them on the window again. Below API 11 nothing happens.
     */
    @SuppressLint("NewApi")
    public void setWindowAlpa(final boolean isopen) {
        if (Build.VERSION.SDK_INT >= 11) {//版本号不低于11
            final Window window = getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            if (isopen) {
                animator = ValueAnimator.ofFloat(1f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1f);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue();
                    lp.alpha = alpha;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }


}
