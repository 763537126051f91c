package software.alsanex.variety.view.wheelview;

/**
 * WheelView点击回调
 */
public interface OnWheelClickedListener {
    /**
     * item点击回调
     * @param wheel wheel view
     * @param itemIndex 当前点击Item索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
