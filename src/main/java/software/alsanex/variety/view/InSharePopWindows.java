package software.alsanex.variety.view;

import android.app.Activity;
import android.view.View;

/**
 * The share sheet of the old invite screen: SharePopWindows without its second row.
 */
public class InSharePopWindows extends SharePopWindows {

    public InSharePopWindows(Activity context, View.OnClickListener itemsOnClick) {
        // false leaves out the second row of SharePopWindows.
        super(context, itemsOnClick, false);
    }
}
