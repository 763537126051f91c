/*
 * Binds IndexFrendsActivity's search bar, list, overlay text and side bar by id, and sends clicks
 * on the search bar to the activity's onClick. reset nulls all four fields.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;
import software.alsanex.variety.sortlistview.SideBar;

public class IndexFrendsActivity$$ViewInjector<T extends IndexFrendsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_search, "field 'goSearch' and method 'onClick'");
    target.goSearch = finder.castView(view, R.id.go_search, "field 'goSearch'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap opens the search screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'countryLvcountry'");
    target.countryLvcountry = finder.castView(view, R.id.country_lvcountry, "field 'countryLvcountry'");
    // The field named dialog is a TextView, not a dialog window.
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
  }

  @Override public void reset(T target) {
    target.goSearch = null;
    target.countryLvcountry = null;
    target.dialog = null;
    target.sidrbar = null;
  }
}
