/*
 * Copies the five row views of a lucky-draw participant item into the matching fields of
 * LuckyRecelcerAdapter.ViewHolder, and clears them again. inject looks each view up by id in
 * source and casts it to the field's type. reset sets those same fields back to null, so both
 * methods must be changed together when a field is added.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.view.MyImageView;

public class LuckyRecelcerAdapter$ViewHolder$$ViewInjector<T extends LuckyRecelcerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, and the quoted
        // field name is what the failure message reports.
        view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivDot'");
        target.ivDot = finder.castView(view, R.id.iv_dot, "field 'ivDot'");
        view = finder.findRequiredView(source, R.id.tv_canyu_name, "field 'tvCanyuName'");
        target.tvCanyuName = finder.castView(view, R.id.tv_canyu_name, "field 'tvCanyuName'");
        view = finder.findRequiredView(source, R.id.tv_canyu_number, "field 'tvCanyuNumber'");
        target.tvCanyuNumber = finder.castView(view, R.id.tv_canyu_number, "field 'tvCanyuNumber'");
        view = finder.findRequiredView(source, R.id.tv_canyu_time, "field 'tvCanyuTime'");
        target.tvCanyuTime = finder.castView(view, R.id.tv_canyu_time, "field 'tvCanyuTime'");
        view = finder.findRequiredView(source, R.id.tv_bootm_line, "field 'tvBootmLine'");
        target.tvBootmLine = finder.castView(view, R.id.tv_bootm_line, "field 'tvBootmLine'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields lets the row views be released while the holder object itself is
        // still referenced.
        target.ivDot = null;
        target.tvCanyuName = null;
        target.tvCanyuNumber = null;
        target.tvCanyuTime = null;
        target.tvBootmLine = null;
    }
}
