/*
 * Shows a bottom share sheet whose entries all report their clicks to one listener supplied by the
 * caller. The constructor inflates the layout, hides the second row of targets when isShow is
 * false, and attaches itemsOnClick to every share entry and to the cancel button. The caller tells
 * the clicks apart by view id, and the sheet uses the same width, animation and translucent
 * background as the other popups here.
 */
package software.alsanex.variety.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import software.alsanex.variety.R;

public class SharePopWindows extends PopupWindow {

    private LinearLayout shareWechatFriend, shareWechatCircle, shareQqFriend, shareQqZone, shareSina;

    private TextView tvCancel;

    private final LinearLayout sharedCopyLink;

    private final LinearLayout shareTaoshe;

    public SharePopWindows(Activity context, View.OnClickListener itemsOnClick, boolean isShow) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_to_share, null);
        shareWechatFriend = (LinearLayout) view.findViewById(R.id.share_wechat_friend);
        shareWechatCircle = (LinearLayout) view.findViewById(R.id.share_wechat_circle);
        shareQqFriend = (LinearLayout) view.findViewById(R.id.share_qq_friend);
        shareQqZone = (LinearLayout) view.findViewById(R.id.share_qq_zone);
        shareSina = (LinearLayout) view.findViewById(R.id.share_sina);
        shareTaoshe=(LinearLayout) view.findViewById(R.id.share_to_taoshe_say);
        sharedCopyLink=(LinearLayout) view.findViewById(R.id.share_to_copy_link);

        LinearLayout llTwo = (LinearLayout) view.findViewById(R.id.ll_two);
        // When isShow is false the whole second row is removed from layout, not merely hidden.
        if (!isShow) {
            llTwo.setVisibility(View.GONE);
        }
        tvCancel = (TextView) view.findViewById(R.id.share_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareWechatFriend.setOnClickListener(itemsOnClick);
        shareWechatCircle.setOnClickListener(itemsOnClick);
        shareQqFriend.setOnClickListener(itemsOnClick);
        shareQqZone.setOnClickListener(itemsOnClick);
        shareSina.setOnClickListener(itemsOnClick);
        shareTaoshe.setOnClickListener(itemsOnClick);
        sharedCopyLink.setOnClickListener(itemsOnClick);
        // This replaces the dismiss listener set above, since a view keeps only one click
        // listener, so closing on cancel is left to itemsOnClick.
        tvCancel.setOnClickListener(itemsOnClick);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the sheet takes input focus while shown; the background is a translucent
        // black (alpha 0xb0).
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

}
