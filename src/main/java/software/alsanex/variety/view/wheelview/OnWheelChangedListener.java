package software.alsanex.variety.view.wheelview;

/**
 * WheelView当前Item改变回调
 */
public interface OnWheelChangedListener {
    /**
     * 当前Item发送改变回调
     * @param wheel wheel view
     * @param oldValue oldValue
     * @param newValue newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
