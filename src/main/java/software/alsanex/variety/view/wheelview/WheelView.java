/*
 * Shows the adapter's items as a column of visibleItems child views, rebuilt from scratch whenever
 * the current item, adapter, row count or cyclic flag changes; each step replaces every row rather
 * than scrolling smoothly. The current item sits in row visibleItems / 2, and rows that fall
 * outside the item range show the adapter's empty item unless cyclic wraps their index. Every
 * touch is taken from the children, and vertical drags become whole-row steps through
 * setCurrentItem, which notifies the change listeners. dispatchDraw paints the shadows and the two
 * selection lines over the rows, using a row height of getHeight() / visibleItems.
 */
package software.alsanex.variety.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.view.wheelview.adapter.WheelViewAdapter;

/**
 * Vertical wheel picker: shows visibleItems items of its adapter with the current one in the
 * middle row, between two lines, the rows above and below fading into the shadow colours. Dragging
 * moves the current item one row per row dragged; a tap on a row makes that item current. Changes
 * go to the OnWheelChangedListeners.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int currentItem;
    /**
     * Number of rows shown; an odd count keeps the current item exactly in the middle, so 5 gives
     * two rows above it and two below.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Gradient stops from each edge toward the middle, drawn over the rows outside the selected
     * band.
     */
    private int[] shadowColors = {0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint linePaint = new Paint();
    private final int touchSlop;
    /**
     * downY is where the touch began and decides whether it counts as a drag; lastY moves by one
     * row height per step taken, so any movement short of a full row carries over to the next
     * event.
     */
    private float downY, lastY;
    /**
     * Set once the finger has moved past the slop; an UP while it is still false is treated as a
     * tap.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        // The lines are one density-independent pixel wide.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        // Clamps the current item into the new adapter's range, falling back to 0 for an empty
        // adapter; the listeners are not told of this change.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    /** Colours of the shadow from the top (and bottom) edge towards the middle. */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index current (wrapped round when cyclic; ignored when out of range otherwise). */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo maps negative values into range: with 10 items, -1 becomes 9 and
            // 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before the listeners run, so the new item is already on screen when
            // they are called.
            rebuild();
            // The loop runs over a copy, so a listener can add another listener during its
            // callback without breaking the iteration.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void rebuild() {
        // Every row is discarded and a new view is requested each time, with a null convertView,
        // so no view is reused.
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            // With 5 rows and current item 3, the rows show items 1 to 5; with current item 0, the
            // first two indexes are negative and show empty items unless cyclic.
            int index = currentItem + row - half;
            if (cyclic) {
                index = ((index % count) + count) % count;
            }
            addView(index >= 0 && index < count ? adapter.getItem(index, null, this) : adapter.getEmptyItem(null, this),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private float rowHeight() {
        // The height is split evenly among the rows; this gives 0 before layout or when there are
        // no rows, which the drawing and touch code treat as nothing to do.
        return visibleItems == 0 ? 0 : (float) getHeight() / visibleItems;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the shadows and lines on top of the rows.
        super.dispatchDraw(canvas);
        int rowHeight = (int) rowHeight();
        if (rowHeight == 0) {
            return;
        }
        int half = visibleItems / 2;
        // y of the upper line: with 5 rows of 40 px, half is 2 and the selected band runs from 80
        // to 120.
        int top = rowHeight * half;
        // The drawables are created on every draw, so colours set by setShadowColor take effect at
        // the next invalidate.
        GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        topShadow.setBounds(0, 0, getWidth(), top);
        topShadow.draw(canvas);
        GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        bottomShadow.setBounds(0, top + rowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every event is taken here, the children never receive touches; taps are resolved
        // from the y coordinate instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for DOWN means no further events of this gesture arrive here.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        float rowHeight = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                scrolling = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                }
                // Dragging down shows earlier items, one step back per full row moved; with 40 px
                // rows, a 90 px move down steps twice and leaves 10 px pending in lastY.
                while (rowHeight > 0 && event.getY() - lastY >= rowHeight) {
                    // At the start of a non-cyclic list, setCurrentItem ignores the step but lastY
                    // still advances, so the extra finger travel is dropped.
                    setCurrentItem(currentItem - 1);
                    lastY += rowHeight;
                }
                while (rowHeight > 0 && lastY - event.getY() >= rowHeight) {
                    setCurrentItem(currentItem + 1);
                    lastY -= rowHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap picks the row under the finger: with 5 rows of 40 px, y = 130 is row 3,
                // one below the middle, so current item 4 becomes 5.
                if (!scrolling && rowHeight > 0) {
                    performClick();
                    int index = currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2;
                    if (cyclic) {
                        index = ((index % itemsCount()) + itemsCount()) % itemsCount();
                    }
                    // On a non-cyclic wheel, a tap on an empty row beyond either end changes
                    // nothing.
                    if (index >= 0 && index < itemsCount()) {
                        setCurrentItem(index);
                    }
                }
                return true;
        }
        return true;
    }
}
