/*
 * Tests the coupon screens end to end against the backend from Host.backend(), which each test
 * reads and checks through its store. A test signs a fixture user in, opens a screen with an
 * Intent, taps list rows through pick, and then checks the shown text, the activity result or the
 * store's couponItems rows. Screens load their data asynchronously, so checks that follow a load
 * or a tap go through Host.idleUntil or the WalletJobsTest helpers rather than reading views at
 * once.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static software.alsanex.variety.jobs.WalletJobsTest.fromMeGrid;
import static software.alsanex.variety.host.Host.shown;
import static software.alsanex.variety.jobs.WalletJobsTest.shows;
import static software.alsanex.variety.jobs.WalletJobsTest.toasted;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.ChoseYouActivity;
import software.alsanex.variety.activity.CrazyGetShoopingJuanActivity;
import software.alsanex.variety.activity.CrazyRobRedPacketActivity;
import software.alsanex.variety.activity.MyRedPacketActvitiy;
import software.alsanex.variety.host.Host;
import stubserver.BackendServer;

/** Coupons: my coupons and their record, choosing one for an order, grabbing them. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * Reassigned in setUp before every test, so each test works against the backend Host.backend()
     * returns at that time.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    /**
     * Takes the name and phone from the store's row for the id, so the signed-in session matches
     * what the backend holds for that user.
     */
    private void signIn(String id) {
        Host.signIn(id, backend.store().user(id).optString("UserName"), backend.store().user(id).optString("Phone"));
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Passes a null view and uses the position as the row id as well, so the list's item click
     * listener fires without needing a bound row view.
     */
    private static void pick(Activity a, int list, int position) {
        ((ListView) a.findViewById(list)).performItemClick(null, position, position);
    }

    /** The amount on the shown "coupon grabbed" dialog, or null. */
    private static TextView grabbed() {
        // Scans every dialog shown so far and keeps only one still showing that holds the amount
        // view; the result is null until the dialog opens, which is why callers poll it inside
        // Host.idleUntil.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_red_packet_number) != null) {
                return d.findViewById(R.id.tv_red_packet_number);
            }
        }
        return null;
    }

    @Test
    public void myCouponsAndTheirRecord() {
        signIn("1");
        Activity mine = fromMeGrid(2);
        assertTrue(mine instanceof MyRedPacketActvitiy);
        assertTrue(shows(mine, "满100减10"));
        // The default list holds only usable coupons, so the coupon that appears in the record
        // below must be absent here.
        assertTrue(shown(mine).contains("立即使用") && !shown(mine).contains("9折券"));
        // The "type" extra set to 1 switches the same activity to the record list, where the used
        // discount coupon appears with its rate and used state.
        Activity record = Host.open(intent(MyRedPacketActvitiy.class).putExtra("type", 1));
        assertTrue(shows(record, "9折券"));
        assertTrue(shown(record).contains("9.0折") && shown(record).contains("已使用"));
    }

    @Test
    public void noCouponsShowTheEmptyPanel() {
        signIn("3");
        // User 3 has no coupon rows in the record list, so once loading ends the screen shows its
        // empty panel instead of rows.
        Activity mine = Host.open(intent(MyRedPacketActvitiy.class).putExtra("type", 1));
        assertTrue(Host.idleUntil(() -> mine.findViewById(R.id.rl_no_red_packet).getVisibility() == View.VISIBLE));
    }

    @Test
    public void chooseACouponForAnOrder() {
        signIn("1");
        // As BuyAgainActivity.goChoseYou puts the order's items.
        String items = "[{\"ProductId\":101,\"speStr\":\"1001\",\"Amount\":2,\"Id\":1}]";
        // Passes the order lines as a JSON string under "shoppingList"; here one line of product
        // 101 with spec 1001 and quantity 2.
        Activity chose = Host.open(intent(ChoseYouActivity.class).putExtra("shoppingList", items));
        assertTrue(shows(chose, "满100减10"));
        pick(chose, R.id.lv_my_you, 0);
        assertTrue(chose.isFinishing());
        // Tapping row 0 finishes the chooser and hands the chosen coupon's id back under "id1";
        // the first coupon's id is "1".
        assertEquals("1", shadowOf(chose).getResultIntent().getStringExtra("id1"));

        // Same line with quantity 1; with half the order no coupon qualifies, so the chooser shows
        // its no-coupon view instead of rows.
        String small = "[{\"ProductId\":101,\"speStr\":\"1001\",\"Amount\":1,\"Id\":1}]";
        Activity none = Host.open(intent(ChoseYouActivity.class).putExtra("shoppingList", small));
        assertTrue(Host.idleUntil(() -> none.findViewById(R.id.no_have_youi).getVisibility() == View.VISIBLE));
    }

    @Test
    public void grabACoupon() {
        signIn("3");
        Activity crazy = Host.open(CrazyGetShoopingJuanActivity.class);
        assertTrue(shows(crazy, "立即抢"));
        String before = shown(crazy);
        // Before the grab the list shows the 10-yuan coupon together with a coupon marked as sold
        // out.
        assertTrue(before.contains("10元") && before.contains("已抢完"));
        pick(crazy, R.id.listview_red_no_scroll, 0);
        assertTrue(Host.idleUntil(() -> grabbed() != null));
        assertEquals("10", grabbed().getText().toString());
        // The grab is stored as a couponItems row keyed by the owner's phone, not the user id, for
        // coupon 11.
        assertNotNull(backend.store().where("couponItems", "OwnUser", "13800000003").stream()
                .filter(i -> i.optInt("CouponId") == 11).findFirst().orElse(null));
        // The held-coupon counter on the screen rises from nothing to 1 once the grab is stored.
        assertTrue(Host.idleUntil(() -> "1".contentEquals(((TextView) crazy.findViewById(R.id.you_num)).getText())));
    }

    @Test
    public void grabRules() {
        signIn("1");
        // Counted before any tap, so the final assertion shows that neither rejected grab on
        // either screen adds a row.
        int held = backend.store().rows("couponItems").size();
        Activity crazy = Host.open(CrazyGetShoopingJuanActivity.class);
        assertTrue(shows(crazy, "已抢到"));
        // User 1 already holds row 0's coupon, so the grab is refused with a toast; row 2 is sold
        // out and gets a different toast.
        pick(crazy, R.id.listview_red_no_scroll, 0);
        assertTrue(toasted("优惠券已抢！"));
        pick(crazy, R.id.listview_red_no_scroll, 2);
        assertTrue(toasted("优惠券已抢完！"));

        // The older red-packet screen applies the same two rules, here to rows 1 and 3.
        Activity older = Host.open(CrazyRobRedPacketActivity.class);
        assertTrue(shows(older, "满100元可用"));
        pick(older, R.id.crazy_red_packet, 1);
        assertTrue(toasted("红包已抢！"));
        pick(older, R.id.crazy_red_packet, 3);
        assertTrue(toasted("红包已抢完！"));
        assertEquals(held, backend.store().rows("couponItems").size());
    }
}
