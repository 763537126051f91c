package software.alsanex.variety.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import software.alsanex.variety.R;

/**
 * Menu of a post in the web page of posts: like, comment, report and, on one's own post, delete.
 * Each entry closes the menu and calls back with the post id (delete calls share). Callers show or
 * hide {@link #jubao} (report) per post.
 */
public class MypointChatPopup extends PopupWindow {

    public interface CallBack {
        void zan(String id);

        void ping(String id);

        void jubao(String id);

        void share(String id);
    }

    /** The report entry. */
    public View jubao;

    /**
     * @param id   the post id given back to the callback
     * @param uids not empty when the post is the user's own, which shows the delete entry
     * @param type the page the post is on (1 a user's posts, 2 the square); both show the same menu
     */
    public MypointChatPopup(Context context, int width, int height, final CallBack callBack, final String id, String uids, int type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.my_point_chat_popup, null);
        setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the menu; it is transparent so the
        // layout's own look shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        jubao = view.findViewById(R.id.chat_popup_jubao);
        View delete = view.findViewById(R.id.chat_popup_delete);
        // A null or empty uids hides the delete entry.
        delete.setVisibility(TextUtils.isEmpty(uids) ? View.GONE : View.VISIBLE);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the callback runs, so a window the callback opens is not
                // stacked on this one.
                dismiss();
                int vid = v.getId();
                if (vid == R.id.chat_popup_zan) {
                    callBack.zan(id);
                } else if (vid == R.id.chat_popup_ping) {
                    callBack.ping(id);
                } else if (vid == R.id.chat_popup_jubao) {
                    callBack.jubao(id);
                } else {
                    callBack.share(id);
                }
            }
        };
        view.findViewById(R.id.chat_popup_zan).setOnClickListener(onClick);
        view.findViewById(R.id.chat_popup_ping).setOnClickListener(onClick);
        jubao.setOnClickListener(onClick);
        delete.setOnClickListener(onClick);
    }

    /** Shows the menu at the right of the page, level with the post at y (page pixels) in webView. */
    public void show(WebView webView, double y) {
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        float density = webView.getResources().getDisplayMetrics().density;
        // Page y is scaled by density to screen pixels, then the view's scroll is taken off. E.g.
        // y 100 at density 2, with the view at screen top 150 and unscrolled, gives 350.
        int top = location[1] + (int) (y * density) - webView.getScrollY();
        // With RIGHT, x counts from the right edge, so the menu sits 20 px in from it.
        showAtLocation(webView, Gravity.TOP | Gravity.RIGHT, 20, top);
    }
}
