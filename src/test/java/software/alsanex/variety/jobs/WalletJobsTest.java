/*
 * Walks the wallet as seed user 1: recharge by Alipay and WeChat, recharge and withdrawal checks,
 * the transaction list, gift cards, and adding, picking and deleting bank cards. setUp signs in
 * and sets the application's user number before each test. Wallet screens are reached from the Me
 * tab's grid and the wallet's more-menu popup, and each screen started along the way is opened
 * with next. Every test then checks the screen against the backend store and the store itself: the
 * balance and bonus on the user row, recharge orders, the cash log, gift cards, withdrawal
 * applications and bank card rows.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.AddCardActivity;
import software.alsanex.variety.activity.MyWalletActivity;
import software.alsanex.variety.activity.RechargeActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.view.wheelview.WheelView;
import software.alsanex.variety.wxapi.WXPayEntryActivity;
import stubserver.BackendServer;

/** Wallet, recharge, transactions, gift card, withdraw and bank cards, as seed user 1. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Set fresh in setUp; balance, bonus and firstCard read user 1's rows through it.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        // The user number is set to the same phone as the sign-in.
        backend = Host.backend();
        Host.signIn("1", "13800000001", "13800000001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserNumber("13800000001");
    }

    /** The Me tab's grid item at position, opened from the main screen. */
    static Activity fromMeGrid(int position) {
        MainActivity main = (MainActivity) Host.open(MainActivity.class);
        // Position 4 is the Me tab, registered as "PAGE_4".
        main.switchView(4);
        Activity me = main.getLocalActivityManager().getActivity("PAGE_4");
        GridView grid = me.findViewById(R.id.gridView);
        // A short idle lets the grid lay out its children before one is clicked.
        Host.idle(200);
        // Starts queued while opening the main screen are dropped, so next returns the screen the
        // grid item starts, e.g. position 1 opens the wallet.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(grid.getChildAt(position), position, position);
        return next();
    }

    /** The screen the app starts next, opened (waiting for it). */
    static Activity next() {
        // The wait's result is ignored; if nothing was started, openNextStarted yields null and
        // the assert fails with a clear message.
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity a = Host.openNextStarted();
        assertNotNull("no screen started", a);
        return a;
    }

    static boolean shows(Activity a, String text) {
        return Host.idleUntil(() -> shown(a).contains(text));
    }

    /** Whether a toast with the text is shown (waiting for it); forgets the toasts shown so far. */
    static boolean toasted(String text) {
        // Waits until a toast with the text has shown.
        boolean shown = Host.idleUntil(() -> ShadowToast.showedToast(text));
        // Clearing the toasts means a later call with the same text, as rechargeRules makes twice,
        // must see a new toast rather than the old one.
        ShadowToast.reset();
        return shown;
    }

    /** The wallet, showing the balance and the bonus the stand-in holds. */
    private Activity wallet() {
        // The balance and bonus are formatted to two decimals as the screen shows them, e.g. 600
        // becomes "600.00".
        Activity w = fromMeGrid(1);
        assertTrue(w instanceof MyWalletActivity);
        assertTrue(shows(w, String.format("%.2f", balance())));
        assertTrue(shows(w, String.format("%.2f", bonus())));
        return w;
    }

    /**
     * Opens the wallet, taps the more icon, clicks item in the popup it shows and opens the screen
     * that item starts.
     */
    private Activity walletMenu(int item) {
        Activity w = wallet();
        tap(w, R.id.mywallet_iv_more);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(item).performClick();
        return next();
    }

    /** Taps the view; lets the main looper run, as ButterKnife's click listeners wait for it before the next tap. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private double balance() {
        // The spendable balance on user 1's row; recharge and gift card tests compare it before
        // and after.
        return backend.store().user("1").optDouble("CanUseCashAmount");
    }

    private double bonus() {
        // The withdrawable bonus on user 1's row; withdrawals take from this rather than the
        // balance.
        return backend.store().user("1").optDouble("AvailableMoney");
    }

    /** The number of user 1's first bank card. */
    private String firstCard() {
        // The card whose number the withdrawal screen shows, taken as the first of user 1's bank
        // card rows.
        return backend.store().where("userBanks", "UserName", "13800000001").get(0).optString("CardNum");
    }

    @Test
    public void rechargeByAlipayStaysUnpaid() {
        Activity top = walletMenu(R.id.top_up_activity);
        assertTrue(shows(top, "每充值10元获得1次抽奖机会"));
        double before = balance();
        type(top, R.id.the_money, "50");
        tap(top, R.id.btn_submit);
        // Submitting 50 creates a recharge order of 50.0 in the store before any payment.
        assertTrue(Host.idleUntil(() -> backend.store().find("rechargeOrders", "RechargeMoney", 50.0) != null));
        Host.idle(1000);
        // After the payment attempt the app starts a result screen showing failure and the Alipay
        // way.
        Activity done = next();
        assertTrue(shown(done).contains("支付失败"));
        assertTrue(shown(done).contains("支付宝"));
        // The order stays at Status 0 and the balance is unchanged to the cent, as nothing was
        // paid.
        assertEquals(0, backend.store().find("rechargeOrders", "RechargeMoney", 50.0).optInt("Status"));
        assertEquals(before, balance(), 0);
    }

    @Test
    public void rechargeByWeChatStaysUnpaid() {
        Activity top = walletMenu(R.id.top_up_activity);
        double before = balance();
        // The WeChat way is chosen before the amount is typed.
        tap(top, R.id.ll_pay_way_wechat);
        type(top, R.id.the_money, "30");
        tap(top, R.id.btn_submit);
        Activity wechat = next();
        assertTrue(wechat instanceof WXPayEntryActivity);
        Activity done = next();
        assertTrue(shown(done).contains("支付失败") && shown(done).contains("微信"));
        JSONObject order = backend.store().find("rechargeOrders", "RechargeMoney", 30.0);
        // The order carries a WeChat prepay number, showing the WeChat path went through the
        // backend, yet it stays unpaid.
        assertTrue(order.has("WeiXinPrePayOrderNum"));
        assertEquals(0, order.optInt("Status"));
        assertEquals(before, balance(), 0);
    }

    @Test
    public void rechargeRules() {
        Activity top = walletMenu(R.id.top_up_activity);
        Host.idle(500);
        tap(top, R.id.btn_submit);
        // An empty amount and a lone "." are both rejected with the same toast.
        assertTrue(toasted("请输入充值金额"));
        type(top, R.id.the_money, ".");
        tap(top, R.id.btn_submit);
        assertTrue(toasted("请输入充值金额"));
        type(top, R.id.the_money, "5");
        tap(top, R.id.btn_submit);
        Host.idle(500);
        // An amount of 5 creates no order; this is checked in the store, with no toast expected.
        assertTrue(backend.store().rows("rechargeOrders").stream().noneMatch(o -> o.optDouble("RechargeMoney") == 5));
    }

    @Test
    public void transactionsList() {
        Activity list = walletMenu(R.id.mywallet_more_ppw_tv_detail);
        assertTrue(shows(list, "订单支付"));
        String s = shown(list);
        // Both a payment out and a recharge in appear, with their signs and two decimals.
        assertTrue(s.contains("-100.00") && s.contains("余额充值") && s.contains("+600.00"));
    }

    @Test
    public void giftCardTopsUpBalance() {
        Activity card = Host.open(AddCardActivity.class);
        double before = balance();
        // This card number and password pair adds 100 to the balance and closes the screen.
        type(card, R.id.card_number, "GC0001");
        type(card, R.id.card_pwd, "888888");
        tap(card, R.id.btn_submit);
        assertTrue(Host.idleUntil(card::isFinishing));
        assertEquals(before + 100, balance(), 0);
        // The top-up is also written to the cash log under its gift card remark.
        assertNotNull(backend.store().find("cashLog", "Remark", "礼金卡充值"));
    }

    @Test
    public void giftCardRules() {
        Activity card = Host.open(AddCardActivity.class);
        double before = balance();
        tap(card, R.id.btn_submit);
        // A missing card number and then a missing password each get their own toast.
        assertTrue(toasted("请输入礼金卡号"));
        type(card, R.id.card_number, "GC0002");
        tap(card, R.id.btn_submit);
        assertTrue(toasted("请输入密码"));
        type(card, R.id.card_pwd, "000000");
        tap(card, R.id.btn_submit);
        Host.idle(1000);
        // A wrong password leaves the screen open and the card not marked as used.
        assertTrue(!card.isFinishing() && !backend.store().find("giftCards", "CardNum", "GC0002").has("UsedBy"));
        type(card, R.id.card_pwd, "666666");
        tap(card, R.id.btn_submit);
        assertTrue(Host.idleUntil(card::isFinishing));
        // Even after the screen closes on the second password, the balance must not have changed.
        assertEquals(before, balance(), 0);
    }

    @Test
    public void oldRechargeScreensShowTheChosenWay() {
        Activity recharge = Host.open(RechargeActivity.class);
        // The card way is chosen before submitting, and the detail screen at the end must show the
        // card way label and the card message.
        tap(recharge, R.id.recharge_rl_card);
        tap(recharge, R.id.recharge_btn_submit);
        Activity byCard = next();
        tap(byCard, R.id.rechargebycard_btn_submit);
        Activity detail = next();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rechargedetail_tv_payway_card),
                ((android.widget.TextView) detail.findViewById(R.id.rechargedetail_tv_way)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rechargedetail_tv_card_msg).getVisibility());
    }

    @Test
    public void withdrawToTheFirstCard() {
        Activity cash = walletMenu(R.id.mywallet_more_cash_jiangjin);
        double before = bonus();
        // The withdrawal screen shows the first card and the bonus as the withdrawable amount.
        assertTrue(shows(cash, firstCard()));
        assertTrue(shown(cash).contains(String.format("可提现金额%.2f元", before)));
        type(cash, R.id.et_get_cash_number, "20");
        tap(cash, R.id.sure_to_get_cashe);
        assertTrue(Host.idleUntil(cash::isFinishing));
        // Withdrawing 20 lowers the bonus by 20, compared with a small tolerance for floating
        // point.
        assertEquals(before - 20, bonus(), 0.001);
        JSONObject apply = backend.store().find("cashApplies", "CashAmount", 20.0);
        // The application row points at the first card by its Id.
        assertEquals(backend.store().find("userBanks", "CardNum", firstCard()).optInt("Id"), apply.optInt("BankId"));
    }

    @Test
    public void withdrawRules() {
        Activity cash = walletMenu(R.id.mywallet_more_cash_jiangjin);
        assertTrue(shows(cash, firstCard()));
        // Every rejected amount below must leave the number of applications unchanged.
        int applies = backend.store().rows("cashApplies").size();
        tap(cash, R.id.sure_to_get_cashe);
        assertTrue(toasted("请输入提现金额"));
        type(cash, R.id.et_get_cash_number, ".");
        tap(cash, R.id.sure_to_get_cashe);
        assertTrue(toasted("请输入提现金额"));
        type(cash, R.id.et_get_cash_number, "100");
        tap(cash, R.id.sure_to_get_cashe);
        // An amount of 100 is rejected as over the limit and 0 as zero, each with its own toast.
        assertTrue(toasted("提现的金额不能超过额度"));
        type(cash, R.id.et_get_cash_number, "0");
        tap(cash, R.id.sure_to_get_cashe);
        assertTrue(toasted("提现金额不能为0"));
        assertEquals(applies, backend.store().rows("cashApplies").size());
    }

    @Test
    public void addPickAndDeleteBankCards() {
        Activity cash = walletMenu(R.id.mywallet_more_cash_jiangjin);
        String first = firstCard();
        assertTrue(shows(cash, first));
        tap(cash, R.id.ll_bank_card);
        Activity banks = next();
        assertTrue(shows(banks, first));
        tap(banks, R.id.top_iv_function);
        Activity add = next();
        Host.idle(500);
        // The bank kind is picked in a popup wheel; item 1 is chosen and confirmed.
        tap(add, R.id.ll_chose_kind_bank_card);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.bank_card)).setCurrentItem(1);
        picker.findViewById(R.id.selectarea_ppw_tv_sure).performClick();
        type(add, R.id.et_bank_card_number, "6222021000112230");
        type(add, R.id.et_user_number, "小明");
        tap(add, R.id.btn_next_step);
        assertTrue(Host.idleUntil(add::isFinishing));
        JSONObject card = backend.store().find("userBanks", "CardNum", "6222021000112230");
        // The picked wheel item is stored as the card's bank name.
        assertEquals("中国建设银行", card.optString("BankName"));

        // The bank list is opened again from its own intent so it reloads and shows the new card.
        Activity again = Host.open(banks.getIntent());
        assertTrue(shows(again, "6222021000112230"));
        ListView list = again.findViewById(R.id.bank_card_list);
        // A long click on the first row asks for confirmation; confirming deletes the first card
        // from the store and from the list.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        assertTrue(Host.idleUntil(() -> backend.store().find("userBanks", "CardNum", first) == null));
        assertTrue(Host.idleUntil(() -> !shown(again).contains(first)));
        // Tapping the row now at the top returns a result whose msg1 holds the new card's number.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(shadowOf(again).getResultIntent().getStringExtra("msg1").contains("6222021000112230"));
    }

    @Test
    public void addBankCardRules() {
        Activity banks = Host.open(software.alsanex.variety.activity.BankListActivity.class);
        tap(banks, R.id.top_iv_function);
        Activity add = next();
        Host.idle(500);
        // The card count taken here must be unchanged once every rejected submit below has run.
        int cards = backend.store().rows("userBanks").size();
        tap(add, R.id.btn_next_step);
        assertTrue(toasted("请输入卡号"));
        // Eleven digits fail the 16 to 19 length rule.
        type(add, R.id.et_bank_card_number, "62220210001");
        tap(add, R.id.btn_next_step);
        assertTrue(toasted("银行卡号长度必须在16到19位之间"));
        // This 16-digit number passes the length rule but is rejected by the app's card number
        // check, unlike the number typed next.
        type(add, R.id.et_bank_card_number, "6222021000112231");
        tap(add, R.id.btn_next_step);
        assertTrue(toasted(add.getString(R.string.bandcard_msg_false_bankno)));
        type(add, R.id.et_bank_card_number, "6222021000112230");
        tap(add, R.id.btn_next_step);
        assertTrue(toasted("请输入账户名"));
        type(add, R.id.et_user_number, "小明");
        tap(add, R.id.btn_next_step);
        // The bank kind was never picked, so the last submit is rejected for the missing account
        // type.
        assertTrue(toasted("请选择账户类型"));
        assertEquals(cards, backend.store().rows("userBanks").size());
    }
}
