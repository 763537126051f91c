// Stand-in for the ObserveScrollView kept in the app's copy of Android-PullToRefresh (not served by any
// registry here): a ScrollView; the code uses it only as a type.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObserveScrollView extends ScrollView {
    public ObserveScrollView(Context context) {
        super(context);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
