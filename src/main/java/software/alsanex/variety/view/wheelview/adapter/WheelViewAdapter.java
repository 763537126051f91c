package software.alsanex.variety.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views for a wheel. Implementations should reuse convertView where possible, and
 * getItemsCount bounds the indices passed to getItem. Observers registered here let the wheel
 * refresh when the data changes, so each registered observer should be unregistered through the
 * matching method.
 */
public interface WheelViewAdapter {

	/**
	 * Returns item at the specified position
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Returns an empty item that the item's length does not exceed the Display area
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	
	/**
	 * Returns the items count in the adapter
	 * @return The wheel view items count
	 */
	public int getItemsCount();

	/**
	 * Registers an observer thatch wiHl be notified when the data set changes. An
	 * observer can be used, for example, invalidate the UI when a UI
	 * element is visible
	 * @param observer the observer to register
	 * @see #unregisterDataSetObserver(DataSetObserver )
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregisters an {@link DataSetObserver} previously registered
	 * with {@link #registerDataSetObserver(DataSetObserver)}
	 * @param observer the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
