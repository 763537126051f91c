/*
 * Wires ToReportActivity's report list, submit button and name label to their ids, sending item
 * clicks to onItemClickReport and submit clicks to onClick; reset drops all three references.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class ToReportActivity$$ViewInjector<T extends ToReportActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view_jubao, "field 'listViewJubao' and method 'onItemClickReport'");
        target.listViewJubao = finder.castView(view, R.id.list_view_jubao, "field 'listViewJubao'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // The arguments pass through unchanged, so p2 is the tapped row index used
                        // to pick the reason.
                        target.onItemClickReport(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.subimt, "field 'subimt' and method 'onClick'");
        target.subimt = finder.castView(view, R.id.subimt, "field 'subimt'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.report_name, "field 'reportName'");
        target.reportName = finder.castView(view, R.id.report_name, "field 'reportName'");
    }

    @Override public void reset(T target) {
        target.listViewJubao = null;
        target.subimt = null;
        target.reportName = null;
    }
}
