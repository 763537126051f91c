/*
 * Thin helpers: Dp2Px hands off to MyUtils.dip2px, and getScreenWidth reads the display width in
 * pixels from the context's resources.
 */
package software.alsanex.variety.util;

import android.content.Context;

import software.alsanex.variety.util.getdata.MyUtils;

/**
 * Screen sizes for the list adapters.
 */
public class SysUtils {

    public static int Dp2Px(Context context, int dp) {
        return MyUtils.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
