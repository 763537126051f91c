// Stand-in for support-v4's ViewPager (the served r7 one lacks addOnPageChangeListener and PageTransformer):
// works with r7's PagerAdapter and FragmentPagerAdapter; lays out the current page and the pages kept
// around it side by side at the pager's size, scrolled to the current item; a horizontal drag moves the
// pages, and a fling or a drag past a third of a page changes the page.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {
    /**
     * Only idle and dragging are ever reported. The support library's ViewPager also has a
     * settling state (2) during animated scrolls, which this stub never enters.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private final List<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mPageMargin;
    private PageTransformer mPageTransformer;
    private OnPageChangeListener mOnPageChangeListener;
    private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the page is jumped to at once. The support library's ViewPager
     * scrolls there with an animation when smoothScroll is true and the pager has been laid out.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        // The support library returns early when the item is already current and pages exist. This
        // stub re-populates and re-scrolls anyway, and fires onPageSelected only on a real change.
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        scrollToCurrent();
        if (changed) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                l.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    /**
     * reverseDrawingOrder is ignored here. The support library uses it to draw the pages in
     * reverse child order.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mPageTransformer = transformer;
        transformPages();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    /** Instantiates the pages within the offscreen limit of the current one and destroys the rest. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = (int) Math.min((long) count - 1, (long) mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < first || ii.position > last) {
                mAdapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = mAdapter.instantiateItem(this, position);
                mItems.add(ii);
            }
        }
        ItemInfo current = infoForPosition(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPosition = mAdapter.getItemPosition(ii.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED && ii.position < count) {
                continue;
            }
            if (newPosition == PagerAdapter.POSITION_NONE || newPosition >= count
                    || newPosition == PagerAdapter.POSITION_UNCHANGED) {
                mAdapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            } else {
                ii.position = newPosition;
            }
        }
        mAdapter.finishUpdate(this);
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Every page here is the pager's full width plus the margin. The support library scales each
     * page by the adapter's getPageWidth.
     */
    private int pageWidth() {
        return getWidth() + mPageMargin;
    }

    private void scrollToCurrent() {
        scrollTo(mCurItem * pageWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is ignored in this stub. The support library sizes pages to the space inside the
        // pager's padding.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            if (ii != null) {
                int left = ii.position * (width + mPageMargin);
                child.layout(left, 0, left + width, b - t);
            }
        }
        if (!mDragging) {
            scrollToCurrent();
        }
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int pageWidth = pageWidth();
        if (getWidth() > 0) {
            int position = l / pageWidth;
            int offsetPixels = l - position * pageWidth;
            float offset = offsetPixels / (float) pageWidth;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }
        transformPages();
    }

    private void transformPages() {
        if (mPageTransformer == null || getWidth() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mPageTransformer.transformPage(child, (child.getLeft() - getScrollX()) / (float) getWidth());
        }
    }

    private void setScrollState(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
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

    /** Starts a drag once the finger has moved sideways further than the touch slop. */
    private void checkDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mDragging && mAdapter != null && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            mLastX = ev.getX();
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
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (mDragging) {
                    long pageWidth = pageWidth();
                    long min = Math.max(0, mCurItem - 1) * pageWidth;
                    long max = Math.min((long) mAdapter.getCount() - 1, (long) mCurItem + 1) * pageWidth;
                    long x = (long) (getScrollX() + mLastX - ev.getX());
                    scrollTo((int) Math.max(min, Math.min(max, x)), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    int direction = 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float velocity = mVelocityTracker.getXVelocity();
                        float dx = ev.getX() - mDownX;
                        // A fling here needs only a speed above the minimum. The support library
                        // also requires the drag to exceed a minimum fling distance.
                        if (Math.abs(velocity) > mMinFlingVelocity) {
                            direction = velocity < 0 ? 1 : -1;
                        } else if (Math.abs(dx) > getWidth() / 3f) {
                            direction = dx < 0 ? 1 : -1;
                        }
                    }
                    mDragging = false;
                    setCurrentItem(mCurItem + direction);
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
        }
        return true;
    }
}
