// Stand-in for support-v7's GridLayoutManager (not served by any registry here): a LinearLayoutManager
// whose lines hold spanCount rows side by side.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mSpanCount = spanCount;
    }

    @Override
    int getSpanCount() {
        return mSpanCount;
    }
}
