package software.alsanex.variety.utils;

import android.text.TextUtils;

import software.alsanex.variety.util.getdata.MyUtils;

/**
 * Money text for display.
 */
public class Util {

    /** Two decimals, e.g. "12.5" gives "12.50"; an empty or non-numeric amount gives "0.00". */
    public static String setPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            // Trimmed first, so " 12.5 " still formats; only NumberFormatException falls back.
            return MyUtils.formatPrice(price.trim());
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
