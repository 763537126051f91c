// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (not served by any registry here).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
