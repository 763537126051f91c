/*
 * Runs the app inside Robolectric beside the local backend server: it resolves the activity named
 * by the "start" property, or InitActivity, builds an intent with extras from the remaining words,
 * then follows the screens the app starts. Each screen gets six seconds of looper time before its
 * visible texts are printed and the next started activity is opened, for at most eight screens per
 * run.
 */
package software.alsanex.variety.host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What Start runs inside Robolectric's sandbox: the launcher, or the screen the "start" property names. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void run() throws Exception {
        System.out.println("Backend stand-in at " + Host.backend().url());
        // An absent or blank property yields the single word "", which selects the launcher below.
        String[] words = System.getProperty("start", "").trim().split("\\s+");
        Intent intent = new Intent();
        String name = words[0].isEmpty() ? "InitActivity" : words[0];
        // Prefixes are tried in order and the first class that loads wins, so a bare name such as
        // "ProductInfoActivity" is found in any listed package.
        for (String prefix : new String[] {"", "software.alsanex.variety.", "software.alsanex.variety.activity.",
                "software.alsanex.variety.twowork.", "software.alsanex.variety.chat.", "software.alsanex.variety.wxapi.",
                "software.alsanex.variety.zoomview.", "software.alsanex.variety.zxing."}) {
            try {
                intent.setClassName(RuntimeEnvironment.getApplication(), Class.forName(prefix + name).getName());
                break;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            // A ":int" or ":bool" suffix picks the extra's type and is cut off the key;
            // "count:int=2" puts the int 2 under "count". Other words are strings, and a word
            // without '=' gets an empty value.
            if (kv[0].endsWith(":int")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
            } else if (kv[0].endsWith(":bool")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        // The launcher runs twice: the first run shows the onboarding, which waits for the user; a later
        // run goes on to the home screen.
        int runs = words[0].isEmpty() ? 2 : 1;
        for (int run = 1; run <= runs; run++) {
            if (runs > 1) {
                System.out.println("--- " + (run == 1 ? "first run" : "later run"));
            }
            Activity screen = Host.open(intent);
            // Stops at eight screens or when a screen starts no other activity, since
            // openNextStarted then returns null.
            for (int shown = 0; screen != null && shown < 8; shown++) {
                Host.idle(6000);
                print(screen);
                Activity next = Host.openNextStarted();
                screen = next;
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getName());
        System.out.print(Host.texts(screen.getWindow().getDecorView()));
    }
}
