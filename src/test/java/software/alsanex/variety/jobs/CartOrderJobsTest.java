/*
 * Exercises the cart, checkout, choice of pay way, wallet payment and posting screens, signed in
 * as user 1, except for the cart test, which uses user 2. checkout narrows the cart to one product
 * and opens the order form. forResult runs a screen started for a result and feeds its result back
 * to the caller. password types digits on the pay keypad popup, and row, position and click find
 * views by the text they show. The static field shown remembers the last keypad handled, so each
 * payDialog call waits for a new popup; each call to password must therefore follow the action
 * that shows a keypad.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.AddPayActivity;
import software.alsanex.variety.activity.MyOrderActivity;
import software.alsanex.variety.activity.PayMoneyActivity;
import software.alsanex.variety.activity.SetPayPwdActivity1;
import software.alsanex.variety.activity.ShoppingAddOrderActivity;
import software.alsanex.variety.activity.ShoppingCartActvity;
import software.alsanex.variety.host.Host;
import stubserver.Store;

/** Jobs of the cart and of placing and paying an order, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderJobsTest {

    /**
     * Backend store, read directly to check carts, orders, balances and coupons after each action.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Host.backend().store();
        Host.signIn("1", "13800000001", "13800000001");
        // MyUserActivity keeps GetUserCentent's IsSetPayCode here; the seed user has a pay password.
        ((MyApplication) RuntimeEnvironment.getApplication()).isSettingpwd = true;
    }

    @Test
    public void cartChangesAmountDeletesAndMovesToFavourites() {
        Host.signIn("2", "13800000002", "13800000002");
        Activity cart = Host.open(ShoppingCartActvity.class);
        AdapterView<?> list = cart.findViewById(R.id.shopping_cat_list);
        // User 2's cart has two rows once loaded.
        assertTrue(Host.idleUntil(() -> list.getCount() == 2));
        // Every row starts chosen: 1 × 129 + 2 × 88. Checking out needs one.
        assertEquals("305.00", text(cart, R.id.shopping_cat_all_money2));
        // This icon toggles the choice of every row. The first click clears all choices so
        // checkout is refused; the second chooses all again.
        cart.findViewById(R.id.icon_right_image).performClick();
        cart.findViewById(R.id.to_pay_all_money).performClick();
        assertEquals("请至少选择一个商品", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.icon_right_image).performClick();

        // Raising the 88 row from 2 to 3 stores Amount 3 in cart row 4 and makes the total 129 + 3
        // × 88 = 393.00.
        row(list, "综艺同款零食大礼包").findViewById(R.id.to_add_product).performClick();
        assertTrue(Host.idleUntil(() -> store.find("cart", "Id", 4).optInt("Amount") == 3));
        assertEquals("393.00", text(cart, R.id.shopping_cat_all_money2));

        // Deleting goes through a yes/no dialog, which sure() confirms; cart row 3 is then gone
        // and one row remains.
        click(row(list, "丝绒哑光口红"), "删除");
        sure();
        assertTrue(Host.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(store.find("cart", "Id", 3));
        assertEquals(1, list.getCount());

        // The top function switches the cart into edit mode, where tv_add_cart moves the remaining
        // chosen row to favourites. Cart row 4 disappears, product 103 appears among user 2's
        // favourites, and the empty-cart view shows.
        cart.findViewById(R.id.top_tv_function).performClick();
        cart.findViewById(R.id.tv_add_cart).performClick();
        assertTrue(Host.idleUntil(() -> store.find("cart", "Id", 4) == null));
        assertTrue(store.where("favourites", "UserName", "13800000002").stream()
                .anyMatch(f -> f.optInt("ProductId") == 103));
        assertTrue(Host.idleUntil(() -> cart.findViewById(R.id.shopping_cart_no_have).isShown()));
    }

    @Test
    public void checkoutWithCouponThenPayFromWallet() {
        Activity order = checkout("补水面膜");
        // Only the checked-out product reaches the order form.
        assertFalse(Host.texts(order.getWindow().getDecorView()).contains("柠檬气泡水"));
        order.findViewById(R.id.chose_you_hui_juan).performClick();
        forResult(order, you -> {
            AdapterView<?> coupons = you.findViewById(R.id.lv_my_you);
            assertTrue(Host.idleUntil(() -> coupons.getCount() == 1));
            // The coupon list holds one usable coupon; clicking it returns it to the order form.
            coupons.performItemClick(null, 0, 0);
        });
        // 2 × 59 less the 满100减10 coupon, no freight from 99 on.
        assertTrue(Host.idleUntil(() -> "￥108.00".equals(text(order, R.id.number_total_money))));
        order.findViewById(R.id.ll_select_pay_way).performClick();
        forResult(order, pay -> pay.findViewById(R.id.ll_pay_way_mywallet).performClick());
        // After the pay way is chosen, the service_time field shows its name.
        assertEquals("我的钱包", text(order, R.id.service_time));

        order.findViewById(R.id.btn_appointment_now).performClick();
        // A wrong password still leaves the order placed: status 0, balance 500 untouched, coupon
        // 1 marked used and cart row 1 removed.
        password("111111");
        assertTrue(Host.idleUntil(order::isFinishing));
        assertTrue(ShadowToast.showedToast("支付密码错误"));
        JSONObject placed = newest();
        assertEquals(108.0, placed.optDouble("RealTotal"), 0.001);
        assertEquals(0, placed.optInt("Status"));
        assertEquals(500.0, store.user("1").optDouble("CanUseCashAmount"), 0.001);
        assertTrue(store.find("couponItems", "Id", 1).optBoolean("IsUsed"));
        assertNull(store.find("cart", "Id", 1));

        // The mistyped order waits under 待付款, and is paid from there.
        Activity orders = Host.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra(MyOrderActivity.OPEN_CODE, MyOrderActivity.IS_DAI_FUK_UAN));
        AdapterView<?> list = orders.findViewById(R.id.a_m_o_lmlv_myorderlist);
        assertTrue(Host.idleUntil(() -> list.getCount() > 1));
        click(row(list, placed.optString("OrderNum")), "去支付");
        // The right password pays: status becomes 1 and the balance drops from 500 to 500 − 108 =
        // 392.
        password("123456");
        assertTrue(Host.idleUntil(() -> placed.optInt("Status") == 1));
        assertEquals(392.0, store.user("1").optDouble("CanUseCashAmount"), 0.001);
        assertTrue(Host.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void weChatPaymentLeavesTheOrderUnpaid() {
        Activity order = checkout("柠檬气泡水");
        order.findViewById(R.id.ll_select_pay_way).performClick();
        forResult(order, pay -> pay.findViewById(R.id.ll_pay_way_wechat).performClick());
        assertEquals("微信", text(order, R.id.service_time));
        order.findViewById(R.id.btn_appointment_now).performClick();
        // Paying by WeChat records PayTypeId 9 and a prepay number but keeps status 0; the real
        // total is 55.00.
        assertTrue(Host.idleUntil(() -> "即将进入微信支付...".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject placed = newest();
        assertEquals(9, placed.optInt("PayTypeId"));
        assertEquals(55.0, placed.optDouble("RealTotal"), 0.001);
        assertFalse(placed.optString("WeiXinPrePayOrderNum").isEmpty());
        assertEquals(0, placed.optInt("Status"));
    }

    @Test
    public void payWayRules() {
        // The confirm screen says whether the balance covers the order.
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class)
                .putExtra("payMy", false).putExtra("dataShopping", "{}");
        Activity pay = Host.open(choose);
        assertEquals("我的钱包(余额不足)", text(pay, R.id.my_wallet_number));
        pay.findViewById(R.id.ll_pay_way_mywallet).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足，请前往充值"));
        assertFalse(pay.isFinishing());

        ((MyApplication) RuntimeEnvironment.getApplication()).isSettingpwd = false;
        // The same intent is reused with payMy true. With no pay password set, the wallet starts
        // SetPayPwdActivity1 and passes dataShopping on unchanged.
        pay = Host.open(choose.putExtra("payMy", true));
        pay.findViewById(R.id.ll_pay_way_mywallet).performClick();
        Intent setPwd = shadowOf(pay).getNextStartedActivity();
        assertEquals(SetPayPwdActivity1.class.getName(), setPwd.getComponent().getClassName());
        assertEquals("{}", setPwd.getStringExtra("dataShopping"));
    }

    @Test
    public void addPayScreenPostsASay() {
        Activity say = Host.open(AddPayActivity.class);
        // The top function posts; an empty text is refused with a toast and nothing is stored.
        say.findViewById(R.id.top_tv_function).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) say.findViewById(R.id.say_et_content)).setText("今晚的综艺太好看了");
        say.findViewById(R.id.top_tv_function).performClick();
        assertTrue(Host.idleUntil(say::isFinishing));
        assertNotNull(store.find("posts", "Content", "今晚的综艺太好看了"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the seed user's cart, keeps only the row showing name chosen, and checks out. */
    private Activity checkout(String name) {
        Activity cart = Host.open(ShoppingCartActvity.class);
        AdapterView<?> list = cart.findViewById(R.id.shopping_cat_list);
        assertTrue(Host.idleUntil(() -> list.getCount() > 0));
        // Rows start chosen, so tapping ll_select on every row not showing name unchooses it and
        // leaves only that product.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (!Host.texts(row).contains(name)) {
                row.findViewById(R.id.ll_select).performClick();
            }
        }
        cart.findViewById(R.id.to_pay_all_money).performClick();
        // next(type) discards started intents of other types until one of this type appears.
        Activity order = next(ShoppingAddOrderActivity.class);
        assertTrue(Host.idleUntil(() -> Host.texts(order.getWindow().getDecorView()).contains(name)));
        return order;
    }

    /** The user's newest order in the stand-in. */
    private JSONObject newest() {
        // The last match in store order is taken as newest; returns null if user 1 has no orders.
        JSONObject last = null;
        for (JSONObject o : store.where("orders", "UserId", 1)) {
            last = o;
        }
        return last;
    }

    /**
     * Last keypad popup handed out, compared by identity so the next wait only ends on a new
     * popup.
     */
    private static PopupWindow shown;

    /** Waits for the next pay-password keypad the app shows. */
    static PopupWindow payDialog() {
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != shown));
        shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown;
    }

    /** Types digits on the next pay-password keypad (keys 1 to 9, then a blank, 0, X). */
    static void password(String digits) {
        AdapterView<?> keys = payDialog().getContentView().findViewById(R.id.setpaypwd_step2_gvns_step);
        for (char c : digits.toCharArray()) {
            // Keypad cells run 1–9 at positions 0–8, a blank at 9, then 0 at 10. For example,
            // "123456" taps positions 0 to 5, and '0' taps position 10.
            int key = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, key, key);
        }
    }

    /** Opens what caller started for a result, lets act work on it, and hands its result back. */
    static void forResult(Activity caller, Consumer<Activity> act) {
        // Takes the next intent started for a result, so this must directly follow the click that
        // starts it.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity callee = Host.open(started.intent);
        // Lets the callee load its data before act works on it.
        Host.idle(500);
        act.accept(callee);
        // Delivers the callee's result code and intent to the caller as onActivityResult would.
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        Host.idle(500);
    }

    /** Waits until the app asks to start an activity of the given type, and opens it. */
    static Activity next(Class<? extends Activity> type) {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] found = new Intent[1];
        Host.idleUntil(() -> {
            // Drains the queue of started intents, discarding other types, and stops once a match
            // is found.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // idleUntil's result is ignored here; this assert names the type if none was started.
        assertNotNull("not started: " + type.getSimpleName(), found[0]);
        return Host.open(found[0]);
    }

    /** The list row (as its adapter makes it) showing text. */
    static View row(AdapterView<?> list, String text) {
        // Builds a fresh row view through the adapter, so clicks reach the listeners getView
        // attached, not an on-screen child.
        return list.getAdapter().getView(position(list, text), null, (ViewGroup) list);
    }

    /**
     * Returns the first row whose texts contain text, or throws AssertionError if no row does.
     */
    static int position(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (Host.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Clicks the shown text view under root whose text is text. */
    static void click(View root, String text) {
        if (!tap(root, text)) {
            throw new AssertionError("nothing to click: " + text);
        }
    }

    /**
     * Depth-first, skipping any view that is not VISIBLE, along with its subtree, and clicks the
     * first TextView whose text matches exactly. Buttons extend TextView, so they match by their
     * label.
     */
    private static boolean tap(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Confirms the app's yes/no dialog. */
    static void sure() {
        // Uses the latest dialog, so it must follow the action that shows the yes/no dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
