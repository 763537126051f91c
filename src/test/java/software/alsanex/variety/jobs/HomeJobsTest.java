/*
 * Tests the home tab of the main screen: browsing headlines and banners, liking and following
 * headlines, reading and commenting on a post, and the guest paths that lead to login. homeTab
 * opens MainActivity, reaches the embedded home activity through the ActivityGroup's
 * LocalActivityManager, and waits until the asynchronous load has filled the page. Taps then go
 * through row and rowWith, activities started by a tap come from Host.openNextStarted, and the
 * stored effects are looked up in the backend store with stored. Each check after a network round
 * trip polls with Host.idleUntil, because results arrive after the tap returns.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static software.alsanex.variety.host.Host.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.AllHeadlineActivity;
import software.alsanex.variety.activity.HomeIndexActivity;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.activity.WebPagerActivity;
import software.alsanex.variety.chat.widget.KJChatKeyboard2;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.zxing.CommonScanActivity;
import stubserver.BackendServer;

/** Issue 19: the home tab, its headlines (like, follow, all headlines) and reading and commenting on a post. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Reassigned in setUp before every test from Host.backend().
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    /** The home tab as the main screen shows it, once its headlines and lucky draws have come. */
    private static HomeIndexActivity homeTab() {
        MainActivity main = (MainActivity) Host.open(MainActivity.class);
        // The home screen is hosted as a child activity under the id "PAGE_0", so it is reached
        // through the main activity's local activity manager rather than started on its own.
        HomeIndexActivity home = (HomeIndexActivity) ((ActivityGroup) main).getLocalActivityManager().getActivity("PAGE_0");
        // Waits until one lucky draw's name is on screen, which shows that the page's data has
        // arrived before any test reads rows.
        assertTrue(Host.idleUntil(() -> shown(home).contains("综艺录制门票两张")));
        return home;
    }

    private static View row(ListView list, int position) {
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible one; a row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The row showing the text, as the list binds it when scrolled to. */
    private static View rowWith(ListView list, String text) {
        // Binds each adapter item fresh with no recycled view, so rows that were never laid out
        // are found too; with 11 items every one is bound once per call.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Host.texts(row).contains(text)) {
                return row;
            }
        }
        // Failing here, instead of returning null, makes the test report which text was missing.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Filters by the first key through the store, then compares the second value as a string, so
     * 303 matches a stored number or the text "303"; returns the first match, or null when nothing
     * matches.
     */
    private JSONObject stored(String table, String key, Object value, String key2, Object value2) {
        for (JSONObject row : backend.store().where(table, key, value)) {
            if (row.optString(key2).equals(String.valueOf(value2))) {
                return row;
            }
        }
        return null;
    }

    /** A finger pulling the view down from its top, as the user pulls to refresh. */
    private static void pullDown(View v) {
        // All four events share the same down time, as one gesture; the finger goes from y 10 to
        // 400 over 150 ms before lifting.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void browseHomePage() throws Exception {
        HomeIndexActivity home = homeTab();
        String page = shown(home);
        // Today's headlines: the newest topic and the newest variety; the lucky draws of the store.
        assertTrue(page, page.contains("求同款运动鞋") && page.contains("笑到停不下来"));
        assertTrue(page, page.contains("无线蓝牙耳机") && page.contains("去抢"));

        // A variety banner opens the variety, a web banner the stand-in's page in a WebView.
        home.bannerClick.OnBannerClick(1);
        Activity variety = Host.openNextStarted();
        assertTrue(variety instanceof VarietyDetailsActivity);
        assertEquals("201", variety.getIntent().getStringExtra("id"));
        home.bannerClick.OnBannerClick(3);
        WebPagerActivity web = (WebPagerActivity) Host.openNextStarted();
        assertEquals("报名上综艺", ((TextView) web.findViewById(R.id.top_tv_title)).getText().toString());
        assertTrue(get(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).contains("奔跑吧录制现场观众招募"));

        // The scan button opens the scanner.
        home.findViewById(R.id.top_iv_function).performClick();
        assertTrue(Host.openNextStarted() instanceof CommonScanActivity);

        // Pulling down loads the page again: a headline changed in the store meanwhile shows.
        JSONObject topic = backend.store().find("topics", "Id", 303);
        String title = topic.optString("Title");
        topic.put("Title", "求同款运动鞋（已找到）");
        try {
            pullDown(home.findViewById(R.id.swipe_layout_home));
            assertTrue(Host.idleUntil(() -> shown(home).contains("求同款运动鞋（已找到）")));
        } finally {
            topic.put("Title", title);
        }
    }

    @Test
    public void likeAndFollowHeadlines() {
        Host.signIn("1", "13800000001", "13800000001");
        HomeIndexActivity home = homeTab();
        ListView rows = home.findViewById(R.id.index_listview);
        // Like the topic in the first row; its count comes back from the store.
        row(rows, 0).findViewById(R.id.home_item_thum_up).performClick();
        assertTrue(Host.idleUntil(() -> stored("topicZans", "UserId", 1, "TopicId", 303) != null));
        assertTrue(Host.idleUntil(() -> "1".equals(((TextView) row(rows, 0).findViewById(R.id.item_thumb_listview)).getText().toString())));
        // Follow the variety in the second row.
        row(rows, 1).findViewById(R.id.item_focus_on_listview).performClick();
        assertTrue(Host.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(stored("varietyFollows", "UserId", 1, "VarietyId", 203));
        assertTrue(Host.idleUntil(() -> "已关注".equals(((TextView) row(rows, 1).findViewById(R.id.item_focus_on_listview)).getText().toString())));

        // All headlines: every topic, variety and show; unfollow there, after the confirmation.
        home.findViewById(R.id.item_more_listview).performClick();
        AllHeadlineActivity all = (AllHeadlineActivity) Host.openNextStarted();
        ListView list = all.findViewById(R.id.all_item_headline_listivew);
        // The full list has 11 rows once loaded, so waiting for that count makes sure the adapter
        // is complete before rows are read.
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11));
        assertNotNull(rowWith(list, "素人选手海选"));
        // Unfollowing asks first; only the positive button removes the varietyFollows row that the
        // earlier follow created.
        row(list, 1).findViewById(R.id.item_focus_on_listview).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(stored("varietyFollows", "UserId", 1, "VarietyId", 203));
    }

    @Test
    public void readPostAndCommentOrReply() throws Exception {
        Host.signIn("1", "13800000001", "13800000001");
        HomeIndexActivity home = homeTab();
        row((ListView) home.findViewById(R.id.index_listview), 0).performClick();
        PostsDetailActivity post = (PostsDetailActivity) Host.openNextStarted();
        WebView web = post.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The post page URL carries the topic id and the signed-in user's id, so the page is built
        // for that user.
        assertTrue(url, url.startsWith(backend.shopUrl() + "StarOrVariety/StarOrVarietyDetail?Id=303&userInfoId=1"));
        String page = get(url);
        assertTrue(page, page.contains("第二期队长穿的鞋在哪买？") && page.contains("同求！"));

        // A comment on the post.
        KJChatKeyboard2 box = post.findViewById(R.id.chat_msg_input_box);
        box.getEditTextBox().setText("鞋子是某牌的");
        box.findViewById(R.id.chat_box_btn_send).performClick();
        assertTrue(Host.idleUntil(() -> stored("topicComments", "ContentId", 303, "Content", "鞋子是某牌的") != null));
        // A ReplyCommentId of "0" marks a comment on the post itself rather than a reply.
        assertEquals("0", stored("topicComments", "ContentId", 303, "Content", "鞋子是某牌的").optString("ReplyCommentId"));

        // A reply: the page's reply link under 小红's comment, caught by the screen, then a send.
        Matcher link = Pattern.compile("同求！ <a href=\"([^\"]+)\"").matcher(get(url));
        assertTrue(link.find());
        // The WebViewClient returning true means the screen handles the link itself, which
        // switches the input box to replying, as its hint shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        assertTrue(box.getEditTextBox().getHint().toString().contains("回复小红"));
        box.getEditTextBox().setText("在商城能买到");
        box.findViewById(R.id.chat_box_btn_send).performClick();
        assertTrue(Host.idleUntil(() -> stored("topicComments", "ContentId", 303, "Content", "在商城能买到") != null));
        JSONObject reply = stored("topicComments", "ContentId", 303, "Content", "在商城能买到");
        // The reply records the replied comment's id, 1, and that comment author's user id, 2.
        assertEquals("1", reply.optString("ReplyCommentId"));
        assertEquals("2", reply.optString("TopUserInfoId"));
        assertTrue(get(url).contains("<b>小明</b> 回复 <b>小红</b>：在商城能买到"));

        // The next send is a comment on the post again.
        box.getEditTextBox().setText("谢谢分享");
        box.findViewById(R.id.chat_box_btn_send).performClick();
        assertTrue(Host.idleUntil(() -> stored("topicComments", "ContentId", 303, "Content", "谢谢分享") != null));
        assertEquals("0", stored("topicComments", "ContentId", 303, "Content", "谢谢分享").optString("ReplyCommentId"));
    }

    @Test
    public void guestsAreSentToLoginAndUnlikingAsksFirst() {
        HomeIndexActivity home = homeTab();
        ListView rows = home.findViewById(R.id.index_listview);
        // As a guest, the like, the follow and the comment send each start the login screen
        // instead of acting.
        row(rows, 0).findViewById(R.id.home_item_thum_up).performClick();
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
        row(rows, 1).findViewById(R.id.item_focus_on_listview).performClick();
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
        row(rows, 0).performClick();
        PostsDetailActivity post = (PostsDetailActivity) Host.openNextStarted();
        KJChatKeyboard2 box = post.findViewById(R.id.chat_msg_input_box);
        box.getEditTextBox().setText("游客评论");
        box.findViewById(R.id.chat_box_btn_send).performClick();
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
        // The wait gives any request time to land, so the missing row proves that no comment was
        // sent.
        Host.idle(500);
        assertNull(stored("topicComments", "ContentId", 303, "Content", "游客评论"));

        // Signed in, a blank comment is not sent, and taking back a like asks first: cancel keeps it.
        Host.signIn("1", "13800000001", "13800000001");
        // A comment of only spaces is not sent and starts no screen.
        box.getEditTextBox().setText("   ");
        box.findViewById(R.id.chat_box_btn_send).performClick();
        assertNull(Host.openNextStarted());
        AllHeadlineActivity all = (AllHeadlineActivity) Host.open(AllHeadlineActivity.class);
        ListView list = all.findViewById(R.id.all_item_headline_listivew);
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null));
        // User 1 already likes topic 301 in the fixture, so tapping like asks for a confirmation
        // before taking it back; the negative button keeps the topicZans row.
        rowWith(list, "第一期撕名牌太精彩").findViewById(R.id.home_item_thum_up).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(500);
        assertNotNull(stored("topicZans", "UserId", 1, "TopicId", 301));
    }
}
