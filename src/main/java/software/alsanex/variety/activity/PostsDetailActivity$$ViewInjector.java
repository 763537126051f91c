/*
 * Binds PostsDetailActivity's webView and mChatMsgInputBox fields to their views in the inflated
 * layout by id, and sets both fields back to null on reset.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.chat.widget.KJChatKeyboard2;

public class PostsDetailActivity$$ViewInjector<T extends PostsDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is not in the layout,
        // and castView then checks that the view fits the field's type.
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.chat_msg_input_box, "field 'mChatMsgInputBox'");
        target.mChatMsgInputBox = (KJChatKeyboard2) finder.castView(view, R.id.chat_msg_input_box, "field 'mChatMsgInputBox'");
    }

    @Override
    public void reset(T target) {
        target.webView = null;
        target.mChatMsgInputBox = null;
    }
}
