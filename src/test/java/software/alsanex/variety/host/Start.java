package software.alsanex.variety.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): runs the app under Robolectric, which is Android on this machine, beside
 * the backend stand-in, and prints each screen it reaches. The system property "start" may name an
 * activity class and extras to open instead of the launcher: "ProductInfoActivity id=101 count:int=2".
 */
public final class Start {

    public static void main(String[] args) {
        // Runs through JUnit so that Robolectric's runner builds the Android sandbox that a plain
        // main lacks.
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when the run passed, so scripts can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
