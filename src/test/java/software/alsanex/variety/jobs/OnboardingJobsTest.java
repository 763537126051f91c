/*
 * Covers first-run onboarding and the app update check through the splash, the guidance pager, the
 * sex and birthday picker and the settings screen, with the backend's store supplying SMS codes,
 * user rows and the AppVersion config. setUp saves AppVersion as JSON text, and tearDown puts a
 * fresh copy of it back, so a test that calls newVersion does not pass its version on to later
 * tests. Each test drives the screens by clicks and waits on asynchronous responses with
 * Host.idleUntil or Host.until.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.DownloadWcsApkService;
import software.alsanex.variety.GuidanceActivity;
import software.alsanex.variety.InitActivity;
import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.MyUserActivity;
import software.alsanex.variety.activity.UserMoreActivity;
import software.alsanex.variety.fragment.GuidancePagerFourFragment;
import software.alsanex.variety.fragment.GuidancePagerThreeFragment;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.ChoseSexActivity;
import stubserver.BackendServer;

/** First-run onboarding and the version update, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    private BackendServer backend;
    private String version;

    @Before
    public void setUp() {
        backend = Host.backend();
        // Saved as text, so later changes to the live config object cannot alter the copy that
        // tearDown restores.
        version = backend.store().config().optJSONObject("AppVersion").toString();
    }

    @After
    public void tearDown() throws Exception {
        backend.store().config().put("AppVersion", new JSONObject(version));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Object page(Activity guide) {
        // The guide shows each step as a fragment in ll_container, and tests check its class to
        // know which step is showing.
        return ((FragmentActivity) guide).getSupportFragmentManager().findFragmentById(R.id.ll_container);
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void newVersion(boolean forced) throws Exception {
        // forced sets IsConstraintNew; the file name in VersionPath is the one the forced test
        // later looks for in the app's files folder.
        backend.store().config().put("AppVersion", new JSONObject().put("VersionNo", "2.0").put("Description", "修复了一些问题")
                .put("IsConstraintNew", forced).put("VersionPath", "{base}img/variety-2.0.apk"));
    }

    @Test
    public void firstRunShowsOnboardingWhichSignsInByCodeAndGoesHome() {
        Activity splash = Host.open(InitActivity.class);
        // On a fresh install the splash starts the guidance screen and closes itself.
        Activity guide = Host.openNextStarted();
        assertTrue(guide instanceof GuidanceActivity);
        assertTrue(splash.isFinishing());

        guide.findViewById(R.id.frist_tv_next).performClick();
        // Next is refused, with a toast, until a sex and then an age have been chosen.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        guide.findViewById(R.id.frist_tv_man).performClick();
        guide.findViewById(R.id.frist_tv_next).performClick();
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
        guide.findViewById(R.id.frist_tv_age2).performClick();
        guide.findViewById(R.id.frist_tv_next).performClick();
        Host.idle(100);
        assertTrue(page(guide) instanceof GuidancePagerThreeFragment);

        String phone = "13900000009";
        ((EditText) guide.findViewById(R.id.tv_number)).setText(phone);
        guide.findViewById(R.id.tv_get_code).performClick();
        assertTrue(Host.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) guide.findViewById(R.id.et_code)).setText("000000".equals(backend.store().smsCode(phone)) ? "111111" : "000000");
        guide.findViewById(R.id.new_regestor).performClick();
        assertTrue(Host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the user on the phone step.
        assertTrue(page(guide) instanceof GuidancePagerThreeFragment);

        ((EditText) guide.findViewById(R.id.et_code)).setText(backend.store().smsCode(phone));
        guide.findViewById(R.id.new_regestor).performClick();
        assertTrue(Host.idleUntil(() -> page(guide) instanceof GuidancePagerFourFragment));
        JSONObject user = backend.store().user(phone);
        assertNotNull(user);
        // Sex 1 comes from tapping the man option on the first step.
        assertEquals(1, user.optInt("Sex"));
        // The new user's id is also set in the application, so later screens see the user as
        // signed in.
        assertEquals(user.optString("Id"), ((MyApplication) app()).getUserId_2());

        Host.idle(500);
        guide.findViewById(R.id.btn_use).performClick();
        assertTrue(Host.openNextStarted() instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void choseSexSavesSexAndBirthdayThenGoesHome() {
        Host.signIn("2", "13800000002", "13800000002");
        Activity page = Host.open(ChoseSexActivity.class);
        Host.idle(300);
        page.findViewById(R.id.ll_man_chose).performClick();
        // Builds the birthday from the year label and the zero-padded month and day labels; for
        // example "1995", "3" and "7" give "1995-03-07", the form the store keeps in StrBirthday.
        String birthday = String.format("%s-%02d-%02d", label(page, R.id.tv_the_age_number),
                Integer.parseInt(label(page, R.id.tv_the_moth_number)), Integer.parseInt(label(page, R.id.tv_the_day_number)));
        Host.idle(100);   // ButterKnife's click debouncing lets the next tap through once the looper runs
        page.findViewById(R.id.submit_about_age).performClick();
        assertTrue(Host.next() instanceof MainActivity);
        JSONObject user = backend.store().user("2");
        assertEquals(1, user.optInt("Sex"));
        assertEquals(birthday, user.optString("StrBirthday"));
    }

    @Test
    public void aForcedNewVersionAtStartDownloadsThroughTheServiceThenGoesHome() throws Exception {
        // Marks the app as already run, so the splash skips onboarding and goes to the update
        // check.
        app().getSharedPreferences("start", Context.MODE_PRIVATE).edit().putBoolean("isFrist", false).commit();
        newVersion(true);
        // Android starts and binds the service the app asks for; Robolectric leaves that to the host.
        DownloadWcsApkService service = Robolectric.setupService(DownloadWcsApkService.class);
        // Binds the running service's binder to its component, so the app's bindService call
        // reaches this service instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownloadWcsApkService.class),
                service.onBind(null));

        Host.open(InitActivity.class);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(update.getWindow().getDecorView()).contains("修复了一些问题"));
        // A forced update hides the cancel button and cannot be dismissed.
        assertEquals(View.GONE, update.findViewById(R.id.exit_cancel).getVisibility());
        assertFalse(shadowOf(update).isCancelable());

        update.findViewById(R.id.exit_sure).performClick();
        // The test delivers the started service intent to onStartCommand itself, which begins the
        // download.
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 1);
        File apk = new File(app().getFilesDir(), "variety-2.0.apk");
        // Polls until the downloaded package file in the app's files folder is not empty.
        assertTrue(Host.until(() -> apk.length() > 0));
        // Home opens after the splash's delay, and the saved package is handed to Android's installer.
        List<Intent> started = new ArrayList<>();
        // Two activities start in no fixed order, so intents are collected until both have
        // arrived.
        assertTrue(Host.until(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            return started.size() == 2;
        }));
        // The installer intent is the implicit one with no component; the other must be the main
        // screen.
        Intent install = started.get(0).getComponent() == null ? started.get(0) : started.get(1);
        // With indexes 0 and 1, 1 minus the install index gives the index of the other intent.
        assertTrue(Host.open(started.get(1 - started.indexOf(install))) instanceof MainActivity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content Uri it may read, not a file path into the app's private folder.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // The content resolver gives this Uri the same package MIME type as the intent declares.
        assertEquals(install.getType(), app().getContentResolver().getType(install.getData()));
    }

    @Test
    public void checkUpdateInSettingsSaysLatestOrOffersTheNewVersion() throws Exception {
        Activity me = Host.open(MyUserActivity.class);
        me.findViewById(R.id.top_iv_function).performClick();
        Activity more = Host.openNextStarted();
        assertTrue(more instanceof UserMoreActivity);

        more.findViewById(R.id.u_m_tr_detection).performClick();
        assertTrue(Host.idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // With the config unchanged there is only the toast, and no update dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        newVersion(false);
        more.findViewById(R.id.u_m_tr_detection).performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(update.getWindow().getDecorView()).contains("修复了一些问题"));
        update.findViewById(R.id.exit_cancel).performClick();
        assertFalse(update.isShowing());
        // Cancelling an optional update closes the dialog and starts no download service.
        assertTrue(shadowOf(app()).peekNextStartedService() == null);
    }
}
