package software.alsanex.variety.wxapi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import software.alsanex.variety.activity.AdvanceDecoration;

/**
 * The divider between the replies of RelpyMyActivity's vertical list.
 */
public class RelpyDividerItemDecoration extends AdvanceDecoration {

    public RelpyDividerItemDecoration(Context context) {
        // Vertical, to match the vertical list it divides.
        super(context, LinearLayoutManager.VERTICAL);
    }
}
