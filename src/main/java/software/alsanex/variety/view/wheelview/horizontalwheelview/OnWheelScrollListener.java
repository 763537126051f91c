package software.alsanex.variety.view.wheelview.horizontalwheelview;

/**
 * Notified when a HorizontalWheelView starts and stops scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始回调
     * @param wheel
     */
    void onScrollingStarted(HorizontalWheelView wheel);

    /**
     * 滚动结束回调
     * @param wheel
     */
    void onScrollingFinished(HorizontalWheelView wheel);
}
