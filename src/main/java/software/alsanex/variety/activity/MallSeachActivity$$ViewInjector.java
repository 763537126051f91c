/*
 * Binds the delete-history view of a MallSeachActivity into its ivClear field on inject, casting
 * it through the finder, and sets that field back to null on reset.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class MallSeachActivity$$ViewInjector<T extends MallSeachActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_iv_delete_history, "field 'ivClear'");
        target.ivClear = finder.castView(view, R.id.search_iv_delete_history, "field 'ivClear'");
    }

    @Override public void reset(T target) {
        target.ivClear = null;
    }
}
