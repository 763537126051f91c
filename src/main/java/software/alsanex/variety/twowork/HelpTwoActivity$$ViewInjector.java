/*
 * Binds HelpTwoActivity's title text and list view from a layout source, and routes the list's
 * item clicks to the activity's onItemClick; reset clears both view fields.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class HelpTwoActivity$$ViewInjector<T extends HelpTwoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so a layout without
   * top_tv_title or list_view stops injection at that point.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_tv_title, "field 'topTvTitle'");
    target.topTvTitle = finder.castView(view, R.id.top_tv_title, "field 'topTvTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes the four click arguments through unchanged, so position is the raw list
          // position.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  @Override public void reset(T target) {
    target.topTvTitle = null;
    target.listView = null;
  }
}
