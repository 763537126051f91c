/*
 * Keeps one list of labels and one marked index, choose, shared by drawing and touch: a touch sets
 * choose and invalidates, and onDraw paints the label at choose blue and the rest grey. Both
 * methods split the view's height into letters.size() equal slots, so a touch lands on the label
 * drawn under it.
 */
package software.alsanex.variety.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Letter index beside a sorted list: draws its letters top to bottom in equal slots (A-Z and "#"
 * until setSoure gives the list's own letters, each shown once) and, while touched, marks the
 * letter under the finger.
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<String>();
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSoure(ArrayList<String> source) {
        // LinkedHashSet drops repeats but keeps first-seen order, so letters A, A, B, # give A, B,
        // #; the new list is built from source, so later changes to source don't reach it.
        letters = new ArrayList<String>(new LinkedHashSet<String>(source));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // With a height of 540 and 27 labels each slot is 20 px, text size is min(16, 0.8 ×
        // width), and label i's baseline sits at 20i + 16.
        float slot = (float) getHeight() / letters.size();
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            canvas.drawText(letters.get(i), getWidth() / 2f, slot * i + slot * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // The y position maps to a slot as onDraw lays them out; y 275 of 540 with 27 labels gives
        // 13, the letter N. A finger dragged past the top or bottom gives an index out of range,
        // clamped to the first or last label.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // Redraws only when the finger enters another slot, not on every move.
        if (index != choose) {
            choose = index;
            invalidate();
        }
        return true;
    }
}
