/*
 * Turns each adapter row into a MenuRow whose button strip sits just past its right edge, so
 * opening a row means scrolling its content left by the strip's total width. The list wraps the
 * caller's adapter in MenuAdapter, which asks the creator for a menu only when it has no recycled
 * MenuRow to reuse. dispatchTouchEvent follows one row per gesture (touchRow), and open and close
 * keep openRow pointing at the single row scrolled away from zero. A sideways drag past the touch
 * slop takes the gesture away from the list, and the release leaves the row fully open or fully
 * shut.
 */
package software.alsanex.variety.view.slidedelete;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A list whose rows slide open to a menu of buttons (built by the SwipeMenuCreator) when swiped
 * left or long-pressed. A tap on a button tells the OnMenuItemClickListener the row's position
 * and the button's index, and closes the row. Touching another row closes the open one.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * position is the adapter position the row was last bound to; index is the button's place
         * in SwipeMenu.getMenuItems().
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Distance in pixels, scaled for the screen, that a finger must travel before a horizontal
     * drag counts as a swipe.
     */
    private final int touchSlop;
    /**
     * Where the current gesture began; every move is measured from here, not from the previous
     * event.
     */
    private float downX, downY;
    /**
     * Scroll offset of touchRow at ACTION_DOWN, so a drag on a row that is already open starts
     * from menuWidth rather than from zero.
     */
    private int startScroll;
    /**
     * Set once the gesture is claimed as a swipe; from then on, moves and the release go to
     * touchRow and are not passed to the list.
     */
    private boolean swiping;
    /**
     * The row under the finger at ACTION_DOWN, or null when the touch landed outside any MenuRow.
     */
    private MenuRow touchRow;
    /**
     * The one row left scrolled open, or null; at most one row shows its menu at a time.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A long-press opens the menu without a swipe, and returning true marks the press as
        // handled; rows whose menu has zero width return false and behave as an ordinary
        // long-press.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof MenuRow && ((MenuRow) view).menuWidth() > 0) {
                    open((MenuRow) view);
                    return true;
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any open row belongs to the views of the previous adapter, so the reference is dropped
        // before rows are rebuilt.
        openRow = null;
        // A null adapter is passed through unwrapped so the list can be cleared; any other adapter
        // is wrapped so every row the list shows is a MenuRow.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void open(MenuRow row) {
        // Only one row may be open, so the previous one snaps shut without animation before this
        // one opens.
        if (openRow != null && openRow != row) {
            openRow.scrollTo(0, 0);
        }
        // Scrolling right by the menu's total width brings the strip laid out at x = width fully
        // into view; buttons of 90 and 120 px give scrollX 210.
        row.scrollTo(row.menuWidth(), 0);
        openRow = row;
    }

    private void close(MenuRow row) {
        // The row itself is always closed, but openRow is cleared only if it was this row, so
        // closing a recycled or swiped row never forgets a different open one.
        row.scrollTo(0, 0);
        if (openRow == row) {
            openRow = null;
        }
    }

    private MenuRow rowAt(float x, float y) {
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index; position 12 with 9 first visible is child 3.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // The row is looked up once per gesture; the rest of the gesture works on it even
                // if the finger leaves it.
                touchRow = rowAt(ev.getX(), ev.getY());
                // Touching anywhere except the open row closes it at once, including touches that
                // land on no row at all.
                if (openRow != null && openRow != touchRow) {
                    close(openRow);
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dx means the finger moved left, which is the direction that opens the
                // menu.
                float dx = downX - ev.getX();
                // A swipe starts only on a row that has buttons, and only once horizontal travel
                // exceeds both the slop and the vertical travel, so vertical list scrolling keeps
                // working; with a slop of 16, moving 20 left and 8 down starts a swipe, while 20
                // left and 25 down does not.
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // The list has already seen the DOWN and possibly some MOVE events; a copy
                    // turned into ACTION_CANCEL ends its press and scroll tracking, so the swipe
                    // does not also fire an item click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    // The copy made by obtain must be recycled, while the original event still
                    // belongs to the caller.
                    cancel.recycle();
                }
                if (swiping) {
                    // The offset is clamped to 0..menuWidth. With a 200 px menu on a row that
                    // started open (200), moving 50 right (dx = -50) gives 150, and moving 300
                    // right gives -100, which is clamped to 0.
                    int scroll = Math.max(0, Math.min(touchRow.menuWidth(), startScroll + (int) dx));
                    touchRow.scrollTo(scroll, 0);
                    // Returning without calling super keeps the list from scrolling while the row
                    // slides.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps to whichever end is nearer; with a 200 px menu, a release at
                    // 101 opens it and a release at 100 closes it.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        open(touchRow);
                    } else {
                        close(touchRow);
                    }
                    // The release is consumed so the list does not also treat it as a tap on the
                    // item.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row: the adapter's view, with the menu laid out beyond its right edge. */
    private class MenuRow extends ViewGroup {
        private View content;
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        /**
         * Adapter position set by MenuAdapter.getView each time the row is bound, and reported on
         * button clicks.
         */
        private int position;

        /**
         * Buttons are built once here from the menu, so a recycled row keeps its buttons and only
         * swaps its content.
         */
        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            this.menu = menu;
            addView(content);
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // Each button takes its item's width in pixels and stretches to the full height of
                // the row.
                menuView.addView(createButton(items.get(i), i),
                        new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        private TextView createButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            // A background of 0 means none was given, so the button keeps its default background.
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes before the listener runs, so any row the listener opens, or
                    // any data it changes, finds this row already shut.
                    close(MenuRow.this);
                    if (onMenuItemClickListener != null) {
                        // position is read at click time, so after recycling it reflects the row's
                        // latest binding.
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return button;
        }

        void setContent(View view) {
            // If the adapter hands back the same view it was given, that view stays in place;
            // otherwise the new view replaces the old at index 0, ahead of menuView.
            if (view != content) {
                removeView(content);
                content = view;
                addView(content, 0);
            }
        }

        int menuWidth() {
            // The width is recomputed from the items on every call; an empty menu gives 0, which
            // the touch and long-press code treat as a row that cannot open.
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = content.getLayoutParams();
            // The content gets the list's width spec unchanged and a height spec from its own
            // layout params, using wrap_content when the adapter's view has none.
            content.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            // The strip is forced to exactly the menu width and the content's height, so the
            // buttons fill the row vertically.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row measures as its content alone; the menu lies outside these bounds and only
            // shows when the row is scrolled.
            setMeasuredDimension(content.getMeasuredWidth(), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            content.layout(0, 0, width, content.getMeasuredHeight());
            // menuView starts at the row's right edge and stays off screen until scrollX moves it
            // in.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /** Wraps the caller's adapter: each of its views becomes the content of a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A recycled MenuRow keeps its menu; only its inner content is rebound through the
            // wrapped adapter, and the row is closed so it does not show up already open at a new
            // position.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
                close(row);
            } else {
                // A new row gets its own SwipeMenu; with no creator set, the menu stays empty and
                // the row can be neither swiped nor long-pressed open.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * From here on, every method passes straight through to the wrapped adapter, so counts,
         * ids, view types and observers are all the caller's.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
