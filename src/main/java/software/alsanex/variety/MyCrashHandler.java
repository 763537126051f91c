/*
 * A singleton: init stores the context and the handler that was the default at that moment. Each
 * uncaught exception is then logged, appended to crash.log with a timestamp and stack trace, and
 * passed on to that earlier handler. init must run before this object is installed as the default
 * handler, or the handler it captures would be this one.
 */
package software.alsanex.variety;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide handler of uncaught exceptions: writes the stack trace to crash.log in the app's files
 * directory, then hands the exception to the handler that was installed before.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyCrashHandler";
    private static final MyCrashHandler INSTANCE = new MyCrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private MyCrashHandler() {
    }

    public static MyCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // Captured at the time of the call, so it is whatever the default handler was then.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // The true flag appends, so earlier crashes stay in the file, and try-with-resources
        // closes the writer even if writing fails.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            ex.printStackTrace(out);
        } catch (Exception e) {
            // A failed write is only logged, so the exception still goes on to the earlier
            // handler.
            Log.e(TAG, "could not write crash.log", e);
        }
        if (defaultHandler != null) {
            // With no earlier handler, the exception is not passed any further.
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
