/*
 * Binds the six view fields of a ShareDrenMessageListAdapter row holder by resource id, and reset
 * sets them back to null. Each findRequiredView call fails with a message naming the field when
 * its id is absent, so item_share_dren_message must contain all six ids.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class ShareDrenMessageListAdapter$ViewHolder$$ViewInjector<T extends ShareDrenMessageListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups run against source, which is the row view passed to ButterKnife.inject in the holder's
   * constructor. castView assigns each view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_chose, "field 'itemChose'");
    target.itemChose = finder.castView(view, R.id.item_chose, "field 'itemChose'");
    view = finder.findRequiredView(source, R.id.item_type_image, "field 'itemTypeImage'");
    target.itemTypeImage = finder.castView(view, R.id.item_type_image, "field 'itemTypeImage'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.ll_item_top, "field 'llItemTop'");
    target.llItemTop = finder.castView(view, R.id.ll_item_top, "field 'llItemTop'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
  }

  @Override public void reset(T target) {
    target.itemChose = null;
    target.itemTypeImage = null;
    target.itemTitle = null;
    target.itemTime = null;
    target.llItemTop = null;
    target.itemContent = null;
  }
}
