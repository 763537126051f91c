/*
 * Binds the three image views of the last guidance page to the fragment's fields and sends clicks
 * on the use button and the close image to its onClick handler. reset clears the same fields once
 * the view is torn down.
 */
package software.alsanex.variety.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class GuidancePagerFourFragment$$ViewInjector<T extends software.alsanex.variety.fragment.GuidancePagerFourFragment>
    implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView raises an error if the id is missing from the layout, and this text names
      // the field and method in that message.
      view = finder.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onClick'");
      target.btnUse = finder.castView(view, R.id.btn_use, "field 'btnUse'");
      // The debouncing listener drops a click that comes right after another, so a quick double
      // tap does not call onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.close_image, "field 'closeImage' and method 'onClick'");
      target.closeImage = finder.castView(view, R.id.close_image, "field 'closeImage'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      // The main image gets only a field binding and no click handler.
      view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
      target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    }

  /**
   * Called through ButterKnife.reset from onDestroyView, so no field keeps a view from a destroyed
   * layout.
   */
  @Override public void reset(T target) {
    target.btnUse = null;
    target.closeImage = null;
    target.ivImage = null;
  }
}
