/*
 * Maps wheel indexes directly to array slots and shows CharSequence items as they are; any other
 * item, including null, goes through String.valueOf. Indexes outside the array give null text.
 */
package software.alsanex.variety.view.wheelview.adapter;

import android.content.Context;

/**
 * Text wheel adapter over an array; each item shows its toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
