package software.alsanex.variety.view.wheelview;

/**
 * Notified when a WheelView starts and stops scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始回调
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束回调
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
