package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A paged list. Its rows tell the page: getCurrentPage() is the number of pages shown (0 before
 * the first), getNextPage() the one to ask for (pages count from 1). With auto load more on, it
 * calls loadMore() once when the last row comes into view after a full page; the next call waits
 * for the rows to change or for loadDataError().
 */
public class MyLoadMoreListView extends ListView {

    public interface LoadMoreDataListener {
        void loadMore();
    }

    private LoadMoreDataListener loadMoreDataListener;
    private boolean autoLoadMore;
    /**
     * 10 until openAutoCorrectCurrentPage sets it; it must be above 0, since the page arithmetic
     * divides by it.
     */
    private int pageSize = 10;
    private boolean loading;
    private int countWhenLoading;

    public MyLoadMoreListView(Context context) {
        super(context);
        init();
    }

    public MyLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll callback while the last row is visible; onEndReached keeps
                // it to one request.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onEndReached();
                }
            }
        });
    }

    private void onEndReached() {
        int count = getRowCount();
        // A changed row count means the asked-for page has arrived, so another may be asked for.
        if (loading && count != countWhenLoading) {
            loading = false;
        }
        // A count that is not a whole number of pages means the last page was short, so nothing
        // more is asked for. E.g. with pages of 10, 20 rows ask for page 3 and 25 rows ask for
        // nothing.
        if (autoLoadMore && !loading && loadMoreDataListener != null && count > 0 && count % pageSize == 0) {
            loading = true;
            countWhenLoading = count;
            loadMoreDataListener.loadMore();
        }
    }

    /** The adapter's rows, less header and footer views. */
    private int getRowCount() {
        ListAdapter adapter = getAdapter();
        // Header and footer views are counted in getCount, so they are taken off.
        return adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new adapter ends any wait on the old one's rows.
        loading = false;
        super.setAdapter(adapter);
    }

    public void setLoadMoreDataListener(LoadMoreDataListener loadMoreDataListener) {
        this.loadMoreDataListener = loadMoreDataListener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Sets the page size by which the current page is worked out from the rows. */
    public void openAutoCorrectCurrentPage(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The last request failed: the same page may be asked for again. */
    public void loadDataError() {
        // Without this, an unchanged row count keeps loading true and no further loadMore comes.
        loading = false;
    }

    public int getCurrentPage() {
        // Rounds up, e.g. 25 rows in pages of 10 give 3; 0 rows give 0.
        return (getRowCount() + pageSize - 1) / pageSize;
    }

    public int getNextPage() {
        return getCurrentPage() + 1;
    }

    public int getPageSize() {
        return pageSize;
    }
}
