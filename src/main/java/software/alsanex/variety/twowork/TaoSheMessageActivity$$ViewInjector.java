/*
 * Binds TaoSheMessageActivity's two text views to their layout ids, and clears them on reset.
 */
package software.alsanex.variety.twowork;

import android.view.View;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class TaoSheMessageActivity$$ViewInjector<T extends TaoSheMessageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks this id, so a
        // renamed id breaks here instead of at first use.
        view = finder.findRequiredView(source, R.id.dsd, "field 'dsd'");
        target.dsd = finder.castView(view, R.id.dsd, "field 'dsd'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override public void reset(T target) {
        target.dsd = null;
        target.tvTime = null;
    }
}
