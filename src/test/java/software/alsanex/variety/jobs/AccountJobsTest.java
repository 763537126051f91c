/*
 * Drives account flows end to end through the app's own screens against the local backend server:
 * each test reaches a screen as a user would, types into fields, taps views and waits on the
 * looper until the app has started the next screen, shown a toast or changed the signed-in user.
 * Results are checked both in the application's stored user fields and in the backend's store,
 * which also supplies the SMS codes the screens must type. setUp clears the platform test user
 * before every test, so social sign-ins complete only after platformUser sets one.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.LoginActivity;
import software.alsanex.variety.activity.LoginByCodeActivity;
import software.alsanex.variety.activity.RegisteredAgreementActivity;
import software.alsanex.variety.activity.SettingPwdActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.BindPhoneActivity;
import software.alsanex.variety.twowork.ForgetPasswordActivity;
import software.alsanex.variety.twowork.PhoneCodeLoginActivity;
import software.alsanex.variety.twowork.ResetPasswordActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import stubserver.BackendServer;

/** Accounts: log in, register, reset the password and log out, through the app's screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The shared backend, started once by Host.backend and reused by every test for its store of
     * users and SMS codes.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
        // With no test user, a social sign-in tap does not complete, which the cancelled sign-in
        // test relies on.
        UMShareAPI.setTestUser(null);
    }

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** The Me tab of a main screen, as the user taps it. */
    private static Activity meTab(MainActivity main) {
        // Tab index 4 is the Me tab; its child activity is then found under the id "PAGE_4" in the
        // tab host's activity manager.
        main.switchView(4);
        Host.idle(300);
        return main.getLocalActivityManager().getActivity("PAGE_4");
    }

    /** The login screen as a guest reaches it: main screen, Me tab, avatar. */
    private static Activity loginScreen() {
        Activity me = meTab((MainActivity) Host.open(MainActivity.class));
        // A guest sees the avatar view, and tapping it starts the login screen.
        return click(me, R.id.a_u_iv_notlogged);
    }

    /** Taps the view; the looper then runs, as ButterKnife's click guard lets the next tap through only after that. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and opens the screen the app asked for, once it has asked. */
    private static Activity click(Activity a, int id) {
        tap(a, id);
        // Waits up to ten seconds for a start request; openNextStarted returns null if none came.
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.openNextStarted();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String codeFor(String phone) {
        // The code exists only after the backend has handled the send request, so this waits for
        // it and fails after ten seconds.
        assertTrue(Host.idleUntil(() -> backend.store().smsCode(phone) != null));
        return backend.store().smsCode(phone);
    }

    private static boolean signedIn(String id) {
        // Waits up to ten seconds for the app's stored user id to become the given one.
        return Host.idleUntil(() -> id.equals(app().getUserId_2()));
    }

    @Test
    public void logInWithPasswordAndUserCentreShowsTheUser() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.et_input_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        MainActivity main = (MainActivity) click(login, R.id.tv_next_stop);
        assertTrue(signedIn("1"));
        // Android brings the running home screen back (its tab then switched), not a second one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        assertEquals("13800000001", app().getUserName());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        Activity me = meTab(main);
        // Waits until the Me tab has loaded and shows the seeded user's profile lines in this
        // order.
        assertTrue(Host.idleUntil(() -> Host.texts(me.getWindow().getDecorView()).contains("小明\n我的积分：120\n500")));
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        Activity byPhone = click(loginScreen(), R.id.tv_login_by_phone);
        type(byPhone, R.id.et_input_phone, "13800000002");
        Activity code = click(byPhone, R.id.tv_next_stop);
        assertTrue(code instanceof PhoneCodeLoginActivity);
        type(code, R.id.et_check_code, codeFor("13800000002"));
        tap(code, R.id.go_regester);
        assertTrue(signedIn("2"));
        assertEquals("13800000002", app().getUserNumber());
        // The backend drops the code once it has been used for a login.
        assertNull(backend.store().smsCode("13800000002"));
    }

    /** The sign-in stand-in completes with this user, as the platform's app would answer. */
    private static void platformUser(String openId, String name) {
        // Field names as the sign-in callback reads them; the openid decides whether the platform
        // user is already known.
        Map<String, String> user = new HashMap<>();
        user.put("openid", openId);
        user.put("profile_image_url", "");
        user.put("gender", "男");
        user.put("screen_name", name);
        UMShareAPI.setTestUser(user);
    }

    /** Binds a phone on the bind screen with the code the stand-in sent; the login is then done. */
    private void bindPhone(Activity bind, String phone) {
        assertTrue(bind instanceof BindPhoneActivity);
        type(bind, R.id.et_input_phone, phone);
        tap(bind, R.id.loginbycode_btn_getcode);
        type(bind, R.id.et_check_code, codeFor(phone));
        tap(bind, R.id.reset_password);
        // Binding is done once the app stores the bound phone as its user name.
        assertTrue(Host.idleUntil(() -> phone.equals(app().getUserName())));
    }

    @Test
    public void weChatLoginOfANewUserBindsAPhone() {
        Activity login = loginScreen();
        // The first tap has no test user, so its progress dialog must close without a login before
        // the user is set.
        tap(login, R.id.login_iv_wechat);
        assertTrue(Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        platformUser("wx-new-9", "微信用户");
        // A new openid leads to the bind screen instead of a direct login.
        bindPhone(click(login, R.id.login_iv_wechat), "13900000009");
        // The backend's user row for this WeChat openid now carries the bound phone.
        assertEquals("13900000009", backend.store().find("users", "openid", "wx-new-9").optString("Phone"));
    }

    @Test
    public void qqLoginFromTheCodeScreenBindsAPhone() {
        Activity byPhone = click(loginScreen(), R.id.tv_login_by_phone);
        type(byPhone, R.id.et_input_phone, "13900000014");
        Activity code = click(byPhone, R.id.tv_next_stop);
        tap(code, R.id.login_iv_qq);
        assertTrue(Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        platformUser("qq-new-4", "QQ用户");
        bindPhone(click(code, R.id.login_iv_qq), "13900000004");
        // QQ identities are stored under the QQOpenId column, not openid.
        assertEquals("13900000004", backend.store().find("users", "QQOpenId", "qq-new-4").optString("Phone"));
    }

    @Test
    public void registerWithPhoneCode() throws Exception {
        Activity reg = click(loginScreen(), R.id.tv_to_regester);
        Activity agreement = click(reg, R.id.tv_register_read);
        assertTrue(agreement instanceof RegisteredAgreementActivity);
        // The agreement page must come from the local backend, and its text is fetched from that
        // address.
        assertTrue(Host.get(Host.loaded(agreement.findViewById(R.id.webview))).contains("注册即表示您同意"));
        type(reg, R.id.et_input_phone, "13900000007");
        tap(reg, R.id.loginbycode_btn_getcode);
        type(reg, R.id.et_check_code, codeFor("13900000007"));
        type(reg, R.id.et_input_pwd, "abc12345");
        type(reg, R.id.et_input_pwd_agein, "abc12345");
        type(reg, R.id.et_input_invite_code_agein, "YQ100001");
        tap(reg, R.id.go_regester);
        assertTrue(Host.idleUntil(() -> "13900000007".equals(app().getUserName())));
        assertEquals("abc12345", backend.store().user("13900000007").optString("Password"));
        // The invite code typed on the screen is saved on the new user.
        assertEquals("YQ100001", backend.store().user("13900000007").optString("InvitedBy"));
        // A successful registration closes the register screen.
        assertTrue(reg.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        Activity forget = click(loginScreen(), R.id.login_tv_forgetpwd);
        type(forget, R.id.et_input_phone, "13800000003");
        tap(forget, R.id.loginbycode_btn_getcode);
        type(forget, R.id.et_check_code, codeFor("13800000003"));
        // Waits for the code-sent toast so the send request has finished before going on.
        assertTrue(Host.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        Activity reset = click(forget, R.id.reset_password);
        assertTrue(reset instanceof ResetPasswordActivity);
        type(reset, R.id.et_input_password, "xyz98765");
        type(reset, R.id.et_input_password_confim, "xyz98765");
        tap(reset, R.id.tv_sure);
        // The reset screen closes once the backend has accepted the new password.
        assertTrue(Host.idleUntil(reset::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz98765", backend.store().user("3").optString("Password"));
    }

    @Test
    public void logOutFromUserCentre() {
        // Sets the signed-in user directly, skipping the login screens.
        Host.signIn("1", "13800000001", "13800000001");
        Activity me = meTab((MainActivity) Host.open(MainActivity.class));
        View exit = me.findViewById(R.id.user_infodetail_rl_exitlogin);
        // Waits for the profile to load before tapping exit, so logout acts on a loaded user
        // centre.
        assertTrue(Host.idleUntil(() -> Host.texts(me.getWindow().getDecorView()).contains("小明")));
        exit.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Logout happens only after the confirm dialog's positive button.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout clears the stored user id to an empty string, not null.
        assertEquals("", app().getUserId_2());
        assertEquals("您已成功退出登录", ShadowToast.getTextOfLatestToast());
        // After logout the app starts the newer login screen.
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
    }

    @Test
    public void olderLoginScreensLogInByPasswordAndByCode() {
        Host.open(MainActivity.class);
        Activity old = Host.open(LoginActivity.class);
        // Switches the older screen to password login before the fields are filled.
        tap(old, R.id.tv_login_password);
        type(old, R.id.login_et_phone, "13800000001");
        type(old, R.id.login_et_pwd, "123456");
        tap(old, R.id.login_btn_submit);
        assertTrue(signedIn("1"));
        Activity byCode = click(old, R.id.login_tv_bycode);
        assertTrue(byCode instanceof LoginByCodeActivity);
        type(byCode, R.id.loginbycode_et_phone, "13800000002");
        // Requests a code for phone 2, so codeFor can wait until the backend has one.
        tap(byCode, R.id.loginbycode_btn_getcode);
        type(byCode, R.id.loginbycode_et_code, codeFor("13800000002"));
        tap(byCode, R.id.loginbycode_btn_submit);
        assertTrue(signedIn("2"));
    }

    @Test
    public void olderForgotPasswordScreenSetsANewOne() {
        Activity set = click(Host.open(LoginActivity.class), R.id.login_tv_forgetpwd);
        assertTrue(set instanceof SettingPwdActivity);
        type(set, R.id.settingpwd_et_phone, "13800000002");
        tap(set, R.id.settingpwd_btn_getcode);
        type(set, R.id.updatepwd_et_code, codeFor("13800000002"));
        tap(set, R.id.settingpwd_btn_next);
        // The second step with the new password fields appears only after the code is accepted.
        assertTrue(Host.idleUntil(() -> set.findViewById(R.id.settingpwd_ll_step2).getVisibility() == View.VISIBLE));
        type(set, R.id.settingpwd_et_newpwd, "new12345");
        type(set, R.id.settingpwd_et_newpwd_confirm, "new12345");
        tap(set, R.id.settingpwd_btn_submit);
        assertTrue(Host.idleUntil(set::isFinishing));
        assertEquals("new12345", backend.store().user("2").optString("Password"));
    }

    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndACancelledSignIn() {
        Activity login = loginScreen();
        type(login, R.id.et_input_phone, "13800000001");
        tap(login, R.id.tv_next_stop);
        // The empty password is caught on the screen itself, so the toast is there without waiting
        // for the backend.
        assertEquals("请输入用户名或密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong1");
        tap(login, R.id.tv_next_stop);
        // A wrong password needs the backend's answer, hence the wait.
        assertTrue(Host.idleUntil(() -> "登录失败！请检查用户名或密码。".equals(ShadowToast.getTextOfLatestToast())));
        // With no platform test user the QQ sign-in never completes: no user and no new screen.
        tap(login, R.id.login_iv_qq);
        Host.idle(500);
        assertEquals("", app().getUserId_2());
        assertNull(Host.openNextStarted());
    }

    @Test
    public void codeScreensRefuseAMissingOrWrongCode() {
        Activity byPhone = click(loginScreen(), R.id.tv_login_by_phone);
        type(byPhone, R.id.et_input_phone, "13800000001");
        Activity code = click(byPhone, R.id.tv_next_stop);
        // The value is not used; the call waits until the backend has sent a code.
        codeFor("13800000001");
        assertTrue(Host.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        tap(code, R.id.go_regester);
        // An empty code is refused before any request is made.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        // A code the backend did not send, so it is refused by the backend.
        type(code, R.id.et_check_code, "000000");
        tap(code, R.id.go_regester);
        assertTrue(Host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", app().getUserId_2());
        Activity forget = Host.open(ForgetPasswordActivity.class);
        type(forget, R.id.et_input_phone, "13800000001");
        tap(forget, R.id.loginbycode_btn_getcode);
        codeFor("13800000001");
        assertTrue(Host.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(forget, R.id.et_check_code, "000000");
        tap(forget, R.id.reset_password);
        assertTrue(Host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Host.openNextStarted());
        assertFalse(forget.isFinishing());   // the user stays to correct the code
    }

    @Test
    public void registerRefusesATakenPhoneAWeakPasswordAndAMismatch() {
        Activity reg = click(loginScreen(), R.id.tv_to_regester);
        type(reg, R.id.et_input_phone, "13800000001");
        tap(reg, R.id.loginbycode_btn_getcode);
        // A phone already in the store is refused when the code is requested.
        assertTrue(Host.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        type(reg, R.id.et_input_phone, "13900000006");
        // No code is requested for this phone; the password checks fail before it matters.
        type(reg, R.id.et_check_code, "123456");
        type(reg, R.id.et_input_pwd, "123456");
        tap(reg, R.id.go_regester);
        // A digits-only password fails the rule, so the toast shows at once.
        assertEquals("密码必须由不小于6的数字和字母组成", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_input_pwd, "abc12345");
        type(reg, R.id.et_input_pwd_agein, "abc12346");
        tap(reg, R.id.go_regester);
        assertEquals("两次密码不相同！", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts created a user for the new phone.
        assertNull(backend.store().user("13900000006"));
    }
}
