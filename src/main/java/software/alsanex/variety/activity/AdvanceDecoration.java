/*
 * getItemOffsets reserves size pixels after every item, and onDraw paints a rectangle into that
 * gap for each child currently laid out. Any orientation value other than VERTICAL gets the
 * horizontal layout.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 dp grey divider after each item of a RecyclerView: below it for a vertical list
 * (LinearLayoutManager.VERTICAL), to its right for a horizontal one.
 */
public class AdvanceDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public AdvanceDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // One dp truncated to whole pixels, with a floor of 1: density 2.75 gives 2, and density
        // 0.75 gives 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space below the item, where onDraw paints starting at the child's bottom edge.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, and the last one also gets a divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills the reserved gap below the child, spanning the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
