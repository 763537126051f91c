/*
 * Shows a sign-up form over UpPostsDetailActivity at a size the caller passes, with fields for
 * name, the value read from et_poper, and phone. The name is prefilled from the user's real name,
 * or from the user name when the real name is empty. Submitting passes the three trimmed values to
 * the activity's setCallback and leaves the popup open, while a click on the view with id "view"
 * dismisses it.
 */
package software.alsanex.variety.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.UpPostsDetailActivity;

public class SignUpPopwindws extends PopupWindow {

    private UpPostsDetailActivity mContext;

    /**
     * Focusable and outside-touchable, so a touch outside the window closes it.
     */
    public SignUpPopwindws(final UpPostsDetailActivity mContext, int width, int height) {
        this.mContext = mContext;
        this.setFocusable(true);// 能够获取焦点
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(width);
        this.setHeight(height);

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.signuppopwindws, null);
        this.setContentView(inflate);

        final EditText etName = (EditText) inflate.findViewById(R.id.et_name);
        final EditText etPopper = (EditText) inflate.findViewById(R.id.et_poper);
        final EditText etPhone = (EditText) inflate.findViewById(R.id.et_phone);

        View view = inflate.findViewById(R.id.view);
        TextView tvSignUp = (TextView) inflate.findViewById(R.id.tv_sign_up_one);

        String userName = mContext.getMyApplication().getRealName();
        if (TextUtils.isEmpty(userName)) {
            etName.setText(mContext.getMyApplication().getUserName());
        } else {
            etName.setText(userName);
        }

        tvSignUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String name = etName.getText().toString().trim();
                String popper = etPopper.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();

                // Values are passed on even when empty; checking them and dismissing the form are
                // left to the activity.
                mContext.setCallback(name, popper, phone);

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SignUpPopwindws.this is needed because the click parameter named view shadows
                // the outer local.
                SignUpPopwindws.this.dismiss();
            }
        });

    }

    /**
     * Does nothing beyond the base dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();

    }

}
