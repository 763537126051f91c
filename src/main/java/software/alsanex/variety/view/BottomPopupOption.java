/*
 * Builds the sheet anew on each showPopupWindow call. It inflates my_bottom_popup_option, adds one
 * centred TextView per item to bottom_popup_items, wires the cancel view to dismiss, and shows a
 * focusable, full-width PopupWindow at the bottom of the activity's decor view. setItemText must
 * come before showPopupWindow, since rows are made then. The listener is read only at tap time, so
 * it can be set later.
 */
package software.alsanex.variety.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import software.alsanex.variety.R;

/**
 * Action sheet at the bottom of the screen: the items set with setItemText, then "取消". A tap on
 * an item tells the listener its position; the caller dismisses.
 */
public class BottomPopupOption {

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    /**
     * Empty by default, so a sheet shown with no items holds only the cancel row.
     */
    private String[] items = new String[0];
    private onPopupWindowItemClickListener itemClickListener;
    /**
     * Replaced on each show. dismiss closes only the most recent window.
     */
    private PopupWindow popupWindow;

    public BottomPopupOption(Activity activity) {
        this.activity = activity;
    }

    public void setItemText(String... items) {
        this.items = items;
    }

    public void setItemClickListener(onPopupWindowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showPopupWindow() {
        View view = View.inflate(activity, R.layout.my_bottom_popup_option, null);
        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.bottom_popup_items);
        for (int i = 0; i < items.length; i++) {
            // A final copy of i, so each row's click handler reports its own index.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            // A 48dp minimum height converted to pixels; at density 2.0 it is 96.
            item.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.findViewById(R.id.bottom_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Focusable, so the back key and touches outside the sheet go to the popup and can close
        // it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the outside-touch setting dismiss the popup; some older
        // platform releases ignore outside touches without one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Null until the first showPopupWindow call, so calling dismiss earlier does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
