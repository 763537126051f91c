package software.alsanex.variety.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of comments, replies and messages as the lists show them.
 */
public class StringUtils {
    /**
     * Tried in order and the first that parses wins. The longer forms come first: parse ignores
     * trailing text, so "yyyy-MM-dd HH:mm" would take a time with seconds and drop them.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm"};

    /**
     * "刚刚" under a minute ago, then "N分钟前", "N小时前", "N天前" (up to 30 days), then the date
     * "yyyy-MM-dd". A time that doesn't parse is returned as it is.
     */
    public static String friendlyTime(String time) {
        Date date = parse(time);
        if (date == null) {
            // A null time comes back as null.
            return time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        // A time in the future gives a negative count and also shows "刚刚".
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            // Whole units, rounded down: 150 s gives "2分钟前", 7199 s gives "1小时前".
            return seconds / 60 + "分钟前";
        }
        if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        if (seconds < 30 * 86400L) {
            return seconds / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        for (String format : FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(time.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
