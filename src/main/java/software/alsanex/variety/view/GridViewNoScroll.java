package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid as tall as all its rows, for use inside a scrolling parent (aym's GridViewNoScroll).
 */
public class GridViewNoScroll extends aym.view.gridview.GridViewNoScroll {

    /**
     * All three constructors pass through so the grid can be built in code or from a layout, with
     * or without a style.
     */
    public GridViewNoScroll(Context context) {
        super(context);
    }

    public GridViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewNoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
