package software.alsanex.variety.emoji;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /** The current time as "yyyy-MM-dd HH:mm:ss", the time of a message. */
    public static String getDate() {
        // A fixed locale keeps the text the same on any device language; the time zone is the
        // device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
