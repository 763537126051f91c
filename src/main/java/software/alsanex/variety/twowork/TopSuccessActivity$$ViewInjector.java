/*
 * Binds the payment result screen's image, status text, way and amount labels and done button to
 * their ids. Done-button clicks reach TopSuccessActivity.onClick through a debouncing listener,
 * and reset clears all five fields.
 */
package software.alsanex.variety.twowork;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class TopSuccessActivity$$ViewInjector<T extends TopSuccessActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_up_image, "field 'topUpImage'");
        target.topUpImage = finder.castView(view, R.id.top_up_image, "field 'topUpImage'");
        // Ids and field names here must match the layout and the activity exactly as spelled,
        // since each lookup uses this id and each assignment this field.
        view = finder.findRequiredView(source, R.id.top_uo_statue, "field 'topUoStatue'");
        target.topUoStatue = finder.castView(view, R.id.top_uo_statue, "field 'topUoStatue'");
        view = finder.findRequiredView(source, R.id.tv_top_way, "field 'tvTopWay'");
        target.tvTopWay = finder.castView(view, R.id.tv_top_way, "field 'tvTopWay'");
        view = finder.findRequiredView(source, R.id.tv_top_number, "field 'tvTopNumber'");
        target.tvTopNumber = finder.castView(view, R.id.tv_top_number, "field 'tvTopNumber'");
        view = finder.findRequiredView(source, R.id.is_over, "field 'isOver' and method 'onClick'");
        target.isOver = finder.castView(view, R.id.is_over, "field 'isOver'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick();
                    }
                });
    }

    @Override public void reset(T target) {
        target.topUpImage = null;
        target.topUoStatue = null;
        target.tvTopWay = null;
        target.tvTopNumber = null;
        target.isOver = null;
    }
}
