/*
 * Binds the required view with id ll_no_data to the target activity's llNoData field when inject
 * runs, and sets that field back to null in reset so the activity no longer holds the view.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class BankListActivity$$ViewInjector<T extends BankListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override public void reset(T target) {
    target.llNoData = null;
  }
}
