/*
 * Robolectric tests that drive the community screens against a stub backend and check what they
 * store and show. Each test runs as user 1, signed in by setUp, opens activities through Host, and
 * acts by tapping views or by handing link URLs from the loaded HTML to a WebView's client. The
 * results are checked in toasts, started intents, screen texts and rows of the backend's store.
 * The helpers notices and follows read store tables, and row finds a list row by its text. Tests
 * that need another viewer call signIn again, and the test that renames a stored user restores the
 * name in a finally block.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.CEOStoryActvitiy;
import software.alsanex.variety.activity.DiscoveryActivity;
import software.alsanex.variety.activity.FunPeopleSearchActivity;
import software.alsanex.variety.activity.FunSearchListActivity;
import software.alsanex.variety.activity.SecretChatActivity;
import software.alsanex.variety.chat.ChatActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.AddSay2Activity;
import software.alsanex.variety.twowork.HomePageActivity;
import software.alsanex.variety.twowork.IndexFrendsActivity;
import software.alsanex.variety.twowork.SaySayStateActivity;
import software.alsanex.variety.twowork.ShareDrenActivity;
import software.alsanex.variety.twowork.ToReportActivity;
import stubserver.BackendServer;

/** User home pages, follows, friends/fans/customers and their search, the sharer ranking and its likes, reports. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        // The store reached through this backend is what the helpers and assertions read.
        backend = Host.backend();
        // Runs before each test, so the follow, like, comment and post rows created below carry
        // user 1 as the actor.
        Host.signIn("1", "13800000001", "13800000001");
    }

    /**
     * Targets the application context; callers add extras such as userId or msg1 before passing
     * the Intent to Host.open.
     */
    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static boolean shows(Activity a, String text) {
        // Checks the texts of the whole window, dialogs excluded. The result is what
        // Host.idleUntil returns for that condition, and callers assert it.
        return Host.idleUntil(() -> Host.texts(a.getWindow().getDecorView()).contains(text));
    }

    /** The notices of the given type a user has. */
    private int notices(String user, int type) {
        // Counts the user's shareMsgs rows with the given MsgType. The follow test expects one row
        // of type 8 for the followed user, and the like test one row of type 6 for the liked
        // sharer.
        return backend.store().where("shareMsgs", "UserId", user).stream().filter(m -> m.optInt("MsgType") == type).toArray().length;
    }

    /** The row of the list that shows the text. */
    static View row(ListView list, String text) {
        // Only scans rows currently attached to the ListView, not every adapter item; the first
        // row whose texts contain the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing text named, rather than returning null for a later click
        // to trip over.
        throw new AssertionError("no row shows " + text);
    }

    private boolean follows(String user, String other) {
        // Compares FollowId with optString, so a numeric id in the store matches its string form.
        for (JSONObject f : backend.store().where("userFollows", "UserId", user)) {
            if (f.optString("FollowId").equals(other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ranking (UserActivity's sharer entry) → a sharer's home page (HomePage needs MainActivity, as in the app) → follow
     * toggles; its 说说 tab holds the user's posts page (HeSaySay, H5), whose message link opens a chat with the user.
     */
    @Test
    public void rankingOpensSharerHomePageWhereTheUserUnfollowsAndFollows() throws Exception {
        Host.open(MainActivity.class);
        Activity rank = Host.open(ShareDrenActivity.class);
        assertTrue(shows(rank, "小红占领了封面"));
        ListView list = rank.findViewById(R.id.list_share_dren_user);
        // Taps the top row of the ranking, whose sharer is 小红, user 2, as the following checks
        // expect.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity home = Host.openNextStarted();
        assertTrue(home instanceof HomePageActivity);
        assertTrue(shows(home, "小红"));
        assertTrue(shows(home, "1粉丝"));
        // User 1 already follows user 2 at the start, so the first tap on go_attention unfollows
        // and the second follows again; the toast text tells the two apart.
        assertTrue(follows("1", "2"));
        home.findViewById(R.id.go_attention).performClick();
        assertTrue(Host.idleUntil(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(follows("1", "2"));
        home.findViewById(R.id.go_attention).performClick();
        assertTrue(Host.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(follows("1", "2"));
        // After unfollowing and following again, user 2 is expected to hold exactly one notice of
        // MsgType 8.
        assertEquals(1, notices("2", 8));
        home.findViewById(R.id.tv_say).performClick();
        // Gives the tab switch time to place the posts page before the WebView inside it is looked
        // up.
        Host.idle(100);
        // The posts page is the first child of ll_saysa, and its WebView is webview_ta.
        WebView posts = ((ViewGroup) home.findViewById(R.id.ll_saysa)).getChildAt(0).findViewById(R.id.webview_ta);
        assertTrue(Host.get(Host.loaded(posts)).contains("学到了"));
        // Simulates a tap on the page's SendMsg link by handing that href to the WebView client.
        shadowOf(posts).getWebViewClient().shouldOverrideUrlLoading(posts, Host.href(Host.get(Host.loaded(posts)), "SendMsg"));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // msg2 carries the id of the user to chat with, here 2.
        assertEquals("2", chat.getStringExtra("msg2"));
    }

    /** A like on another sharer is stored and counted; a tap on one's own row sends nothing. */
    @Test
    public void likeAnotherSharerButNotOneself() {
        Activity rank = Host.open(ShareDrenActivity.class);
        assertTrue(shows(rank, "阿杰"));
        ListView list = rank.findViewById(R.id.list_share_dren_user);
        // 阿杰 is user 3, which is why the like row below is looked up by SharerId 3.
        row(list, "阿杰").findViewById(R.id.image_have_zan).performClick();
        assertTrue(Host.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, backend.store().where("sharerZans", "SharerId", 3).size());
        assertEquals(1, notices("3", 6));
        // Counts all sharerZans rows, so any row added by tapping the signed-in user's own row
        // would show up.
        int before = backend.store().rows("sharerZans").size();
        row(list, "小明").findViewById(R.id.image_have_zan).performClick();
        // Waits a full second, giving a request time to reach the backend if one were sent, before
        // the count is compared.
        Host.idle(1000);
        assertEquals(before, backend.store().rows("sharerZans").size());

        // While the first page loads, the loading dialog says so, and a tap on the cover opens nothing.
        Activity early = org.robolectric.Robolectric.buildActivity(ShareDrenActivity.class).create().get();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在加载数据..."));
        early.findViewById(R.id.fengmian_ll).performClick();
        // No activity is started while loading, so the cover tap is ignored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** One's own home page: the cover picked from the album and cropped is uploaded and kept as the user's cover. */
    @Test
    public void ownHomePageUploadsANewCover() {
        Host.open(MainActivity.class);
        // userId "1" equals the signed-in user, so this is the user's own page with the "我的主页"
        // title.
        Activity home = Host.open(intent(HomePageActivity.class).putExtra("userId", "1"));
        assertTrue(shows(home, "我的主页"));
        assertTrue(shows(home, "2客户"));
        // Opens the cover sheet; its first item is the album choice that leads to ACTION_PICK.
        home.findViewById(R.id.back_image).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) sheet.getContentView().findViewById(R.id.bottom_popup_items)).getChildAt(0).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with an image Uri, after which the page must ask for a crop.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 150×150 bitmap stands as the cropped result in the crop's "data" extra; the page
        // uploads it and the stored Cover path must contain "/upload/".
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(Host.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend.store().user("1").optString("Cover").contains("/upload/"));
    }

    /** Fans list (A–Z): following a fan back reloads the list; the fan is then a friend too. */
    @Test
    public void followAFanBackMakesAFriend() {
        // KEY_FUN selects the fans list; in its A–Z order 阿杰 is the first row.
        Activity fans = Host.open(intent(IndexFrendsActivity.class).putExtra("msg1", IndexFrendsActivity.KEY_FUN));
        assertTrue(shows(fans, "阿杰"));
        ListView list = fans.findViewById(R.id.country_lvcountry);
        assertEquals("阿杰", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Following back is confirmed by polling the store until user 1 follows user 3.
        list.getChildAt(0).findViewById(R.id.item_image_ac).performClick();
        assertTrue(Host.idleUntil(() -> follows("1", "3")));
        // The friends list must then hold the new friend 阿杰 next to 小红.
        Activity friends = Host.open(intent(IndexFrendsActivity.class).putExtra("msg1", IndexFrendsActivity.KEY_FRIENDS));
        assertTrue(shows(friends, "阿杰"));
        assertTrue(shows(friends, "小红"));
        Activity customers = Host.open(intent(IndexFrendsActivity.class).putExtra("msg1", IndexFrendsActivity.KEY_KEHU));
        assertTrue(shows(customers, "我的客户"));
        ListView rows = customers.findViewById(R.id.country_lvcountry);
        // The customers list is filled asynchronously, so the test waits until exactly two rows
        // are attached before tapping the second.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 2));
        rows.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // That row belongs to user 2, whose home page is opened by userId.
        assertEquals("2", next.getStringExtra("userId"));
    }

    /** Searching the fans by name from the list's search box; the term goes into the history, whose rows search again. An empty term is refused. */
    @Test
    public void searchFansByNameWithHistory() {
        Activity fans = Host.open(intent(IndexFrendsActivity.class).putExtra("msg1", IndexFrendsActivity.KEY_FUN));
        fans.findViewById(R.id.go_search).performClick();
        Activity search = Host.openNextStarted();
        assertTrue(search instanceof FunPeopleSearchActivity);
        EditText box = search.findViewById(R.id.search_product);
        shadowOf(search).setCurrentFocus(box);
        // With the box empty, the search is refused with a toast and no screen opens.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        box.setText("小");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = Host.openNextStarted();
        assertTrue(found instanceof FunSearchListActivity);
        assertTrue(shows(found, "小红"));
        // "小" matches 小红 but not 阿杰, so the result list is filtered by name.
        assertFalse(Host.texts(found.getWindow().getDecorView()).contains("阿杰"));
        Activity again = Host.open(intent(FunPeopleSearchActivity.class).putExtra("msg1", FunPeopleSearchActivity.FUN_SEARCH));
        ListView history = again.findViewById(R.id.lv_history_search);
        // Reopening the search screen shows the stored term as the first history row.
        assertEquals("小", ((TextView) history.getChildAt(0).findViewById(R.id.item)).getText().toString());
        history.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("小", next.getStringExtra("reasch"));
        // A history tap starts the result screen with the term in "reasch" and 53 in "msg1".
        assertEquals(53, next.getIntExtra("msg1", 0));
        EditText box2 = again.findViewById(R.id.search_product);
        shadowOf(again).setCurrentFocus(box2);
        // Two more searches from the same box, whose terms join the history.
        for (String word : new String[]{"红", "杰"}) {
            box2.setText(word);
            box2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        Activity third = Host.open(intent(FunPeopleSearchActivity.class).putExtra("msg1", FunPeopleSearchActivity.FUN_SEARCH));
        // The history lists the newest term first, with each row followed by a newline in
        // Host.rows' text.
        assertEquals("杰\n红\n小\n", Host.rows(third.findViewById(R.id.lv_history_search)));
    }

    /** Reporting a post (ToReportActivity as HeSaySay and SecretChat open it): the chosen reason is stored and the page closes. */
    @Test
    public void reportAPostWithTheChosenReason() {
        // msg1 carries the poster's name percent-encoded, and the screen must show it decoded
        // after an "@"; msg2 is the post id stored as PostId.
        Activity report = Host.open(intent(ToReportActivity.class).putExtra("msg1", "%E5%B0%8F%E7%BA%A2").putExtra("msg2", "1"));
        assertTrue(shows(report, "@小红"));
        ListView reasons = report.findViewById(R.id.list_view_jubao);
        // The reason at position 2 is "有害信息", which the stored row must carry.
        reasons.performItemClick(reasons.getChildAt(2), 2, 0);
        report.findViewById(R.id.subimt).performClick();
        // Submitting finishes the page once the backend has answered.
        assertTrue(Host.idleUntil(report::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> rows = backend.store().rows("reports");
        assertEquals("有害信息", rows.get(0).optString("ReportReason"));
        assertEquals("1", rows.get(0).optString("PostId"));
    }

    /**
     * Discovery's goddess list → a story: collect, take back, comment, and reply through a comment's reply link. The
     * talk tabs highlight the tapped one.
     */
    @Test
    public void discoveryStoryIsCollectedAndCommented() throws Exception {
        Activity discovery = Host.open(DiscoveryActivity.class);
        assertTrue(shows(discovery, "女神的成长故事"));
        TextView attention = discovery.findViewById(R.id.discovery_tab3_myattention);
        // The tapped talk tab takes the app's main color.
        attention.performClick();
        assertEquals(discovery.getResources().getColor(R.color.app_main_color), attention.getCurrentTextColor());
        ListView list = discovery.findViewById(R.id.lvns_godness_history);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Row 0 of the goddess list starts nothing; only the next row opens a story.
        assertNull(Host.openNextStarted());
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity story = Host.openNextStarted();
        assertTrue(story instanceof CEOStoryActvitiy);
        String page = Host.loaded(story.findViewById(R.id.web_view));
        assertTrue(Host.get(page).contains("她从小镇走上舞台"));
        // Lets the story's own requests settle before the collect icon is used.
        Host.idle(1000);
        ImageView collect = story.findViewById(R.id.top_iv_collection);
        collect.performClick();
        // The first collect tap adds one discoverCollects row for story 1 and switches the icon to
        // collect_selected; the second tap removes the row.
        assertTrue(Host.idleUntil(() -> backend.store().where("discoverCollects", "DiscoverId", 1).size() == 1));
        assertTrue(Host.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_selected));
        collect.performClick();
        assertTrue(Host.idleUntil(() -> backend.store().where("discoverCollects", "DiscoverId", 1).isEmpty()));
        EditText say = story.findViewById(R.id.txtMessage);
        say.setText("很励志的故事");
        say.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Host.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
        // The new comment is the second row for story 1, so the store already holds one comment
        // there.
        assertEquals("很励志的故事", backend.store().where("discoverComments", "DiscoverId", 1).get(1).optString("Content"));
        assertTrue(Host.get(page).contains("很励志的故事"));
        WebView web = story.findViewById(R.id.web_view);
        // Follows the reply link of comment 1, which turns the input hint into a reply to its
        // author 小红.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Host.href(Host.get(page), "LadyComment,1,"));
        assertEquals("回复：小红", say.getHint().toString());
        say.setText("同感");
        say.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // An emptied input shows that the reply was sent; its row, the third for the story, refers
        // to comment 1.
        assertTrue(Host.idleUntil(() -> say.getText().length() == 0));
        assertEquals("1", backend.store().where("discoverComments", "DiscoverId", 1).get(2).optString("ReplyId"));
        assertTrue(Host.get(page).contains("小明</b> 回复 <b>小红</b>：同感"));
    }

    /** A reply link carries the commenter's name as the page wrote it, Latin letters too. */
    @Test
    public void replyToACommenterWithALatinName() throws Exception {
        JSONObject commenter = backend.store().user("2");
        String name = commenter.optString("RealName");
        // Renames user 2 in the store before the story renders, so its reply link carries the
        // Latin name.
        commenter.put("RealName", "Matt");
        try {
            Activity story = Host.open(intent(CEOStoryActvitiy.class).putExtra("id", "1").putExtra("type", 1));
            WebView web = story.findViewById(R.id.web_view);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Host.href(Host.get(Host.loaded(web)), "LadyComment,1,"));
            assertEquals("回复：Matt", ((EditText) story.findViewById(R.id.txtMessage)).getHint().toString());
        } finally {
            // Puts the original name back whether or not the assertions passed.
            commenter.put("RealName", name);
        }
    }

    /** The posts' notices of a user who has none: the edit button opens no edit bar. */
    @Test
    public void noNoticesOpenNoEditBar() {
        // User 3, who has no notices, is signed in for this check.
        Host.signIn("3", "13800000003", "13800000003");
        Activity notices = Host.open(intent(SaySayStateActivity.class).putExtra("msg1", "4"));
        Host.idle(500);
        notices.findViewById(R.id.top_tv_function).performClick();
        // The edit bar stays hidden after the edit tap because the list is empty.
        assertEquals(View.GONE, notices.findViewById(R.id.ll_buttom_ll).getVisibility());
    }

    /** A story shared to the app's own posts (分享到淘舌说), anonymously. */
    @Test
    public void storySharedAsAnAnonymousPost() {
        Activity story = Host.open(intent(CEOStoryActvitiy.class).putExtra("id", "1").putExtra("type", 1));
        Host.idle(1000);
        story.findViewById(R.id.top_image_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share sheet's taoshe entry opens the post editor prefilled with the story's title.
        share.getContentView().findViewById(R.id.share_to_taoshe_say).performClick();
        Activity post = Host.openNextStarted();
        assertTrue(post instanceof AddSay2Activity);
        assertTrue(shows(post, "女神的成长故事"));
        post.findViewById(R.id.top_tv_function).performClick();
        // An empty content is refused with a toast, and the editor stays open.
        assertTrue(Host.idleUntil(() -> "请输入分享内容".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(post.isFinishing());
        ((EditText) post.findViewById(R.id.say_et_content)).setText("值得一看");
        // iv_mimi marks the post anonymous, stored as IsAnonymous 1; DiscoverId 1 links the post
        // to the shared story.
        post.findViewById(R.id.iv_mimi).performClick();
        post.findViewById(R.id.top_tv_function).performClick();
        assertTrue(Host.idleUntil(post::isFinishing));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        JSONObject row = backend.store().where("posts", "UserId", 1).get(0);
        assertEquals("值得一看", row.optString("Content"));
        assertEquals(1, row.optInt("IsAnonymous"));
        assertEquals(1, row.optInt("DiscoverId"));
    }

    /**
     * The secret-talk feed shows everyone's posts, its secret tab the anonymous ones without their authors; a post's
     * author link opens the author's home page; a post opened from the feed is commented, its author finds the
     * comment among the posts' notices and replies to it through the comment's reply link.
     */
    @Test
    public void commentOnAPostReachesItsAuthorsNotices() throws Exception {
        Activity feed = Host.open(SecretChatActivity.class);
        WebView web = feed.findViewById(R.id.my_say_web_view);
        String everyone = Host.get(Host.loaded(web));
        // The everyone tab shows the named post "推荐大家看看" but not the anonymous "好文".
        assertTrue(everyone, everyone.contains("推荐大家看看") && !everyone.contains("好文"));
        feed.findViewById(R.id.discovery_mimi).performClick();
        String secret = Host.get(Host.loaded(web));
        // The secret tab shows only the anonymous post and no PostHerHome author link.
        assertTrue(secret, secret.contains("好文") && !secret.contains("推荐大家看看") && !secret.contains("PostHerHome"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Host.href(everyone, "PostHerHome?userInfoId=2"));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("userId"));
        // The post link opens the post in CEOStoryActvitiy; its Intent is kept so the post can be
        // reopened after switching users.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Host.href(everyone, "PostShow?postContentId=1&"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity post = Host.open(opened);
        assertTrue(post instanceof CEOStoryActvitiy);
        Host.idle(1000);
        EditText say = post.findViewById(R.id.txtMessage);
        say.setText("说得对");
        say.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Host.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("说得对", backend.store().where("postComments", "PostId", 1).get(0).optString("Content"));
        // Switches to user 2, the post's author, to read the notices the comment produced.
        Host.signIn("2", "13800000002", "13800000002");
        Activity notices = Host.open(intent(SaySayStateActivity.class).putExtra("msg1", "4"));
        assertTrue(shows(notices, "评论了"));
        assertTrue(shows(notices, "小明"));
        // The notice shows the commenter, 小明, and quotes the post as "author: content".
        assertTrue(shows(notices, "小红: 推荐大家看看"));
        Activity again = Host.open(opened);
        WebView page = again.findViewById(R.id.web_view);
        // The comment's reply link has the form "PostCommentShow,<id>,...", and its second comma
        // field is the id the reply must store in ReplyCommentId.
        String comment = Host.href(Host.get(Host.loaded(page)), "PostCommentShow,");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, comment);
        EditText reply = again.findViewById(R.id.txtMessage);
        assertEquals("回复：小明", reply.getHint().toString());
        reply.setText("谢谢");
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Host.idleUntil(() -> reply.getText().length() == 0));
        JSONObject row = backend.store().where("postComments", "PostId", 1).get(1);
        assertEquals(comment.split(",")[1], row.optString("ReplyCommentId"));
        // Reloading the page shows the reply as 小红 answering 小明.
        assertTrue(Host.get(Host.loaded(page)).contains("小红</b> 回复 <b>小明</b>：谢谢"));
    }
}
