// Stand-in for aspsine's SwipeToLoadLayout (not served by any registry here): a FrameLayout showing the
// children declared inside it in XML (the scrolling target, e.g. a ScrollView or RecyclerView, as a direct
// child). A downward drag while the target is at its top refreshes, an upward drag while it is at its bottom
// loads more; setRefreshing(true) refreshes as well. Each calls its listener once, until
// setRefreshing(false) or setLoadingMore(false) ends it. No header or footer is drawn.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING_MORE = 2;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mStatus = IDLE;
    private int mPull = IDLE;
    private final int mTouchSlop;
    private float mDownX, mDownY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            start(REFRESHING);
        } else if (mStatus == REFRESHING) {
            mStatus = IDLE;
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            start(LOADING_MORE);
        } else if (mStatus == LOADING_MORE) {
            mStatus = IDLE;
        }
    }

    private void start(int status) {
        if (mStatus != IDLE) {
            return;
        }
        if (status == REFRESHING && mRefreshListener != null) {
            mStatus = status;
            mRefreshListener.onRefresh();
        } else if (status == LOADING_MORE && mLoadMoreListener != null) {
            mStatus = status;
            mLoadMoreListener.onLoadMore();
        }
    }

    private boolean canTargetScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    /** A pull starts once the finger has moved further than the touch slop past an end of the target. */
    private void checkPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mPull != IDLE || mStatus != IDLE || Math.abs(dy) <= mTouchSlop
                || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return;
        }
        if (dy > 0 && mRefreshListener != null && !canTargetScroll(-1)) {
            mPull = REFRESHING;
        } else if (dy < 0 && mLoadMoreListener != null && !canTargetScroll(1)) {
            mPull = LOADING_MORE;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPull = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev);
                break;
        }
        return mPull != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev);
                break;
            case MotionEvent.ACTION_UP:
                int pull = mPull;
                mPull = IDLE;
                if (pull != IDLE) {
                    start(pull);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = IDLE;
                break;
        }
        return true;
    }
}
