/*
 * Keeps a close icon as the right compound drawable while the box holds text. init sizes the icon
 * to 1.2 times the text size, and a TextWatcher toggles it on every change while keeping the other
 * three compound drawables. onTouchEvent treats a finger lift over the icon's strip at the right
 * edge as a clear, and the watcher then hides the icon.
 */
package software.alsanex.variety.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box with a clear mark at its right end while it holds text; tapping the mark empties it.
 */
public class SearchEditText extends EditText {
    private Drawable clearDrawable;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws nothing without bounds. A 40px text size gives a 48x48 icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Covers text set from XML by the super constructor, which runs before the watcher is
        // added.
        showClear(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the lift. The hit strip is x ≥ width − paddingRight − icon width; with
        // width 600, padding 20 and icon 48, that is x ≥ 532, at any height.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            // Consumed, so the tap on the icon does not also move the cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
