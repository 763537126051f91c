package software.alsanex.variety.view.slidedelete;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row of a SwipeMenuListView slides open to, filled by the list's SwipeMenuCreator.
 */
public class SwipeMenu {
    /**
     * The order items are added is the button order from left to right, and the index passed to
     * the click listener.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
