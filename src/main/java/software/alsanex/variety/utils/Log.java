package software.alsanex.variety.utils;

/**
 * The app's log, on while aym's log switch (set in MyApplication) is on.
 */
public class Log {

    public static void d(String tag, String msg) {
        // Checked on every call, so switching aym's flag takes effect at once; the message is
        // still built by the caller.
        if (aym.util.log.Log.isShowLog()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (aym.util.log.Log.isShowLog()) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (aym.util.log.Log.isShowLog()) {
            android.util.Log.e(tag, msg);
        }
    }
}
