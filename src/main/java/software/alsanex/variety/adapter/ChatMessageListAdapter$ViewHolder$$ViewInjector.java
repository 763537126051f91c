/*
 * Binds the photo, name, content and time views of a chat list row holder. inject finds each id in
 * source and casts the view to the field's type, and fails if a view is missing or of another
 * type. reset sets the four fields back to null.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class ChatMessageListAdapter$ViewHolder$$ViewInjector<T extends ChatMessageListAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.item_photo, "field 'itemPhoto'");
    target.itemPhoto = ((ImageView)finder.castView(view, R.id.item_photo, "field 'itemPhoto'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_name, "field 'itemUserName'");
    target.itemUserName = ((TextView)finder.castView(view, R.id.item_user_name, "field 'itemUserName'"));
    view = (View)finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = ((TextView)finder.castView(view, R.id.item_content, "field 'itemContent'"));
    view = (View)finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = ((TextView)finder.castView(view, R.id.item_time, "field 'itemTime'"));
  }

  /**
   * Clears the references so the holder no longer keeps the row's views.
   */
  public void reset(T target)
  {
    target.itemPhoto = null;
    target.itemUserName = null;
    target.itemContent = null;
    target.itemTime = null;
  }
}
