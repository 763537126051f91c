/*
 * Binds the winning record screen's empty-state text, empty-state panel and pull-to-refresh list
 * to the activity's fields. inject fails with the quoted field name if an id is missing or has the
 * wrong type, and reset sets all three fields back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class WinningRecordAcitivity$$ViewInjector<T extends software.alsanex.variety.activity.WinningRecordAcitivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override public void reset(T target) {
    target.noDataText = null;
    target.llNoData = null;
    target.scrollview = null;
  }
}
