/*
 * Walks the signed-in user's orders through MyOrderActivity's tabs and the screens they lead to,
 * checking each step on screen and in the orders and comments tables of the backend's store. Tap,
 * dialog and row-lookup helpers come from CartOrderJobsTest, and myOrders() opens a tab and waits
 * until its list has rows. setUp signs in as user 1 and sets the application's isSettingpwd flag
 * before any screen opens. The Status values asserted trace an order: 0 unpaid, -1 cancelled, 3
 * received, 4 reviewed, 5 after a return request.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static software.alsanex.variety.jobs.CartOrderJobsTest.click;
import static software.alsanex.variety.jobs.CartOrderJobsTest.forResult;
import static software.alsanex.variety.jobs.CartOrderJobsTest.next;
import static software.alsanex.variety.jobs.CartOrderJobsTest.payDialog;
import static software.alsanex.variety.jobs.CartOrderJobsTest.position;
import static software.alsanex.variety.jobs.CartOrderJobsTest.row;
import static software.alsanex.variety.jobs.CartOrderJobsTest.sure;
import static software.alsanex.variety.jobs.CartOrderJobsTest.text;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.BuyAgainActivity;
import software.alsanex.variety.activity.LookMyPingActivity;
import software.alsanex.variety.activity.MyOrderActivity;
import software.alsanex.variety.activity.PaySuessActivity;
import software.alsanex.variety.activity.PiPingProductActivity;
import software.alsanex.variety.activity.SaleRetrunActivity;
import software.alsanex.variety.activity.ShoppingOrderWaitSureActivity;
import software.alsanex.variety.activity.TransportListActivity;
import software.alsanex.variety.host.Host;
import stubserver.Store;

/** Jobs of my orders: the list and detail, paying later, receipt, logistics, reviews, buying again, returns. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Read from Host's backend in setUp; each check finds an order by its OrderNum.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Host.backend().store();
        Host.signIn("1", "13800000001", "13800000001");
        ((MyApplication) RuntimeEnvironment.getApplication()).isSettingpwd = true;
    }

    @Test
    public void unpaidOrderPaidLaterStaysUnpaidThenIsCancelledAndDeleted() {
        AdapterView<?> list = myOrders(MyOrderActivity.IS_DAI_FUK_UAN, 1);
        // position() finds the row by order number, so the test does not depend on where the order
        // sits in the list.
        list.performItemClick(null, position(list, "D20240112000004"), 0);
        Activity detail = next(ShoppingOrderWaitSureActivity.class);
        assertTrue(Host.idleUntil(() -> "D20240112000004".equals(text(detail, R.id.order_number))));
        assertEquals("¥69.00", text(detail, R.id.need_pay_money));
        assertEquals("支付宝", text(detail, R.id.pay_way));
        assertEquals("未支付", text(detail, R.id.pay_state));

        // Alipay's stand-in answers unpaid.
        detail.findViewById(R.id.right_message).performClick();
        // The failed payment closes the detail screen, and the order's Status must still be 0.
        assertTrue(Host.idleUntil(detail::isFinishing));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JSONObject order = store.find("orders", "OrderNum", "D20240112000004");
        assertEquals(0, order.optInt("Status"));

        // Reopens the detail with the same intent, so it shows the same order, now offering
        // cancellation on the left button.
        Activity again = Host.open(detail.getIntent());
        assertTrue(Host.idleUntil(() -> "取消订单".equals(text(again, R.id.lift_message))));
        again.findViewById(R.id.lift_message).performClick();
        sure();
        // Cancelling sets Status to -1; the right button then turns into delete, and deleting
        // removes the row so find returns null.
        assertTrue(Host.idleUntil(() -> order.optInt("Status") == -1));
        assertTrue(Host.idleUntil(() -> "删除订单".equals(text(again, R.id.right_message))));
        assertEquals("已取消", text(again, R.id.order_state));
        again.findViewById(R.id.right_message).performClick();
        sure();
        assertTrue(Host.idleUntil(again::isFinishing));
        assertNull(store.find("orders", "OrderNum", "D20240112000004"));
    }

    @Test
    public void shippedOrderShowsLogisticsAndIsReceived() {
        AdapterView<?> list = myOrders(MyOrderActivity.IS_DAI_SHOU_HUO, 1);
        click(row(list, "D20240105000002"), "查看物流");
        Activity logistics = next(TransportListActivity.class);
        // Host.texts collects text from the whole window, so the tracking line is found wherever
        // the logistics screen places it.
        assertTrue(Host.idleUntil(() -> Host.texts(logistics.getWindow().getDecorView()).contains("快件运输中，到达北京转运中心")));

        // The same row's confirm-receipt action, once its dialog is confirmed, must move the order
        // to Status 3.
        click(row(list, "D20240105000002"), "确认收货");
        sure();
        assertTrue(Host.idleUntil(() -> "确认收货成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, store.find("orders", "OrderNum", "D20240105000002").optInt("Status"));
    }

    @Test
    public void receivedOrderIsReviewedAndTheReviewShown() {
        AdapterView<?> list = myOrders(MyOrderActivity.IS_DAI_PING_LUN, 1);
        click(row(list, "D20240110000003"), "评一个吧");
        Activity review = next(PiPingProductActivity.class);
        assertTrue(Host.texts(review.getWindow().getDecorView()).contains("柠檬气泡水"));
        review.findViewById(R.id.top_tv_function).performClick();
        // Publishing without a rating is refused with a toast and the screen stays open.
        assertEquals("请选择评论", ShadowToast.getTextOfLatestToast());

        // Choosing the good rating and publishing closes the screen, sets Status 4 and stores a
        // comment with Grade 5.
        review.findViewById(R.id.ll_good_ping_select).performClick();
        review.findViewById(R.id.top_tv_function).performClick();
        assertTrue(Host.idleUntil(review::isFinishing));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, store.find("orders", "OrderNum", "D20240110000003").optInt("Status"));
        assertEquals(5, store.find("comments", "OrderNum", "D20240110000003").optInt("Grade"));

        // The reviewed order is found again on the all-orders tab, where its row now offers
        // viewing the review.
        AdapterView<?> all = myOrders(MyOrderActivity.IS_ALL_ORDER, 1);
        click(row(all, "D20240110000003"), "查看评论");
        Activity look = next(LookMyPingActivity.class);
        assertTrue(Host.idleUntil(() -> Host.texts(look.getWindow().getDecorView()).contains("好评")));
    }

    @Test
    public void buyAgainLeftUnpaidShowsThePayResult() {
        AdapterView<?> list = myOrders(MyOrderActivity.IS_ALL_ORDER, 1);
        click(row(list, "D20240110000003"), "再次购买");
        Activity buy = next(BuyAgainActivity.class);
        // 2 × 45 and 10 freight below 99.
        assertTrue(Host.idleUntil(() -> "￥100.00".equals(text(buy, R.id.number_total_money))));
        // forResult drives the pay-way screen so the wallet choice comes back to the buy screen
        // before the order is placed.
        buy.findViewById(R.id.ll_select_pay_way).performClick();
        forResult(buy, pay -> pay.findViewById(R.id.ll_pay_way_mywallet).performClick());
        buy.findViewById(R.id.btn_appointment_now).performClick();
        // Dismissing the pay dialog leaves the order unpaid, yet the app must still move on to the
        // pay result screen.
        payDialog().dismiss();

        Activity result = next(PaySuessActivity.class);
        JSONObject placed = null;
        // Keeps the last row where returns for user 1 and treats it as the order just placed; with
        // no rows, placed stays null and the next line throws.
        for (JSONObject o : store.where("orders", "UserId", 1)) {
            placed = o;
        }
        assertEquals(0, placed.optInt("Status"));
        // PayTypeId 4 records the wallet picked above.
        assertEquals(4, placed.optInt("PayTypeId"));
        assertEquals("支付失败", text(result, R.id.order_statea));
        assertEquals("支付结果", text(result, R.id.top_tv_title));   // not "success" above a failure
        assertEquals("交易号：" + placed.optString("OrderNum"), text(result, R.id.order_number));
        assertEquals("共计： ￥100.00", text(result, R.id.order_total_number));
        result.findViewById(R.id.order_look).performClick();
        next(MyOrderActivity.class);
    }

    @Test
    public void afterSalesPageTakesAReturn() throws Exception {
        // open_code 5 opens the after-sales page, whose URL carries the signed-in user's id 1.
        Activity sale = Host.open(new Intent(RuntimeEnvironment.getApplication(), SaleRetrunActivity.class)
                .putExtra("open_code", 5));
        String url = shadowOf((WebView) sale.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(Host.backend().shopUrl() + "Refund/CustomerService?userId=1", url);
        // The page as the WebView gets it, and its form sent as the WebView would.
        assertTrue(get(url).contains("D20240101000001"));
        // The Reason value is already percent-encoded, so the URL is fetched as written.
        String applied = get(Host.backend().shopUrl() + "Refund/Apply?userId=1&OrderNum=D20240101000001&Reason=%E5%B0%BA%E7%A0%81");
        assertTrue(applied.contains("已提交退换货申请"));
        // The apply request must move the order to Status 5, after which it is listed on the
        // returns tab.
        assertEquals(5, store.find("orders", "OrderNum", "D20240101000001").optInt("Status"));
        assertTrue(Host.texts(row(myOrders(MyOrderActivity.IS_TUI_HUAN_HUO, 1), "D20240101000001")).contains("退换货"));
    }

    /** My orders opened on a tab, once it lists at least count orders. */
    private static AdapterView<?> myOrders(int tab, int count) {
        // Each call opens a new MyOrderActivity on the tab given by OPEN_CODE; every call here
        // passes count 1, so the wait ends once one row is listed.
        Activity orders = Host.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra(MyOrderActivity.OPEN_CODE, tab));
        AdapterView<?> list = orders.findViewById(R.id.a_m_o_lmlv_myorderlist);
        assertTrue(Host.idleUntil(() -> list.getCount() >= count));
        return list;
    }

}
