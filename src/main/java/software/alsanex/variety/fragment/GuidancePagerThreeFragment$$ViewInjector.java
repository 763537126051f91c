/*
 * Binds the views of the fragment's inflated layout to its five view fields. It also routes clicks
 * on the code button and the login text to the fragment's onClick. inject has to run after the
 * layout is inflated, as onCreateView does, and reset clears the fields when the view is torn
 * down.
 */
package software.alsanex.variety.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class GuidancePagerThreeFragment$$ViewInjector<T extends software.alsanex.variety.fragment.GuidancePagerThreeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from source, so every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener drops repeat taps that come in quick succession, so a double tap
    // causes a single onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_regestor, "field 'newRegestor' and method 'onClick'");
    target.newRegestor = finder.castView(view, R.id.new_regestor, "field 'newRegestor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bg_image, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.bg_image, "field 'bgImage'");
  }

  /**
   * Nulling the fields lets the destroyed view hierarchy be released while the fragment object
   * lives on.
   */
  @Override public void reset(T target) {
    target.tvNumber = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.newRegestor = null;
    target.bgImage = null;
  }
}
