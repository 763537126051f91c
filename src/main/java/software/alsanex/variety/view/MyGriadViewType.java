package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture grid inside a feed row: a grid as tall as all its rows.
 */
public class MyGriadViewType extends GridViewNoScroll {

    /**
     * Constructors only; the full-height measuring comes from GridViewNoScroll.
     */
    public MyGriadViewType(Context context) {
        super(context);
    }

    public MyGriadViewType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGriadViewType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
