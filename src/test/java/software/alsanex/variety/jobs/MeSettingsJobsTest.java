/*
 * Drives the Me area through Robolectric, tapping real views and checking what each screen shows,
 * what it starts and what the backend's store holds afterwards. Each test signs in as user 1 in
 * setUp, then reaches a screen either by the taps a user would make, through settings() and
 * click(), or by opening it directly with Host.open. Waits go through Host.idleUntil so that loads
 * and posts finish before an assertion reads the screen. Feedback and suggestion sends are checked
 * by looking the stored opinion up by its content with opinions().
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static software.alsanex.variety.host.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.AboutActivity;
import software.alsanex.variety.activity.H5KnowenRuleActivity;
import software.alsanex.variety.activity.MoreActivity;
import software.alsanex.variety.activity.SuggestionActivity;
import software.alsanex.variety.activity.UserAboutActivity;
import software.alsanex.variety.activity.UserActivity;
import software.alsanex.variety.activity.UserFeedBackActivity;
import software.alsanex.variety.activity.UserMoreActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.HelpAboutActivity;
import software.alsanex.variety.twowork.HelpDetilsActivity;
import software.alsanex.variety.twowork.HelpTwoActivity;
import stubserver.BackendServer;

/** Settings, about us, feedback, the help centre and the notice pages, from the Me tab and the older Me screen. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsJobsTest {

    /**
     * Taken from Host in setUp so each test reads the store that the app's requests write to.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
        // The feedback test later expects the second value, the user name, as the stored UserName.
        Host.signIn("1", "13800000001", "13800000001");
    }

    private static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return next();
    }

    /** The settings screen as the user reaches it: the Me tab's settings icon. */
    private static Activity settings() {
        Activity main = Host.open(MainActivity.class);
        main.findViewById(R.id.main_tab_settings).performClick();
        // main is cast to ActivityGroup because the settings icon belongs to the current child
        // activity of its LocalActivityManager; clicking the tab first makes that child current.
        Activity settings = click(((ActivityGroup) main).getLocalActivityManager().getCurrentActivity(), R.id.top_iv_function);
        assertTrue(settings instanceof UserMoreActivity);
        return settings;
    }

    private List<JSONObject> opinions(String content) {
        return backend.store().where("opinions", "ContentInfo", content);
    }

    @Test
    public void settingsShowTheServicePhoneAboutUsAndClearTheCache() throws Exception {
        // 4096 bytes under the cache directory make the size label read 4.0 (4096 / 1024); the
        // first check matches only that prefix, leaving the unit and bracket out, and clearing
        // must later delete this file.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures");
        Files.write(cached.toPath(), new byte[4096]);
        Activity settings = settings();
        // The expected phone is read from the store's config, so the same value is checked on
        // screen and in the dial intent.
        String phone = backend.store().config().optString("ContactPhone");
        assertTrue(Host.idleUntil(() -> shown(settings).contains("客服电话\n" + phone + "\n清除缓存\n清除缓存(4.0")));

        settings.findViewById(R.id.u_m_tr_cache).performClick();
        // ShadowAlertDialog returns the most recent AlertDialog, so the call confirmation must be
        // the last one opened before this line.
        AlertDialog call = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否拨打客服电话", shadowOf(call).getMessage());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handler start the dial intent before the shadow is asked for
        // the next started activity.
        Host.idle(100);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        // Action and data are joined into one string so a single assertion covers both:
        // ACTION_CALL to tel: and the configured phone.
        assertEquals(Intent.ACTION_CALL + " tel:" + phone, dial.getAction() + " " + dial.getData());

        settings.findViewById(R.id.more_rl_cleartempmemory).performClick();
        // The clear-cache prompt is a plain Dialog, reached through ShadowDialog; confirming it
        // must delete the file and reset the label to 0K.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        assertFalse(cached.exists());
        assertTrue(shown(settings).contains("清除缓存(0K）"));

        Activity about = click(settings, R.id.u_m_tr_about);
        assertTrue(about instanceof AboutActivity);
        // The About text comes from the config's About object and must appear right after the
        // version line.
        String text = backend.store().config().optJSONObject("About").optString("ContentInfo");
        assertTrue(Host.idleUntil(() -> shown(about).contains("当前版本：1.0\n" + text)));
    }

    @Test
    public void feedbackIsSentWithAContact() {
        Activity feedback = click(settings(), R.id.u_m_tr_idea);
        assertTrue(feedback instanceof UserFeedBackActivity);
        ((EditText) feedback.findViewById(R.id.etcontent)).setText("希望多上新综艺");
        ((EditText) feedback.findViewById(R.id.u_m_f_et_phones)).setText("13800000001");
        feedback.findViewById(R.id.u_f_b_a_btnconfirm).performClick();
        // The screen closes itself only after a successful send, so this wait comes before the
        // toast and store are read.
        assertTrue(Host.idleUntil(feedback::isFinishing));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JSONObject kept = opinions("希望多上新综艺").get(0);
        // Three fields joined by spaces: the signed-in user name, the typed phone as ContactInfo,
        // and Source 1.
        assertEquals("13800000001 13800000001 1", kept.optString("UserName") + " " + kept.optString("ContactInfo")
                + " " + kept.optString("Source"));
    }

    @Test
    public void feedbackNeedsContentAndAValidPhoneOrEmail() {
        Activity feedback = Host.open(UserFeedBackActivity.class);
        String bad = feedback.getString(R.string.user_more_feed_contact_nopass);
        // Each row is content, contact and expected toast: whitespace-only content counts as
        // empty, an empty contact is refused, and 12345 and me@, neither a full phone nor a full
        // email, both get the invalid-contact string.
        String[][] cases = {{" ", "", "您的宝贵意见不能为空哦"}, {"好用", "", "联系方式不能为空哦！"},
                {"好用", "12345", bad}, {"好用", "me@", bad}};
        for (String[] c : cases) {
            ((EditText) feedback.findViewById(R.id.etcontent)).setText(c[0]);
            ((EditText) feedback.findViewById(R.id.u_m_f_et_phones)).setText(c[1]);
            feedback.findViewById(R.id.u_f_b_a_btnconfirm).performClick();
            // Only the latest toast is compared, so each case must raise its own toast or the
            // previous case's text would match again.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Idles so any stray request could land, then checks that no attempt stored an opinion and
        // the screen stayed open.
        Host.idle(500);
        assertTrue(opinions("好用").isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void theOlderMeScreenLeavesASuggestionAndShowsTheNoticePages() throws Exception {
        Activity user = Host.open(UserActivity.class);
        Activity more = click(user, R.id.iv_setting);
        assertTrue(more instanceof MoreActivity);
        Activity suggestion = click(more, R.id.more_rl_suggestion);
        assertTrue(suggestion instanceof SuggestionActivity);
        // An empty suggestion is refused with a toast before anything is sent.
        suggestion.findViewById(R.id.suggestion_btn_submit).performClick();
        assertEquals("留言的内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) suggestion.findViewById(R.id.suggestion_et_content)).setText("发货快一点");
        ((EditText) suggestion.findViewById(R.id.suggestion_et_way)).setText("me@example.com");
        suggestion.findViewById(R.id.suggestion_btn_submit).performClick();
        assertTrue(Host.idleUntil(suggestion::isFinishing));
        assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());
        // The suggestion is stored in the same opinions table, with the typed email as
        // ContactInfo.
        assertEquals("me@example.com", opinions("发货快一点").get(0).optString("ContactInfo"));

        Activity agreement = click(more, R.id.more_rl_aboutus);
        assertTrue(shown(agreement).contains(agreement.getString(R.string.user_agreement)));
        String url = Host.loaded(agreement.findViewById(R.id.webview));
        // Host.get fetches the URL the WebView loaded, so both the endpoint path and the served
        // page body are checked.
        assertTrue(url.endsWith("/App/GetRegistAgreement") && Host.get(url).contains("注册即表示您同意"));
        // user is still the older Me screen opened above; this row opens the rules page.
        Activity rules = click(user, R.id.ll_menstruation_assistant);
        assertTrue(rules instanceof H5KnowenRuleActivity);
        url = Host.loaded(rules.findViewById(R.id.webview));
        assertTrue(url.endsWith("/App/SpreadEnvoy") && Host.get(url).contains("推广大使邀请的好友"));
        // The other notices, with the type their callers put: shopping notice, help centre, spread envoy.
        String[] shows = {"", "签收后7天内可申请退换货", "如何申请提现？", "推广大使邀请的好友"};
        // Index 0 of shows is empty so that shows[type] lines up with types 1 to 3; the expected
        // text doubles as the failure message.
        for (int type = 1; type <= 3; type++) {
            Activity notice = Host.open(new Intent(RuntimeEnvironment.getApplication(), UserAboutActivity.class).putExtra("type", type));
            assertTrue(shows[type], Host.get(Host.loaded(notice.findViewById(R.id.webview))).contains(shows[type]));
        }
    }

    @Test
    public void theHelpCentreListsQuestionsByKindAndShowsAnAnswer() {
        Activity help = click(Host.open(UserActivity.class), R.id.a_u_tr_call_kefu);
        assertTrue(help instanceof HelpAboutActivity);
        assertTrue(Host.idleUntil(() -> shown(help).contains("热点问题\n如何修改登录密码？\n如何申请提现？")));

        Activity kind = click(help, R.id.order_about);
        assertTrue(kind instanceof HelpTwoActivity);
        assertTrue(Host.idleUntil(() -> shown(kind).contains("订单问题\n多久发货？")));
        ListView questions = kind.findViewById(R.id.list_view);
        // Clicks position 0 through the ListView so its item-click listener runs, as a tap on the
        // first question would.
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        Activity answer = next();
        assertTrue(answer instanceof HelpDetilsActivity);
        assertTrue(Host.idleUntil(() -> shown(answer).contains("多久发货？\n付款后48小时内发货。")));
    }
}
