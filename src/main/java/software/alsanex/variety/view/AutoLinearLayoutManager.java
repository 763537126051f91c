package software.alsanex.variety.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of the lucky-draw lists, which sit in a scroll view and show all their rows.
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    /**
     * Adds nothing to LinearLayoutManager; orientation is its default, vertical.
     */
    public AutoLinearLayoutManager(Context context) {
        super(context);
    }
}
