package software.alsanex.variety.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import software.alsanex.variety.MyApplication;
import stubserver.BackendServer;

/**
 * The host's set-up for runs and tests, not part of the app: the backend stand-in on 127.0.0.1 with
 * the app's server settings pointed at it, and the main looper driven while the app waits for it.
 */
public final class Host {

    /**
     * Shared by every test in the JVM and created only once, by backend().
     */
    private static BackendServer backend;

    private Host() {
    }

    /** Starts the backend stand-in once; call it before any app class that reads the addresses loads. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The backend's settings become system properties, so app classes that read the
            // addresses must load after this call.
            backend.settings().forEach(System::setProperty);
        }
        return backend;
    }

    /** Signs the seed user in as the login screens do once CheckLogin has answered: id, user name, phone. */
    public static void signIn(String id, String userName, String phone) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setUserId(id);
        app.setUserName(userName);
        app.setPhone(phone);
    }

    /** Runs the main looper, in real time too so that answers from the stand-in arrive, for ms. */
    public static void idle(long ms) {
        // Uses wall-clock time because answers arrive on real threads. Each round also moves the
        // looper clock on by 50 ms so that app timers fire.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /** Runs the main looper until done holds, for at most ten seconds; returns whether it held. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // One more idle after done holds, or after time runs out, so that work posted by whatever
        // made it true runs before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of losing it; the caller's loop goes on.
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the app's clock and the main looper until done holds, for at most ten seconds; whether it held. */
    public static boolean until(BooleanSupplier done) {
        // 100 rounds of idle(100) give about ten seconds of wall and looper time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
        }
        return done.getAsBoolean();
    }

    /** Runs the app's clock until it asks to start a screen (at most ten seconds), and opens that screen. */
    public static Activity next() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openNextStarted();
    }

    /** The texts the activity shows, one a line. */
    public static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The text the stand-in answers at url. */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The address of the page's first link that holds the text, as a tap on it hands it to the WebViewClient. */
    public static String href(String page, String part) {
        // Pattern.quote makes part literal, and [^"]* keeps the match inside one attribute value.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(page);
        if (!m.find()) {
            throw new AssertionError("no link with " + part + ": " + page);
        }
        return m.group(1);
    }

    /** The address the web view loaded last; fails unless it is the stand-in's. */
    public static String loaded(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        // The port check rejects a page loaded from anywhere but this backend.
        if (url == null || !url.startsWith("http://127.0.0.1:" + backend().getPort() + "/")) {
            throw new AssertionError("not the stand-in's address: " + url);
        }
        return url;
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    public static Activity open(Intent intent) {
        try {
            // Only the component's class name is used; its package name is ignored.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity open(Class<? extends Activity> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app asked Android to start, opened; null when none was asked for. */
    public static Activity openNextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity consumes the request. An implicit intent, which has no component,
        // gives null just as no intent does.
        return next == null || next.getComponent() == null ? null : open(next);
    }

    /** The texts of all the list's rows, laid out or not, one a line. */
    public static String rows(android.widget.ListView list) {
        StringBuilder sb = new StringBuilder();
        // getView with a null convertView builds every row, including rows that are off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /** The texts of the shown text views under root, one a line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
