/*
 * Drives the security screens through the pay-password, login-password and phone-change flows,
 * checking toasts and screens at each step and the user's row in the backend's store at the end.
 * signIn() signs in as a seed user read from the store, smsStep() requests a code and types the
 * one the store recorded for that phone, and keypad() enters digits on the pay-password grids.
 * Tap, type, toast and next helpers come from WalletJobsTest. Rule tests end by checking that the
 * stored password or phone kept its earlier value after every refused step.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static software.alsanex.variety.jobs.WalletJobsTest.fromMeGrid;
import static software.alsanex.variety.jobs.WalletJobsTest.next;
import static software.alsanex.variety.jobs.WalletJobsTest.shows;
import static software.alsanex.variety.jobs.WalletJobsTest.tap;
import static software.alsanex.variety.jobs.WalletJobsTest.toasted;
import static software.alsanex.variety.jobs.WalletJobsTest.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.PayManageActivity;
import software.alsanex.variety.activity.SafeCenterActivity;
import software.alsanex.variety.activity.SetPayPwdActivity1;
import software.alsanex.variety.activity.SetPayPwdActivity2;
import software.alsanex.variety.activity.UpdatePayPwdActivity;
import software.alsanex.variety.activity.UpdatePayPwdActivity3;
import software.alsanex.variety.activity.UpdatePhoneActivity;
import software.alsanex.variety.activity.UpdatePwdActivity;
import software.alsanex.variety.host.Host;
import stubserver.BackendServer;

/** Pay password (set, forgot, change), login password and phone, each test as its own seed user. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    /**
     * Takes UserName and Phone from the store's row for the id, and also passes the phone to the
     * application's setUserNumber.
     */
    private void signIn(String id) {
        String phone = backend.store().user(id).optString("Phone");
        Host.signIn(id, backend.store().user(id).optString("UserName"), phone);
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserNumber(phone);
    }

    /** Six digits on a pay-password keypad (1-9 at positions 0-8, 0 at 10). */
    private static void keypad(Activity a, int grid, String digits) {
        AdapterView<?> pad = a.findViewById(grid);
        for (char c : digits.toCharArray()) {
            // Maps each digit to a grid position: '1' to '9' give 0 to 8 through c - '1', and '0'
            // gives 10, so position 9 is never clicked; 246810 clicks 1, 3, 5, 7, 0 and 10.
            int pos = c == '0' ? 10 : c - '1';
            // No view is passed, and the position doubles as the item id.
            pad.performItemClick(null, pos, pos);
        }
    }

    /** Step 1: asks for the SMS code, types the one the stand-in kept for the user's phone, goes on. */
    private Activity smsStep(Activity step1, String id) {
        String phone = backend.store().user(id).optString("Phone");
        // The code held before may be null or left from an earlier request; Objects.equals
        // compares it null-safely, so the wait ends only once a different code is stored, and the
        // fresh one is typed.
        String before = backend.store().smsCode(phone);
        tap(step1, R.id.setpaypwd_step1_btn_getcode);
        assertTrue(Host.idleUntil(() -> !java.util.Objects.equals(before, backend.store().smsCode(phone))));
        type(step1, R.id.setpaypwd_step1_et_code, backend.store().smsCode(phone));
        tap(step1, R.id.setpaypwd_step1_btn_next);
        // Callers expect step 2 or the old-password screen here, depending on the extras that
        // opened step 1.
        return next();
    }

    private String payPassword(String id) {
        return backend.store().user(id).optString("PayPassword");
    }

    @Test
    public void setPayPasswordFromSecurityCentre() {
        signIn("2");
        Activity safe = fromMeGrid(5);
        assertTrue(safe instanceof SafeCenterActivity);
        // For user 2, who is signed in without setting isSettingpwd, the row reads as setting a
        // pay password; the forget row still leads into the SMS step.
        assertEquals("设置支付密码", ((TextView) safe.findViewById(R.id.setting_password)).getText().toString());
        tap(safe, R.id.paymanage_rl_forget);
        Activity step2 = smsStep(next(), "2");
        assertTrue(step2 instanceof SetPayPwdActivity2);
        keypad(step2, R.id.setpaypwd_step2_gvns_step, "246810");
        Activity step3 = next();
        // Step 3 must get the same six digits as step 2 for finish to save them.
        keypad(step3, R.id.setpaypwd_step3_gvns, "246810");
        tap(step3, R.id.setpaypwd_step3_btn_finish);
        assertTrue(Host.idleUntil(step3::isFinishing));
        assertEquals("246810", payPassword("2"));
        // Saving must also raise the application's isSettingpwd flag.
        assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).isSettingpwd);
    }

    @Test
    public void payPasswordRules() {
        signIn("1");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.isSettingpwd = true;
        Activity manage = Host.open(PayManageActivity.class);
        // With isSettingpwd set beforehand, the same row reads as a forgotten pay password.
        assertEquals("忘记支付密码", ((TextView) manage.findViewById(R.id.setting_password)).getText().toString());
        tap(manage, R.id.paymanage_rl_forget);
        Activity step1 = next();
        tap(step1, R.id.setpaypwd_step1_btn_next);
        assertTrue(toasted("验证码不能为空"));
        tap(step1, R.id.setpaypwd_step1_btn_getcode);
        // The sent-code message shows the phone masked: 13800000001 appears as 138****001.
        assertTrue(shows(step1, "验证码已经发送至手机138****001"));
        type(step1, R.id.setpaypwd_step1_et_code, "000000");
        tap(step1, R.id.setpaypwd_step1_btn_next);
        assertTrue(toasted("验证码错误"));
        // smsStep reuses this step1 and requests a fresh code, so the earlier wrong code does not
        // carry over.
        Activity step2 = smsStep(step1, "1");
        keypad(step2, R.id.setpaypwd_step2_gvns_step, "135790");
        Activity step3 = next();
        keypad(step3, R.id.setpaypwd_step3_gvns, "135791");
        tap(step3, R.id.setpaypwd_step3_btn_finish);
        assertTrue(toasted("两次输入的密码不同..."));
        // The confirm mismatch, 135790 against 135791, must leave the stored pay password at
        // 123456.
        assertEquals("123456", payPassword("1"));
    }

    @Test
    public void changePayPassword() {
        signIn("3");
        Host.open(MainActivity.class);
        // As PayManageActivity.GoUpdate and a wallet payment without a pay password start it.
        Activity step1 = Host.open(new Intent(RuntimeEnvironment.getApplication(), SetPayPwdActivity1.class)
                .putExtra("issetting", false));
        Activity old = smsStep(step1, "3");
        assertTrue(old instanceof UpdatePayPwdActivity);
        // The first six digits are taken as the old pay password; the prompt for a new one must
        // then show, and the same grid takes the new 112233.
        keypad(old, R.id.updatepaypwd_step1_gvns_step, "654321");
        assertTrue(shows(old, "请设置新的6位支付密码"));
        keypad(old, R.id.updatepaypwd_step1_gvns_step, "112233");
        Activity confirm = next();
        assertTrue(confirm instanceof UpdatePayPwdActivity3);
        keypad(confirm, R.id.updatepaypwd_step3_gvns_step, "112233");
        tap(confirm, R.id.updatepaypwd_step3_btn_finish);
        assertTrue(Host.idleUntil(confirm::isFinishing));
        assertEquals("112233", payPassword("3"));
    }

    @Test
    public void changePayPasswordWithAWrongOldOne() {
        signIn("3");
        String before = payPassword("3");
        // Opens the confirm screen directly with msg1 as the new password and 000000 as the old
        // one; typing 998877 matches msg1, so the failure can come only from the old password.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePayPwdActivity3.class)
                .putExtra("msg1", "998877").putExtra("oldpwd", "000000");
        Activity confirm = Host.open(intent);
        keypad(confirm, R.id.updatepaypwd_step3_gvns_step, "998877");
        tap(confirm, R.id.updatepaypwd_step3_btn_finish);
        assertTrue(toasted("修改失败请重试"));
        // After the failure toast the flow goes back to the old-password screen, and the store
        // keeps the pay password read before.
        assertTrue(next() instanceof UpdatePayPwdActivity);
        assertEquals(before, payPassword("3"));
    }

    @Test
    public void changeLoginPassword() {
        signIn("1");
        Activity safe = fromMeGrid(5);
        // On the security centre, updata_phone_number opens the login-password screen, which shows
        // the signed-in phone.
        tap(safe, R.id.updata_phone_number);
        Activity pwd = next();
        assertTrue(pwd instanceof UpdatePwdActivity);
        assertTrue(shows(pwd, "13800000001"));
        tap(pwd, R.id.updatepwd_btn_getcode);
        // Waits until any code is stored for the phone; the next button must accept it before the
        // new-password fields are submitted.
        assertTrue(Host.idleUntil(() -> backend.store().smsCode("13800000001") != null));
        type(pwd, R.id.updatepwd_et_code, backend.store().smsCode("13800000001"));
        tap(pwd, R.id.updatepwd_btn_next);
        assertTrue(toasted("验证成功！"));
        type(pwd, R.id.updatepwd_et_newpwd, "abc99999");
        type(pwd, R.id.updatepwd_et_newpwd_confirm, "abc99999");
        tap(pwd, R.id.updatepwd_btn_submit);
        assertTrue(Host.idleUntil(pwd::isFinishing));
        assertEquals("abc99999", backend.store().user("1").optString("Password"));
    }

    @Test
    public void loginPasswordRules() {
        signIn("2");
        Activity pwd = Host.open(UpdatePwdActivity.class);
        tap(pwd, R.id.updatepwd_btn_next);
        assertTrue(toasted("验证码不能为空！"));
        type(pwd, R.id.updatepwd_et_code, "000000");
        tap(pwd, R.id.updatepwd_btn_next);
        assertTrue(toasted("验证码错误"));
        tap(pwd, R.id.updatepwd_btn_getcode);
        assertTrue(Host.idleUntil(() -> backend.store().smsCode("13800000002") != null));
        type(pwd, R.id.updatepwd_et_code, backend.store().smsCode("13800000002"));
        tap(pwd, R.id.updatepwd_btn_next);
        assertTrue(toasted("验证成功！"));
        type(pwd, R.id.updatepwd_et_newpwd, "12345678");
        tap(pwd, R.id.updatepwd_btn_submit);
        // 12345678 has digits only and fails the digits-and-letters rule; the mismatched pair
        // below fails the confirm check, and the stored password stays 123456.
        assertTrue(toasted("密码必须由不小于6的数字和字母组成"));
        type(pwd, R.id.updatepwd_et_newpwd, "abc12345");
        type(pwd, R.id.updatepwd_et_newpwd_confirm, "abc12346");
        tap(pwd, R.id.updatepwd_btn_submit);
        assertTrue(toasted("两次输入的密码不一致！"));
        assertEquals("123456", backend.store().user("2").optString("Password"));
    }

    @Test
    public void changePhone() {
        signIn("3");
        Activity safe = fromMeGrid(5);
        tap(safe, R.id.updata_telphone_number);
        Activity phone = next();
        assertTrue(phone instanceof UpdatePhoneActivity);
        type(phone, R.id.updatephone_et_usename, "13800000003");
        // The phone screen first asks for the current account and password before a new number can
        // be entered.
        type(phone, R.id.updatephone_et_password, "abc12345");
        tap(phone, R.id.updatephone_btn_to_next);
        assertTrue(toasted("登录成功！"));
        type(phone, R.id.updatephone_et_phone_value, "13900000003");
        tap(phone, R.id.updatephone_btn_getcode);
        assertTrue(Host.idleUntil(() -> backend.store().smsCode("13900000003") != null));
        type(phone, R.id.updatephone_et_code, backend.store().smsCode("13900000003"));
        tap(phone, R.id.updatephone_btn_subment);
        assertTrue(Host.idleUntil(phone::isFinishing));
        assertEquals("13900000003", backend.store().user("3").optString("Phone"));
    }

    @Test
    public void phoneRules() {
        signIn("2");
        Activity phone = Host.open(UpdatePhoneActivity.class);
        // The checks run in order: empty fields, a wrong password, another user's correct login,
        // then user 2's right login.
        tap(phone, R.id.updatephone_btn_to_next);
        assertTrue(toasted("请输入用户名或密码！"));
        type(phone, R.id.updatephone_et_usename, "13800000002");
        type(phone, R.id.updatephone_et_password, "654321");
        tap(phone, R.id.updatephone_btn_to_next);
        assertTrue(toasted("账号或密码错误"));
        type(phone, R.id.updatephone_et_usename, "13800000003");
        // User 3's password is read from the store so this step fails only on the user mismatch.
        type(phone, R.id.updatephone_et_password, backend.store().user("3").optString("Password"));
        tap(phone, R.id.updatephone_btn_to_next);
        assertTrue(toasted("登录的用户和现在的用户不一致！"));
        type(phone, R.id.updatephone_et_usename, "13800000002");
        type(phone, R.id.updatephone_et_password, "123456");
        tap(phone, R.id.updatephone_btn_to_next);
        assertTrue(toasted("登录成功！"));
        // Seven digits fail the 11-digit check, and 13800000001 is refused because user 1 already
        // holds it.
        type(phone, R.id.updatephone_et_phone_value, "1390000");
        tap(phone, R.id.updatephone_btn_getcode);
        assertTrue(toasted("请输入11位的手机号"));
        type(phone, R.id.updatephone_et_phone_value, "13800000001");
        tap(phone, R.id.updatephone_btn_getcode);
        assertTrue(toasted("该手机号已被使用"));
        // Submitting with no code is refused, and the stored phone stays 13800000002.
        tap(phone, R.id.updatephone_btn_subment);
        assertTrue(toasted("验证码不能为空！"));
        assertEquals("13800000002", backend.store().user("2").optString("Phone"));
    }
}
