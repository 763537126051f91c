package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The feed list of the home and show pages: a list as tall as all its rows.
 */
public class MyHomeListView extends ListViewNoScroll {

    /**
     * Constructors only; measuring every row comes from ListViewNoScroll.
     */
    public MyHomeListView(Context context) {
        super(context);
    }

    public MyHomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHomeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
