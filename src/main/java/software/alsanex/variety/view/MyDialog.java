/*
 * Sets up the whole dialog in its constructor: no title bar, the my_dialog layout, both texts and
 * both button labels. Each button click is passed to the callback as a fixed code. The dialog
 * stays open after these clicks.
 */
package software.alsanex.variety.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import software.alsanex.variety.R;

/**
 * Confirm dialog: a title, a message and two buttons. The callback hears 0 for cancel and 1 for
 * confirm; it decides whether to dismiss.
 */
public class MyDialog extends Dialog {

    public interface MyDialogBtnClickCallBack {
        void bttonclick(int btnResId);
    }

    /**
     * These codes, not view or resource ids, are what bttonclick receives.
     */
    private static final int BUTTON_CANCEL = 0;
    private static final int BUTTON_CONFIRM = 1;

    /**
     * callBack must not be null; a null one throws on the first button tap.
     */
    public MyDialog(Context context, int themeResId, final MyDialogBtnClickCallBack callBack,
                    String msg, String title, String cancelText, String sureText) {
        super(context, themeResId);
        // Must come before setContentView. Requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_dialog);
        ((TextView) findViewById(R.id.my_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.my_dialog_msg)).setText(msg);
        TextView cancel = (TextView) findViewById(R.id.exit_cancel);
        TextView sure = (TextView) findViewById(R.id.exit_sure);
        cancel.setText(cancelText);
        sure.setText(sureText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.bttonclick(BUTTON_CANCEL);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.bttonclick(BUTTON_CONFIRM);
            }
        });
    }
}
