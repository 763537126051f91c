/*
 * Binds GuidanceActivity's llContainer field: inject looks up the required view with id
 * ll_container in the source and casts it to LinearLayout, and reset sets the field back to null.
 */
package software.alsanex.variety;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class GuidanceActivity$$ViewInjector<T extends GuidanceActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.llContainer = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
    }

    @Override public void reset(T target) {
        target.llContainer = null;
    }
}
