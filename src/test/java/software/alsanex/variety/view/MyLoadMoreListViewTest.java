/*
 * Drives MyLoadMoreListView through explicit measure and layout passes to check its paging.
 * Auto-load is on, openAutoCorrectCurrentPage is given 10, and the adapter has 10 rows. A layout
 * that reaches the end requests the next page once. A second layout while that request is pending
 * requests nothing. After loadDataError, the same page may be requested again. The loads field
 * counts loadMore calls across these steps.
 */
package software.alsanex.variety.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLoadMoreListViewTest {

    /**
     * Kept as a field because the anonymous listener cannot assign to a local variable.
     */
    private int loads;

    @Test
    public void aFullPageShownToItsEndAsksForTheNextPageOnce() {
        MyLoadMoreListView list = new MyLoadMoreListView(RuntimeEnvironment.getApplication());
        list.setAutoLoadMore(true);
        list.openAutoCorrectCurrentPage(10);
        list.setLoadMoreDataListener(new MyLoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                loads++;
            }
        });
        // Before any load, the counters start at page 0 with page 1 next.
        assertEquals(0, list.getCurrentPage());
        assertEquals(1, list.getNextPage());

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
        layout(list);
        assertEquals(1, loads);
        // After the single load, both counters have moved on by one.
        assertEquals(1, list.getCurrentPage());
        assertEquals(2, list.getNextPage());

        // while that page is loading, reaching the end again asks for nothing
        layout(list);
        assertEquals(1, loads);
        // after a failed request the same page may be asked for again
        list.loadDataError();
        // Marks the list for a new measure and layout, so the following pass redoes them.
        list.requestLayout();
        layout(list);
        assertEquals(2, loads);
    }

    private static void layout(View view) {
        // An exact 480×4000 px size makes the list much taller than ten simple rows, so one pass
        // can reach the end of the list.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }
}
