/*
 * The adapter supplies the child views, and the observer rebuilds them whenever its data changes.
 * onMeasure and onLayout run the same left-to-right walk over the children and wrap at the same
 * point, so the tags are placed where the measured size allowed for them. One gap is used both
 * between tags on a line and between lines.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Tag cloud: shows one view per adapter row, left to right, starting a new line when the next tag
 * does not fit; rebuilt when the adapter's data changes. Hidden (GONE) tags take no space.
 */
public class TagCloudLayout extends ViewGroup {
    private BaseAdapter adapter;
    /**
     * The gap is 8dp in pixels; at density 2 that is 16px.
     */
    private final int gap;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the old adapter keeps its later changes from rebuilding this layout after
        // it has been replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null, since the observer is registered on it without a check.
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    private void fillViews() {
        // Every rebuild drops all children and asks for fresh views with a null convertView, so no
        // tag view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width gives no edge to wrap at, so every tag goes on one line and the
        // measured width becomes what they use.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Requiring x past the left padding keeps a tag wider than the line on a line of its
            // own, rather than wrapping before it. For example, with no padding, maxRight 300 and
            // gap 8, a 120-wide tag leaves x at 128; a 200-wide tag then overflows (328 > 300) and
            // starts a new line.
            if (bounded && x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += w + gap;
            // Subtracting the gap drops the spacing added after the last tag on the line.
            usedWidth = Math.max(usedWidth, x - gap);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(bounded ? width : usedWidth + getPaddingRight(),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This test must stay in step with the one in onMeasure, or tags could land below the
            // measured height.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
