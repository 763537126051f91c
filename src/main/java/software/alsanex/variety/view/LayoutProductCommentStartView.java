/*
 * Creates five ImageView children in a horizontal row at construction, each with a click handler
 * bound to its 1-based position. setStartNum is the only place that stores the count and redraws,
 * turning the first startNum stars on and the rest off. Taps change nothing until
 * setOpenChange(true), so the rating starts at zero and read-only.
 */
package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five-star rating of a product comment. When change is open, tapping the n-th star sets n stars.
 */
public class LayoutProductCommentStartView extends LinearLayout {
    private static final int MAX = 5;
    private int startNum;
    private boolean openChange;

    public LayoutProductCommentStartView(Context context) {
        super(context);
        init();
    }

    public LayoutProductCommentStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            // 1-based, so tapping the first star gives one star, and a zero rating can't be set by
            // tapping.
            final int num = i + 1;
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openChange) {
                        setStartNum(num);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Gives the new, empty ImageViews their off image.
        setStartNum(0);
    }

    public void setStartNum(int startNum) {
        // Clamped to 0..5; 7 gives 5 and -2 gives 0.
        this.startNum = Math.max(0, Math.min(MAX, startNum));
        // Assumes the first five children are the stars that init added.
        for (int i = 0; i < MAX; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < this.startNum
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public int getStartNum() {
        return startNum;
    }

    public void setOpenChange(boolean openChange) {
        this.openChange = openChange;
    }
}
