/*
 * Binds the activity's ListView for ButterKnife: inject finds the required top_up_listview view in
 * source, casts it and stores it in topUpListview, and reset sets that field back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class TopUpActivity$$ViewInjector<T extends TopUpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_up_listview, "field 'topUpListview'");
    target.topUpListview = finder.castView(view, R.id.top_up_listview, "field 'topUpListview'");
  }

  @Override public void reset(T target) {
    target.topUpListview = null;
  }
}
