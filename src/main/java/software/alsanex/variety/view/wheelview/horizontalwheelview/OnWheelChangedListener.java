package software.alsanex.variety.view.wheelview.horizontalwheelview;

/**
 * Horizontal wheel counterpart, reporting the old and new current item indices.
 */
public interface OnWheelChangedListener {
    /**
     * 当前Item发送改变回调
     * @param wheel wheel view
     * @param oldValue oldValue
     * @param newValue newValue
     */
    void onChanged(HorizontalWheelView wheel, int oldValue, int newValue);
}
