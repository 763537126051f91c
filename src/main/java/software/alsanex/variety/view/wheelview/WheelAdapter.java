package software.alsanex.variety.view.wheelview;

/**
 * The simple Array wheel adapter
 */
public interface WheelAdapter {
    /**
     * @return the items Count
     */
    public int getItemsCount();

    /**
     * @return the item at the given index
     */
    public String getItem(int index);
    /**
     * @return the maximum Length of item text,  Return -1 to there is no special length
     */
    public int getMaximumLength();
}
