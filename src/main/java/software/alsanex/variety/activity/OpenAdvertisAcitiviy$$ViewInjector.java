/*
 * Binds the two views of OpenAdvertisAcitiviy for ButterKnife. inject looks up each id in the
 * source and casts the view into the matching field, and reset clears both fields.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class OpenAdvertisAcitiviy$$ViewInjector<T extends OpenAdvertisAcitiviy> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, rather
        // than leaving the field null.
        view = finder.findRequiredView(source, R.id.open_advertis, "field 'openAdvertis'");
        target.openAdvertis = finder.castView(view, R.id.open_advertis, "field 'openAdvertis'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void reset(T target) {
        target.openAdvertis = null;
        target.tvTime = null;
    }
}
