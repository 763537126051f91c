/*
 * Drives the app's start-up path under Robolectric against the BackendServer that Host provides:
 * the splash screen hands over to the main screen, later launches pass through an opening advert
 * first, and Back on the main screen asks before leaving. setUp marks the first run as done in the
 * "start" preferences so every test begins past onboarding. Screens are opened with Host.open and
 * the screens they start are followed with next. Expected texts are read from the backend's store
 * through field, so the checks follow the seeded rows rather than fixed strings.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static software.alsanex.variety.host.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import software.alsanex.variety.InitActivity;
import software.alsanex.variety.MainActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.ChasingVarietyActivity;
import software.alsanex.variety.activity.HomeIndexActivity;
import software.alsanex.variety.activity.MallPagerActivity;
import software.alsanex.variety.activity.MyUserActivity;
import software.alsanex.variety.activity.OpenAdvertisAcitiviy;
import software.alsanex.variety.activity.UpVarietyActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.view.MyDialog;
import stubserver.BackendServer;

import java.time.Duration;

/** The start job: splash, version check, opening advert, MainActivity and its five tabs, Back. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Set fresh in setUp; field reads seeded rows through it.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
        // Past the first run, whose onboarding is a job of its own (OnboardingJobsTest).
        RuntimeEnvironment.getApplication().getSharedPreferences("start", Context.MODE_PRIVATE).edit()
                .putBoolean("isFrist", false).commit();
    }

    /**
     * Looks up the row of table whose "Id" equals id and returns its key column as a string, e.g.
     * field("draws", 503, "Name") is the name the home page must show.
     */
    private String field(String table, int id, String key) {
        return backend.store().find(table, "Id", id).optString(key);
    }

    @Test
    public void splashChecksVersionThenHomeShowsTheStandInsDataAndEachTabItsPage() {
        Activity splash = Host.open(InitActivity.class);
        // The splash has already started the main screen by now; next opens it, and the splash
        // must be finishing after handing over.
        Activity main = next();
        assertTrue(splash.isFinishing());
        assertTrue(main instanceof MainActivity);
        // Home data arrives asynchronously, so the check waits until the seeded draw's name
        // appears rather than asserting at once.
        assertTrue(Host.idleUntil(() -> shown(main).contains(field("draws", 503, "Name"))));

        // Each row holds the tab button's id, the page class that tab must host, and a text that
        // page must show; the Me tab is checked by a fixed label instead of store data.
        Object[][] tabs = {
                {R.id.main_tab_myExam, UpVarietyActivity.class, field("shows", 401, "Title")},
                {R.id.main_tab_message, ChasingVarietyActivity.class, field("varieties", 201, "Name")},
                {R.id.main_tab_testing, MallPagerActivity.class, field("products", 101, "ProductName")},
                {R.id.main_tab_settings, MyUserActivity.class, "中奖记录"},
                {R.id.main_tab_addExam, HomeIndexActivity.class, field("draws", 503, "Name")},
        };
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            // MainActivity is an ActivityGroup, so a tab's page is found through its
            // LocalActivityManager rather than as a separately started screen.
            Activity page = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
            assertEquals(tab[1], page.getClass());
            // Exactly one child in the container shows that a tab switch replaces the previous
            // page's view instead of stacking on it.
            assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.container)).getChildCount());
            // The expected text is the failure message, so a failing run names the tab that did
            // not show it.
            assertTrue(String.valueOf(tab[2]), Host.idleUntil(() -> shown(main).contains((String) tab[2])));
        }
    }

    @Test
    public void aLaterRunShowsTheOpeningAdvertTheStandInServedThenHome() {
        Host.open(InitActivity.class);
        // First launch in the test: no advert is shown yet.
        assertTrue(next() instanceof MainActivity);   // the first pass to home goes straight there

        Host.open(InitActivity.class);
        Activity advert = next();
        assertTrue(advert instanceof OpenAdvertisAcitiviy);
        String path = backend.store().config().optString("OpeningAd").replace("{base}", backend.url().replace("api/", ""));
        assertEquals(path, advert.getIntent().getStringExtra("msg1"));
        assertEquals(View.VISIBLE, advert.findViewById(R.id.open_advertis).getVisibility());
        assertTrue(shown(advert).contains("跳过("));
        assertTrue(next() instanceof MainActivity);   // when its countdown ends
        assertTrue(advert.isFinishing());

        Host.open(InitActivity.class);
        // Third launch: tv_time carries the countdown label and acts as the skip button.
        next().findViewById(R.id.tv_time).performClick();   // skip
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Idling five seconds would let a still-running countdown start home again; null shows the
        // skip stopped it.
        assertNull(started());   // the countdown stopped with the skip: no second home screen
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the started
     * screens and yield null once none remain.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        Activity main = Host.open(MainActivity.class);
        // Back on a device ends in finishAfterTransition(), then finish() (Robolectric's onBackPressed
        // marks the activity finished directly, past the app's finish()).
        main.finishAfterTransition();
        // The confirmation dialog is the latest one shown after the back path runs.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof MyDialog && ask.isShowing());
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains(main.getString(R.string.exit_msg)));
        // Cancelling must close the dialog and leave the main screen running.
        ask.findViewById(R.id.exit_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.finishAfterTransition();
        // A second back path builds a new dialog, so the latest one is fetched again rather than
        // reusing the dismissed one.
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.exit_sure).performClick();
        assertTrue(main.isFinishing());
    }
}
