package software.alsanex.variety.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Countdown arithmetic of the flash sale, on "yyyy/MM/dd HH:mm:ss" times.
 */
public class DateTools {
    private static final String FORMAT = "yyyy/MM/dd HH:mm:ss";

    /** Seconds from time2 to time1, e.g. ("2017/01/02 00:00:00", "2017/01/01 23:59:00") gives 60; 0 if either doesn't parse. */
    public static int getTimeDelta(String time1, String time2) {
        // SimpleDateFormat is not thread-safe, so one per call keeps this usable from any thread;
        // times are read in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.getDefault());
        try {
            return (int) ((format.parse(time1).getTime() - format.parse(time2).getTime()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "d:hh:mm:ss", e.g. 90061 gives "1:01:01:01"; a time already past gives "0:00:00:00". */
    public static String formatSecond2Day(int second) {
        if (second < 0) {
            second = 0;
        }
        int day = second / 86400;
        int hour = second % 86400 / 3600;
        // second % 3600 drops whole hours, so minutes stay below 60.
        int minute = second % 3600 / 60;
        return String.format(Locale.US, "%d:%02d:%02d:%02d", day, hour, minute, second % 60);
    }
}
