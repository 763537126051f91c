// Stand-in for the PullToRefreshSpeceScrollView kept in the app's copy of Android-PullToRefresh (not served
// by any registry here): the pull-to-refresh stand-in wrapping an ObserveScrollView, which holds the child
// declared inside it in XML.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshSpeceScrollView extends PullToRefreshBase<ObserveScrollView> {
    public PullToRefreshSpeceScrollView(Context context) {
        super(context);
    }

    public PullToRefreshSpeceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObserveScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObserveScrollView(context, attrs);
    }
}
