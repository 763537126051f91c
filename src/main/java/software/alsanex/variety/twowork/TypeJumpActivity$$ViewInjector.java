/*
 * Binds TypeJumpActivity's four annotated fields to the banner image, the non-scrolling list, the
 * grid and the divider image in the given source. findRequiredView fails with the quoted field
 * name if an id is missing, and castView converts each view to the field's type.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.ImageView;

import aym.view.gridview.GridViewNoScroll;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.view.ListViewNoScroll;

public class TypeJumpActivity$$ViewInjector<T extends software.alsanex.variety.twowork.TypeJumpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_image, "field 'mBannerImage'");
    target.mBannerImage = finder.castView(view, R.id.banner_image, "field 'mBannerImage'");
    view = finder.findRequiredView(source, R.id.listview_no_scroll, "field 'mListviewNoScroll'");
    target.mListviewNoScroll = finder.castView(view, R.id.listview_no_scroll, "field 'mListviewNoScroll'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'mIvLine'");
    target.mIvLine = finder.castView(view, R.id.iv_line, "field 'mIvLine'");
  }

  /**
   * Clears every bound field so the target stops holding views after the binding is released.
   */
  @Override public void reset(T target) {
    target.mBannerImage = null;
    target.mListviewNoScroll = null;
    target.mGridView = null;
    target.mIvLine = null;
  }
}
