/*
 * Tests the lucky draw screens: the home grid's draw progress, the draw detail, joining a draw,
 * past results, rules, pictures and winning records, and the share sheets of several screens. Taps
 * that start an activity are followed by started, which takes the next started Intent from the
 * application's shadow, and the test then opens that Intent with Host.open or a Robolectric
 * controller. drawFromHome keeps the detail's ActivityController, so a test can pause and resume
 * it and see it reload. Effects are checked on screen and in the backend store's draws, drawJoins
 * and user rows.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.HomeIndexActivity;
import software.alsanex.variety.activity.ImmediatelyLuckyAcitivity;
import software.alsanex.variety.activity.IssueOfannouncedAcitivity;
import software.alsanex.variety.activity.LuckyDrawAcitiy;
import software.alsanex.variety.activity.LuckyImageTextActivity;
import software.alsanex.variety.activity.LuckyRuleActivity;
import software.alsanex.variety.activity.MyInviteCodeAcitiviy;
import software.alsanex.variety.activity.MyUserActivity;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.ProductInfoActivity;
import software.alsanex.variety.activity.TopUpActivity;
import software.alsanex.variety.activity.UpPostsDetailActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.activity.WinningRecordAcitivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.UserLoginActivity;
import stubserver.BackendServer;

/** Lucky draw (detail, join, past results, rules, pictures, my wins) and the share sheets. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawJobsTest {

    /**
     * Reassigned in setUp before every test from Host.backend().
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    private static Intent started() {
        // Removes the Intent it returns, so each call gives the next activity started, or null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the draw at position in the home tab's lucky grid; the detail screen it starts, shown. */
    private ActivityController<LuckyDrawAcitiy> drawFromHome(int position) {
        Activity home = Host.open(HomeIndexActivity.class);
        GridView grid = home.findViewById(R.id.home_index_grid_view);
        // Waits until the grid has one child per row of the store's draws table, so taps are not
        // made on a half-filled grid.
        assertTrue(Host.idleUntil(() -> grid.getChildCount() == backend.store().rows("draws").size()));
        grid.getChildAt(position).performClick();
        // Built through a controller instead of Host.open so the caller can later pause and resume
        // the same detail screen.
        ActivityController<LuckyDrawAcitiy> draw = Robolectric.buildActivity(LuckyDrawAcitiy.class, started()).setup();
        assertTrue(Host.idleUntil(() -> shown(draw.get()).contains("期号：")));
        return draw;
    }

    /**
     * Waits until the refreshable list has laid out more than position rows, so getChildAt does
     * not return null during loading.
     */
    private static View row(PullToRefreshListView list, int position) {
        ListView rows = list.getRefreshableView();
        assertTrue(Host.idleUntil(() -> rows.getChildCount() > position));
        return rows.getChildAt(position);
    }

    @Test
    public void theHomeGridShowsDrawProgressOnlyWhileADrawRuns() {
        Activity home = Host.open(HomeIndexActivity.class);
        GridView grid = home.findViewById(R.id.home_index_grid_view);
        assertTrue(Host.idleUntil(() -> grid.getChildCount() == backend.store().rows("draws").size()));
        assertFalse(Host.texts(grid.getChildAt(0)).contains("开奖进度"));   // 501, held
        assertTrue(Host.texts(grid.getChildAt(1)).contains("开奖进度"));   // 502, running with places taken
    }

    @Test
    public void joiningADrawSpendsChancesAndShowsMyNumbers() {
        Host.signIn("1", "13800000001", "13800000001");
        ActivityController<LuckyDrawAcitiy> draw = drawFromHome(1);
        // Grid position 1 opens draw 502, whose id arrives as the "msg1" extra.
        assertEquals("502", draw.get().getIntent().getStringExtra("msg1"));
        assertTrue(shown(draw.get()).contains("总需20人次"));
        assertEquals(View.VISIBLE, draw.get().findViewById(R.id.tv_canyu_false).getVisibility());
        assertFalse(shown(draw.get()).contains("恭喜您中奖了"));

        draw.get().findViewById(R.id.infodetail_rl_exitlogin).performClick();
        Activity join = Host.open(started());
        assertTrue(join instanceof ImmediatelyLuckyAcitivity);
        // The quantity starts at 1, so one tap on plus makes it 2.
        join.findViewById(R.id.iv_plus).performClick();
        assertEquals("2", ((TextView) join.findViewById(R.id.tv_canyu_number)).getText().toString());
        join.findViewById(R.id.tv_luck_go).performClick();
        assertTrue(Host.idleUntil(join::isFinishing));
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        // Joining twice spends two chances, which leaves the user's LotteryChance in the store at
        // 3.
        assertEquals(3, backend.store().user("1").optInt("LotteryChance"));

        // The first drawJoins row of user 1 is the one just made: draw 502 and 2 joins, with its
        // Numbers array.
        JSONObject joined = backend.store().where("drawJoins", "UserId", 1).get(0);
        assertEquals(502, joined.optInt("DrawId"));
        assertEquals(2, joined.optInt("Count"));

        draw.pause().resume();   // back on the detail, which asks again
        TextView mine = draw.get().findViewById(R.id.tv_canyu_all_phone);
        // Waits for the second of the allotted numbers, which shows that both joins are listed.
        assertTrue(Host.idleUntil(() -> mine.getText().toString().contains(joined.optJSONArray("Numbers").optString(1))));
        assertEquals("2", ((TextView) draw.get().findViewById(R.id.tv_canyu_number)).getText().toString());
    }

    @Test
    public void theDetailLeadsToPastResultsRulesAndPictures() throws Exception {
        LuckyDrawAcitiy draw = drawFromHome(1).get();
        JSONObject announced = backend.store().find("draws", "Id", 501);
        // The winner's display name comes from the user row that the draw's WinUserId points to.
        String winner = backend.store().user(announced.optString("WinUserId")).optString("RealName");

        draw.findViewById(R.id.rl_issue).performClick();
        Intent past = started();
        // The past results screen receives the prize id as "msg1", not the draw id.
        assertEquals(announced.optString("PrizeId"), past.getStringExtra("msg1"));
        Activity results = Host.open(past);
        assertTrue(results instanceof IssueOfannouncedAcitivity);
        assertEquals("往期揭晓", ((TextView) results.findViewById(R.id.top_tv_title)).getText().toString());
        View first = row(results.findViewById(R.id.recylerviiw_winning), 0);
        assertTrue(Host.texts(first).contains(winner));
        assertTrue(Host.texts(first).contains(announced.optString("WinNumber")));

        draw.findViewById(R.id.tl_luck_rule).performClick();
        Activity rule = Host.open(started());
        assertTrue(rule instanceof LuckyRuleActivity);
        assertTrue(Host.idleUntil(() -> shown(rule).contains("每次参与消耗一次抽奖机会")));

        draw.findViewById(R.id.rl_image_text).performClick();
        Activity pictures = Host.open(started());
        assertTrue(pictures instanceof LuckyImageTextActivity);
        String url = shadowOf((WebView) pictures.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("LuckDrawNewDetails?id=" + announced.optString("PrizeId")));
        // The delimiter \A matches only the start of input, so next() returns the whole page.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains(announced.optString("Name")));
        }
    }

    @Test
    public void winningRecordsListMyWinsAndOpenTheAnnouncedDraw() {
        // User 3 has no wins, so the screen shows its empty text.
        Host.signIn("3", "13800000003", "13800000003");   // has won nothing
        Activity none = Host.open(WinningRecordAcitivity.class);
        assertTrue(Host.idleUntil(() -> shown(none).contains("暂无中奖记录～")));

        Host.signIn("2", "13800000002", "13800000002");
        Activity me = Host.open(MyUserActivity.class);
        GridView grid = me.findViewById(R.id.gridView);
        // Gives the grid time to lay out its children before child 9 is tapped.
        Host.idle(300);
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        Activity records = Host.open(started());
        assertTrue(records instanceof WinningRecordAcitivity);
        View first = row(records.findViewById(R.id.scrollview), 0);
        assertTrue(Host.texts(first).contains(backend.store().find("draws", "Id", 501).optString("WinNumber")));

        first.performClick();
        Intent detail = started();
        // Tapping a win opens the detail of draw 501, where the winner's name and the winning
        // message appear.
        assertEquals("501", detail.getStringExtra("msg1"));
        Activity draw = Host.open(detail);
        assertTrue(Host.idleUntil(() -> draw.findViewById(R.id.lisview_lucky).getVisibility() == View.VISIBLE));
        assertTrue(shown(draw).contains(backend.store().user("2").optString("RealName")));
        assertTrue(shown(draw).contains("恭喜您中奖了"));
    }

    @Test
    public void joiningNeedsASignedInUserAtLeastOneTimeAndEnoughChances() {
        // Draw 502's detail as a guest; joining starts the login screen.
        LuckyDrawAcitiy guest = drawFromHome(2).get();
        assertFalse(shown(guest).contains("恭喜您中奖了"));
        guest.findViewById(R.id.infodetail_rl_exitlogin).performClick();
        assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());

        Host.signIn("2", "13800000002", "13800000002");
        int joins = backend.store().rows("drawJoins").size();
        LuckyDrawAcitiy draw = drawFromHome(2).get();
        draw.findViewById(R.id.infodetail_rl_exitlogin).performClick();
        Activity join = Host.open(started());
        // The quantity is already 1, so subtracting is refused with a toast and the quantity stays
        // at one join.
        join.findViewById(R.id.iv_subtract).performClick();
        assertEquals("不满足最少参与人数，请确认", ShadowToast.getTextOfLatestToast());
        join.findViewById(R.id.tv_luck_go).performClick();
        assertTrue(Host.idleUntil(join::isFinishing));
        // User 2 lacks the chances for one join, so the join screen finishes, a toast appears, and
        // the top-up screen starts; no drawJoins row is added.
        assertEquals("抽奖机会不足", ShadowToast.getTextOfLatestToast());
        assertEquals(TopUpActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(joins, backend.store().rows("drawJoins").size());
    }

    @Test
    public void eachShareSheetSharesThroughTheShareStandInAndSaysSo() {
        Host.signIn("1", "13800000001", "13800000001");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Each entry pairs an Intent for a screen with the share button to tap on its sheet.
        Object[][] screens = {
                {new Intent(app, ProductInfoActivity.class).putExtra("id", "101"), R.id.share_wechat_friend},
                {new Intent(app, VarietyDetailsActivity.class).putExtra("id", "201"), R.id.share_wechat_circle},
                {new Intent(app, UpPostsDetailActivity.class).putExtra("UpId", "401"), R.id.share_sina},
                {new Intent(app, PostsDetailActivity.class).putExtra("msg1", "301").putExtra("msg2", "201"), R.id.share_qq_friend},
                {new Intent(app, LuckyDrawAcitiy.class).putExtra("msg1", "502"), R.id.share_qq_zone},
                {new Intent(app, MyInviteCodeAcitiviy.class), R.id.share_wechat_friend},
        };
        for (Object[] screen : screens) {
            Activity a = Host.open((Intent) screen[0]);
            // The pause lets the screen's load finish before its function button is used.
            Host.idle(500);
            // Clears earlier toasts, so the check below cannot pass on a toast from the previous
            // screen.
            ShadowToast.reset();
            a.findViewById(R.id.top_iv_function).performClick();
            // The share sheet is the latest PopupWindow the application shows after the function
            // button is tapped.
            PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
            assertTrue(a.getClass().getSimpleName(), sheet.isShowing());
            sheet.getContentView().findViewById((Integer) screen[1]).performClick();
            assertTrue(a.getClass().getSimpleName(), Host.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
            // The sheet is dismissed once the share succeeds.
            assertTrue(!sheet.isShowing());
        }
    }
}
