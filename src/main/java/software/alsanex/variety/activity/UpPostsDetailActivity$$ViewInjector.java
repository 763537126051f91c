/*
 * Binds five views of the given source to the matching fields of an UpPostsDetailActivity, looking
 * each one up by id and casting it to the field's type. The quoted field name in each lookup is
 * the text the finder reports if the view is absent or of the wrong type. The two methods work as
 * a pair: inject fills the fields, and reset sets all five back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class UpPostsDetailActivity$$ViewInjector<T extends software.alsanex.variety.activity.UpPostsDetailActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp'");
    target.tvSignUp = (TextView) finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'");
    view = finder.findRequiredView(source, R.id.toolbox_et_message, "field 'toolboxEtMessage'");
    target.toolboxEtMessage = (EditText) finder.castView(view, R.id.toolbox_et_message, "field 'toolboxEtMessage'");
    view = finder.findRequiredView(source, R.id.toolbox_btn_face, "field 'toolboxBtnFace'");
    target.toolboxBtnFace = (CheckBox) finder.castView(view, R.id.toolbox_btn_face, "field 'toolboxBtnFace'");
    view = finder.findRequiredView(source, R.id.chat_send, "field 'chatSend'");
    target.chatSend = (LinearLayout) finder.castView(view, R.id.chat_send, "field 'chatSend'");
  }

  /**
   * Clears exactly the fields inject set, so a new inject call must come before the target uses
   * any of these views again.
   */
  @Override
  public void reset(T target) {
    target.webView = null;
    target.tvSignUp = null;
    target.toolboxEtMessage = null;
    target.toolboxBtnFace = null;
    target.chatSend = null;
  }
}
