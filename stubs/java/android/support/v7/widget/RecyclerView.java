// Stand-in for support-v7's RecyclerView (not served by any registry here): binds every row of its adapter
// and lays the rows out one after another along the layout manager's orientation (a grid puts spanCount
// rows side by side), with the item decorations' offsets; drags and flings scroll them, and the scroll
// listeners hear each scroll and each change of scroll state. notifyDataSetChanged binds the rows again.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Scrolls by moving the view's own scroll position with scrollTo. The support library's
 * RecyclerView instead keeps getScrollX and getScrollY at zero and shifts its children. So here
 * onScrollChanged reports each step, and child positions stay in content coordinates.
 */
public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> mRecyclerViews = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Each attached list rebinds all its rows synchronously inside this call. The
            // library's version only marks the data as changed and requests a layout, and the rows
            // are rebound during that layout pass.
            for (RecyclerView recyclerView : new ArrayList<RecyclerView>(mRecyclerViews)) {
                recyclerView.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;
        int mPosition;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        abstract boolean isVertical();

        int getSpanCount() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private final List<ItemDecoration> mItemDecorations = new ArrayList<ItemDecoration>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private OnScrollListener mScrollListener;
    private final State mState = new State();
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mContentLength;
    private int mPendingPosition = -1;
    private int mPendingOffset;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;
    private boolean mRowsUnmeasured;

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollToOffset(isVertical() ? mScroller.getCurrY() : mScroller.getCurrX());
                postOnAnimation(this);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        mHolders.clear();
        // The adapter's onCreateViewHolder and onBindViewHolder run right here, inside setAdapter.
        // The library's RecyclerView only requests a layout and creates and binds holders during
        // the layout pass.
        bindRows();
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return -1;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : mContentLength;
    }

    @Override
    public int computeVerticalScrollRange() {
        return isVertical() ? mContentLength : super.computeVerticalScrollRange();
    }

    /** Creates or reuses a holder of the right view type for every position and binds it. */
    @SuppressWarnings("unchecked")
    void bindRows() {
        Map<Integer, LinkedList<ViewHolder>> pool = new HashMap<Integer, LinkedList<ViewHolder>>();
        for (ViewHolder holder : mHolders) {
            if (!pool.containsKey(holder.mItemViewType)) {
                pool.put(holder.mItemViewType, new LinkedList<ViewHolder>());
            }
            pool.get(holder.mItemViewType).add(holder);
        }
        mHolders.clear();
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = mAdapter.getItemViewType(position);
            LinkedList<ViewHolder> free = pool.get(type);
            ViewHolder holder = free == null || free.isEmpty() ? null : free.removeFirst();
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addView(holder.itemView);
        }
        mRowsUnmeasured = true;
    }

    boolean isVertical() {
        return mLayout == null || mLayout.isVertical();
    }

    private int spanCount() {
        return mLayout == null ? 1 : Math.max(1, mLayout.getSpanCount());
    }

    private int mainSize() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        mRowsUnmeasured = false;
        boolean vertical = isVertical();
        int span = spanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell,
                crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED
                        : crossMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        int mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int content = 0, line = 0, crossContent = 0;
        Rect insets = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.mDecorInsets.setEmpty();
            for (ItemDecoration decor : mItemDecorations) {
                insets.setEmpty();
                decor.getItemOffsets(insets, child, this, mState);
                lp.mDecorInsets.left += insets.left;
                lp.mDecorInsets.top += insets.top;
                lp.mDecorInsets.right += insets.right;
                lp.mDecorInsets.bottom += insets.bottom;
            }
            int horizontal = lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right;
            int verticalUsed = lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom;
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, horizontal, lp.width),
                        getChildMeasureSpec(mainSpec, verticalUsed, lp.height));
                line = Math.max(line, child.getMeasuredHeight() + verticalUsed);
                crossContent = Math.max(crossContent, (child.getMeasuredWidth() + horizontal) * span);
            } else {
                child.measure(getChildMeasureSpec(mainSpec, horizontal, lp.width),
                        getChildMeasureSpec(cellSpec, verticalUsed, lp.height));
                line = Math.max(line, child.getMeasuredWidth() + horizontal);
                crossContent = Math.max(crossContent, (child.getMeasuredHeight() + verticalUsed) * span);
            }
            if (i % span == span - 1 || i == getChildCount() - 1) {
                content += line;
                line = 0;
            }
        }
        mContentLength = content;
        if (vertical) {
            setMeasuredDimension(resolveSize(crossContent + crossPadding, widthSpec),
                    resolveSize(content + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(resolveSize(content + getPaddingLeft() + getPaddingRight(), widthSpec),
                    resolveSize(crossContent + crossPadding, heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mRowsUnmeasured) {
            // Rows bound during a layout pass (an adapter set from another list's scroll listener)
            // missed that pass's measure; like the real one, the rows are measured as they are laid out.
            onMeasure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        boolean vertical = isVertical();
        int span = spanCount();
        int cell = (vertical ? r - l - getPaddingLeft() - getPaddingRight()
                : b - t - getPaddingTop() - getPaddingBottom()) / span;
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cross = (vertical ? getPaddingLeft() : getPaddingTop()) + (i % span) * cell;
            int left = (vertical ? cross : main) + lp.leftMargin + lp.mDecorInsets.left;
            int top = (vertical ? main : cross) + lp.topMargin + lp.mDecorInsets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            line = Math.max(line, vertical
                    ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right);
            if (i % span == span - 1) {
                main += line;
                line = 0;
            }
        }
        if (mPendingPosition >= 0) {
            applyPendingScroll();
        } else {
            scrollToOffset(vertical ? getScrollY() : getScrollX());
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    /** Scrolls so that the row at position starts offset pixels after the padding (LinearLayoutManager). */
    void scrollToPositionWithOffset(int position, int offset) {
        mPendingPosition = position;
        mPendingOffset = offset;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    private void applyPendingScroll() {
        int position = mPendingPosition;
        mPendingPosition = -1;
        if (position < getChildCount()) {
            View child = getChildAt(position);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int start = isVertical() ? child.getTop() - lp.topMargin - lp.mDecorInsets.top - getPaddingTop()
                    : child.getLeft() - lp.leftMargin - lp.mDecorInsets.left - getPaddingLeft();
            scrollToOffset(start - mPendingOffset);
        }
    }

    /** The last row that shows at least in part (LinearLayoutManager). */
    int findLastVisibleItemPosition() {
        int start = isVertical() ? getScrollY() : getScrollX();
        int end = start + (isVertical() ? getHeight() : getWidth());
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int childStart = isVertical() ? child.getTop() : child.getLeft();
            int childEnd = isVertical() ? child.getBottom() : child.getRight();
            if (childStart < end && childEnd > start) {
                return getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    private void scrollToOffset(int offset) {
        int max = Math.max(0, mContentLength - mainSize());
        offset = Math.max(0, Math.min(offset, max));
        if (isVertical()) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, l - oldl, t - oldt);
        }
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, state);
        }
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = mLastY = ev.getY();
            mDragging = false;
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
                removeCallbacks(mFlingRunnable);
                setScrollState(SCROLL_STATE_IDLE);
            }
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.clear();
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Starts a drag once the finger has moved along the scroll direction further than the touch slop. */
    private void checkDrag(MotionEvent ev) {
        float along = isVertical() ? ev.getY() - mDownY : ev.getX() - mDownX;
        float across = isVertical() ? ev.getX() - mDownX : ev.getY() - mDownY;
        // A drag starts only when the content is longer than the viewport. The library's
        // LinearLayoutManager reports that it can scroll along its orientation whatever the
        // content length. There, a drag past the touch slop still enters SCROLL_STATE_DRAGGING and
        // tells the scroll listeners even when every row fits.
        if (!mDragging && Math.abs(along) > mTouchSlop && Math.abs(along) > Math.abs(across)
                && mContentLength > mainSize()) {
            mDragging = true;
            mLastX = ev.getX();
            mLastY = ev.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (mDragging) {
                    scrollToOffset(isVertical() ? getScrollY() + (int) (mLastY - ev.getY())
                            : getScrollX() + (int) (mLastX - ev.getX()));
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) (isVertical() ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity());
                    int max = Math.max(0, mContentLength - mainSize());
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                        if (isVertical()) {
                            mScroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, max);
                        } else {
                            mScroller.fling(getScrollX(), 0, -velocity, 0, 0, max, 0, 0);
                        }
                        setScrollState(SCROLL_STATE_SETTLING);
                        postOnAnimation(mFlingRunnable);
                    } else {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }
}
