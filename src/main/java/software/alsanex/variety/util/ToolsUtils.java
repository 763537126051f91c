/*
 * Small view helpers: two put a drawable under a TextView's text, and two set a view's height from
 * the screen width that ScreenUtil reports.
 */
package software.alsanex.variety.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mylibrary.view.ScreenUtil;

import software.alsanex.variety.R;

public class ToolsUtils {


    /**
     * 设置app主的文本按钮图片主
     */
    public static void setAppTextButtonMianColor(Context context, TextView button) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.layer_list_comment_bg_reds);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; the bottom slot places it under the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, null, drawable);
    }


    /**
     * 设置app主辅的文本按钮图片主
     */
    public static void setAppTextButtonWhiteColor(Context context, TextView button) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.layer_list_comment_bg_greys);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * 按比例设置图片的高度
     */
    public static void setViewHigh(Context mContext, View image, double proportion) {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        double width = screenWidth;
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // Height scales with the full screen width, e.g. 1080 px × 0.5 gives 540; the view must
        // already have layout params.
        lp.height = (int) (width * proportion);
        image.setLayoutParams(lp);
    }

    /**
     * 按比例设置图片的高度
     */
    public static void setViewHigh2(Context mContext, View image, int proportion) {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        double width = screenWidth-15;
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // The cast binds to width alone, so the product is an integer: (1080 − 15) × 2 = 2130.
        lp.height = (int) width*proportion;
        image.setLayoutParams(lp);
    }
}
