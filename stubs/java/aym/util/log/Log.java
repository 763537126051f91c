// Stand-in for aym's Log (aym.util.log, a private utility library not served by any registry here): android.util.Log
// behind a switch that the app sets with isShowLog(boolean).
package aym.util.log;

public class Log {
    private static boolean showLog = true;

    public static void isShowLog(boolean show) {
        showLog = show;
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (showLog) {
            android.util.Log.w(tag, msg);
        }
    }
}
