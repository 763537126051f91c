// Stand-in for Android-PullToRefresh's PullToRefreshBase (not served by any registry here): a vertical
// LinearLayout that shows its refreshable view filling itself; child views declared inside it in XML go into
// that view. A vertical drag past the refreshable view's top (or bottom), as the mode allows, starts a
// refresh and calls the refresh listener; onRefreshComplete ends it. The pull-event listener hears each
// change of state. No header or footer is drawn.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Where the Android-PullToRefresh library refreshes only if the finger is lifted after pulling
 * past the full size of its header or footer, and otherwise springs back, this stub starts a
 * refresh when the finger is lifted after any vertical drag longer than the touch slop past an end
 * of the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /**
     * The library's State also has PULL_TO_REFRESH, RELEASE_TO_REFRESH, MANUAL_REFRESHING and
     * OVERSCROLLING, so here the pull-event listener hears only RESET and REFRESHING, never the
     * in-between states of a drag.
     */
    public enum State {
        RESET, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private Mode mPullMode;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // Built from this view's XML attributes (divider, fillViewport...), less what belongs to this view.
        mRefreshableView.setId(NO_ID);
        mRefreshableView.setPadding(0, 0, 0, 0);
        mRefreshableView.setVisibility(VISIBLE);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public void onRefreshComplete() {
        if (mState == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        mState = state;
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
        }
    }

    private boolean allows(Mode direction) {
        return mMode == Mode.BOTH || mMode == direction;
    }

    /** A pull starts once the finger has moved further than the touch slop past an end of the content. */
    private void checkPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mPullMode != null || mState != State.RESET || Math.abs(dy) <= mTouchSlop
                || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return;
        }
        if (dy > 0 && allows(Mode.PULL_FROM_START) && !mRefreshableView.canScrollVertically(-1)) {
            mPullMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && allows(Mode.PULL_FROM_END) && !mRefreshableView.canScrollVertically(1)) {
            mPullMode = Mode.PULL_FROM_END;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPullMode = null;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev);
                break;
        }
        return mPullMode != null;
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
                if (mPullMode != null) {
                    mCurrentMode = mPullMode;
                    mPullMode = null;
                    setState(State.REFRESHING);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    } else if (mOnRefreshListener2 != null) {
                        if (mCurrentMode == Mode.PULL_FROM_START) {
                            mOnRefreshListener2.onPullDownToRefresh(this);
                        } else {
                            mOnRefreshListener2.onPullUpToRefresh(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPullMode = null;
                break;
        }
        return true;
    }
}
