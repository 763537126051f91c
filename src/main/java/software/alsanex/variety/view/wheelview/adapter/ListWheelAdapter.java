/*
 * Presents a List as wheel text by passing the context to AbstractWheelTextAdapter and reading the
 * stored list on every call.
 */
package software.alsanex.variety.view.wheelview.adapter;

import android.content.Context;

import java.util.List;

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
    private List<T> list = null;

    public ListWheelAdapter(final Context context, final List<T> list) {
        super(context);
        this.list = list;
    }

    @Override
    public CharSequence getItemText(final int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index >= 0 && index < list.size()) {
            final T item = list.get(index);
            // CharSequence items are returned as is, so any spans survive.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }

        return null;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
