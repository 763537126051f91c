/*
 * A popup window that inflates its own layout with two clickable rows and shows itself just below
 * an anchor view, pinned near the right edge of the screen. Clicking a row calls the matching
 * CallBack method and then dismisses the popup. The show method and the click listener rely on the
 * context, screen width, content view and callback, which only the four-argument constructor sets.
 */
package com.example.mylibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mylibrary.R;

/**
 * 积分的Popup 弹框
 *
 */

public class MypointTitlePopup extends PopupWindow {

    protected final int LIST_PADDING = 100;

    private Context mContext;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth, popupGravity = 0;

    private static String  storeid;
    public CallBack callback = null;
    private LinearLayout  describe, mylist ,want;

    public MypointTitlePopup(Context context) {
        super();
    }


    public MypointTitlePopup(Context context, int widthLayoutParams, int heightLayoutParams,CallBack callback) {
        this.mContext = context;
        this.callback = callback;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);// 注意这个要在设置contentview之前，否则无法点击popupwindow外面，响应不了dismiss事件

        // The screen width is read once here, and show uses it to place the popup relative to the
        // right edge.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        setWidth(widthLayoutParams);
        setHeight(heightLayoutParams);

        setBackgroundDrawable(new BitmapDrawable());// 调用这个方法popupwindow才会响应返回键的dismiss事件
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.mypoint_title_popup,
                null);

        setContentView(view);

        describe = (LinearLayout) view.findViewById(R.id.my_friends);
        mylist = (LinearLayout) view.findViewById(R.id.message_ss);
        // Both rows share one listener, which tells them apart by view id.
        describe.setOnClickListener(cilckdetail);
        mylist.setOnClickListener(cilckdetail);

    }

    public void show(View view) {
        view.getLocationOnScreen(mLocation); // 得到需要显示的控件相对坐标，相对于整个手机屏幕

        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());

        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the content reports its
        // natural width before it is shown. This works because the popup has no laid-out width
        // yet.
        getContentView().measure(0, 0);
        int popupWidth = getContentView().getMeasuredWidth();

        // Gravity 0 makes x and y absolute offsets from the top-left. For example, with a screen
        // 1080 wide and a popup 300 wide, x = 1080 - 300 - 20 = 760 and y is the anchor's bottom
        // edge.
        showAtLocation(view, popupGravity, mScreenWidth - popupWidth - 20, mRect.bottom);//靠屏幕右侧，显示在控件下方
    }


    private View.OnClickListener cilckdetail = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks from any other id are ignored. For the two rows, callback must be non-null or
            // the call throws.
            int id = v.getId();
            if (id == R.id.my_friends) {
                callback.callback1();
                MypointTitlePopup.this.dismiss();
            } else if (id == R.id.message_ss) {
                callback.callback2();
                MypointTitlePopup.this.dismiss();
            }

        }
    };












    /**
     * callback1 fires for the my_friends row and callback2 for the message_ss row.
     */
    public interface CallBack
    {
        void callback1();
        void callback2();

    }


}
