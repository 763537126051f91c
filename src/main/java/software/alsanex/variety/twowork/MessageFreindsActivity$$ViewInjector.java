/*
 * Binds the views of MessageFreindsActivity by resource id into the activity's fields and attaches
 * a click handler to the search view. inject looks up each required view, casts it to the field's
 * type and stores it; reset sets the same four fields back to null.
 */
package software.alsanex.variety.twowork;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class MessageFreindsActivity$$ViewInjector<T extends software.alsanex.variety.twowork.MessageFreindsActivity>
        implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.go_search, "field 'goSearch' and method 'onClick'");
        target.goSearch = finder.castView(view, R.id.go_search, "field 'goSearch'");
        // DebouncingOnClickListener forwards a tap to target.onClick() through doClick, so the
        // search view's click and the goSearch field come from the same view lookup.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.message_cat_list, "field 'messageCatList'");
        target.messageCatList = finder.castView(view, R.id.message_cat_list, "field 'messageCatList'");
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
        target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    }

    /**
     * reset clears exactly the four fields that inject assigns, so the two methods must stay in
     * step when a binding is added or removed.
     */
    @Override public void reset(T target) {
        target.goSearch = null;
        target.messageCatList = null;
        target.llNoData = null;
        target.noDataText = null;
    }
}
