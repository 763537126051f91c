/*
 * Binds the activity's list view and invite row from the given source, and sends clicks on the
 * invite row through a debouncing listener to the activity's onInate handler. reset sets both view
 * fields back to null.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class ContactsFriendsActivity$$ViewInjector<T extends ContactsFriendsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ll_to_invate, "field 'll_invate' and method 'onInate'");
        target.ll_invate = finder.castView(view, R.id.ll_to_invate, "field 'll_invate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onInate(view);
            }
        });
    }

    @Override public void reset(T target) {
        target.mListView = null;
        target.ll_invate = null;
    }
}
