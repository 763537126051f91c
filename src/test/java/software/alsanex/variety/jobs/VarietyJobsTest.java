/*
 * Exercises show sign-up, chasing and following shows, a show's detail page and show and topic
 * search, under Robolectric against the BackendServer from Host. Helpers open a main-screen tab or
 * a show's sign-up page directly, find list rows and grid cells by their visible text, and look up
 * rows in the backend store. So each test acts through the UI and then checks both the screen and
 * what the backend kept. Most tests sign in as a seed user first; the search test runs signed out,
 * and the last test stays signed out to check that protected actions start the login screen.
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import software.alsanex.variety.MainActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.AllHeadline2Activity;
import software.alsanex.variety.activity.ChasingVarietyActivity;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.SearchVarietyActivity;
import software.alsanex.variety.activity.UpPostsDetailActivity;
import software.alsanex.variety.activity.UpVarietyActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.activity.VarieySquareActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.UserLoginActivity;
import stubserver.BackendServer;

/** Issue 20: signing up for a show, chasing shows, a show's detail and searching shows and topics. */
@RunWith(RobolectricTestRunner.class)
public class VarietyJobsTest {

    /**
     * Set fresh in setUp; the stored helper and the like and fan counts read through it.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    /** A tab of the main screen as the user switches to it: 1 sign up, 2 chase shows. */
    private static Activity tab(int position) {
        // A fresh main screen is opened for each call, so tab state never carries over between
        // tests.
        MainActivity main = (MainActivity) Host.open(MainActivity.class);
        main.switchView(position);
        // Pages are registered under "PAGE_" plus the position, e.g. tab(2) reads "PAGE_2", the
        // chasing page.
        return ((ActivityGroup) main).getLocalActivityManager().getActivity("PAGE_" + position);
    }

    /** The shown row or grid cell whose texts hold the text. */
    private static View cellWith(ViewGroup list, String text) {
        // Only the rows currently attached to the list are scanned, so a row scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text the list shows, to make a missing row easy to diagnose.
        throw new AssertionError("nothing shows " + text + " in " + Host.texts(list));
    }

    /**
     * The view at id inside row must be a TextView, or the cast fails.
     */
    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Filters table by key equal to value, then keeps the first row whose key2 reads as
     * String.valueOf(value2); a number and its string form match, so UserId 1 matches a stored 1.
     * Returns null when none matches.
     */
    private JSONObject stored(String table, String key, Object value, String key2, Object value2) {
        for (JSONObject row : backend.store().where(table, key, value)) {
            if (row.optString(key2).equals(String.valueOf(value2))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Opens a show's sign-up page straight from an intent carrying its id, skipping the list on
     * the sign-up tab.
     */
    private static UpPostsDetailActivity show(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpPostsDetailActivity.class);
        return (UpPostsDetailActivity) Host.open(intent.putExtra("UpId", id).putExtra("name", "招募").putExtra("msg1", "招募"));
    }

    private static PopupWindow signUpForm(UpPostsDetailActivity show) {
        // The button is shown only once the page has loaded, so this waits for it before tapping.
        assertTrue(Host.idleUntil(() -> show.findViewById(R.id.tv_sign_up).getVisibility() == View.VISIBLE));
        show.findViewById(R.id.tv_sign_up).performClick();
        // The form is a popup window, taken as the latest one the application has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The popup stays open after a rejected submit, so signUpChecksItsForm submits the same form
     * several times.
     */
    private static void submit(PopupWindow form, String contact, String phone) {
        ((EditText) form.getContentView().findViewById(R.id.et_poper)).setText(contact);
        ((EditText) form.getContentView().findViewById(R.id.et_phone)).setText(phone);
        form.getContentView().findViewById(R.id.tv_sign_up_one).performClick();
    }

    @Test
    public void signUpForShowAndComment() throws Exception {
        // Signs in as seed user 1; the sign-up row is then expected under UserId 1.
        Host.signIn("1", "13800000001", "13800000001");
        UpVarietyActivity up = (UpVarietyActivity) tab(1);
        assertTrue(Host.idleUntil(() -> shown(up).contains("奔跑吧录制现场观众招募") && shown(up).contains("往期观众招募")));
        // my_variety12 swaps the list to another group of shows; the past listing must leave the
        // list.
        up.findViewById(R.id.my_variety12).performClick();
        assertTrue(Host.idleUntil(() -> shown(up).contains("素人选手海选") && !shown(up).contains("往期观众招募")));
        up.findViewById(R.id.hot_variety12).performClick();
        assertTrue(Host.idleUntil(() -> shown(up).contains("奔跑吧录制现场观众招募")));
        cellWith(up.findViewById(R.id.varitey_listview12), "奔跑吧录制现场观众招募").performClick();
        // openNextStarted turns the intent the tap started into a live activity; the row must
        // carry show 401's id.
        UpPostsDetailActivity show = (UpPostsDetailActivity) Host.openNextStarted();
        assertEquals("401", show.getIntent().getStringExtra("UpId"));

        submit(signUpForm(show), "张三", "13912345678");
        assertTrue(Host.idleUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast())));
        // The backend keeps the sign-up under show 401 and user 1 with the contact and phone typed
        // into the form.
        JSONObject signUp = stored("signups", "ShowId", 401, "UserId", 1);
        assertEquals("张三", signUp.optString("UserName"));
        assertEquals("13912345678", signUp.optString("Phone"));
        // Signed up, the button goes; the show's page counts the sign-up.
        assertTrue(Host.idleUntil(() -> show.findViewById(R.id.tv_sign_up).getVisibility() == View.GONE));
        WebView web = show.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads the show's web view with its id and isNew=1; get fetches that page from
        // the backend to read its sign-up count.
        assertEquals(backend.shopUrl() + "StarOrVariety/VarietyShow?Id=401&isNew=1", url);
        assertTrue(get(url).contains("已报名 1 人"));

        // The page's comment link opens the comment bar; the comment is kept and shown on the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Host.href(get(url), "AddComment"));
        assertEquals(View.VISIBLE, show.findViewById(R.id.chat_send).getVisibility());
        ((EditText) show.findViewById(R.id.toolbox_et_message)).setText("已报名，期待录制");
        // toolbox_btn_face sends the typed comment here.
        show.findViewById(R.id.toolbox_btn_face).performClick();
        assertTrue(Host.idleUntil(() -> stored("topicComments", "ContentId", 401, "Content", "已报名，期待录制") != null));
        // The comment made from this page is kept with Type 2 against content 401.
        assertEquals(2, stored("topicComments", "ContentId", 401, "Content", "已报名，期待录制").optInt("Type"));
        assertTrue(get(url).contains("已报名，期待录制"));
    }

    @Test
    public void signUpChecksItsForm() {
        // Each invalid submit gets its toast at once, so these checks do not wait.
        Host.signIn("3", "13800000003", "13800000003");
        UpPostsDetailActivity show = show("402");
        PopupWindow form = signUpForm(show);
        submit(form, "", "13912345678");
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        submit(form, "李四", "");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit phone is rejected as malformed rather than empty.
        submit(form, "李四", "1391234");
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        show.findViewById(R.id.toolbox_btn_face).performClick();
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // A fixed wait gives any request time to arrive before checking that no sign-up for user 3
        // was kept.
        Host.idle(500);
        assertNull(stored("signups", "ShowId", 402, "UserId", 3));
        // A show whose sign-up has ended offers no button.
        UpPostsDetailActivity ended = show("403");
        // A fixed wait is used because the button starts hidden, so waiting for GONE could pass
        // before the page had loaded.
        Host.idle(1500);
        assertEquals(View.GONE, ended.findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void chaseShows() {
        Host.signIn("1", "13800000001", "13800000001");
        ChasingVarietyActivity chase = (ChasingVarietyActivity) tab(2);
        ListView hot = chase.findViewById(R.id.varitey_listview);
        GridView topics = chase.findViewById(R.id.latest_topic_grid_view);
        // The hot list shows four rows and the latest topics grid must hold the seeded topic
        // before any tap.
        assertTrue(Host.idleUntil(() -> hot.getChildCount() == 4 && Host.texts(topics).contains("谁是本季歌王")));
        assertTrue(Host.texts(hot), Host.texts(hot.getChildAt(0)).contains("歌手"));
        // Follow a hot show, like a latest topic.
        cellWith(hot, "脱口秀大会").findViewById(R.id.item_focus_on_listview).performClick();
        assertTrue(Host.idleUntil(() -> "已关注".equals(label(cellWith(hot, "脱口秀大会"), R.id.item_focus_on_listview))));
        assertNotNull(stored("varietyFollows", "UserId", 1, "VarietyId", 203));
        cellWith(topics, "谁是本季歌王").findViewById(R.id.dianzan).performClick();
        assertTrue(Host.idleUntil(() -> stored("topicZans", "UserId", 1, "TopicId", 302) != null));
        // The like count is read from the store after the like is kept, and the cell's like label
        // must come to show that number.
        String likes = String.valueOf(backend.store().where("topicZans", "TopicId", 302).size());
        assertTrue(Host.idleUntil(() -> likes.equals(label(cellWith(topics, "谁是本季歌王"), R.id.item_thumb_listview1))));

        // More than four: "more" lists them all.
        chase.findViewById(R.id.item_fooview).performClick();
        AllHeadline2Activity more = (AllHeadline2Activity) Host.openNextStarted();
        assertTrue(Host.idleUntil(() -> shown(more).contains("姐姐们的舞台")));
        assertEquals("热门综艺", ((TextView) more.findViewById(R.id.top_tv_title)).getText().toString());   // sort 1, the hot list
        // The followed tab lists what the user follows and the topics of those shows.
        chase.findViewById(R.id.my_variety).performClick();
        assertTrue(Host.idleUntil(() -> !Host.texts(hot).contains("歌手") && Host.texts(hot).contains("脱口秀大会")
                && Host.texts(hot).contains("奔跑吧") && !Host.texts(topics).contains("谁是本季歌王")));

        // The square: every show, followed from there too.
        chase.findViewById(R.id.variety_square).performClick();
        // The square lists five shows and allows following from its rows.
        VarieySquareActivity square = (VarieySquareActivity) Host.openNextStarted();
        ListView all = square.findViewById(R.id.varitey_listview1);
        assertTrue(Host.idleUntil(() -> all.getChildCount() == 5));
        // A tap on the follow label goes to the clickable container around it.
        ((View) cellWith(all, "乘风破浪").findViewById(R.id.item_focus_on_listview).getParent()).performClick();
        assertTrue(Host.idleUntil(() -> "已关注".equals(label(cellWith(all, "乘风破浪"), R.id.item_focus_on_listview))));
        assertNotNull(stored("varietyFollows", "UserId", 1, "VarietyId", 205));
    }

    @Test
    public void showDetailFollowLikeAndShare() {
        Host.signIn("2", "13800000002", "13800000002");
        ChasingVarietyActivity chase = (ChasingVarietyActivity) tab(2);
        ListView hot = chase.findViewById(R.id.varitey_listview);
        assertTrue(Host.idleUntil(() -> Host.texts(hot).contains("歌手")));
        cellWith(hot, "歌手").performClick();
        VarietyDetailsActivity detail = (VarietyDetailsActivity) Host.openNextStarted();
        GridView topics = detail.findViewById(R.id.latest_topic_grid_view1);
        assertTrue(Host.idleUntil(() -> shown(detail).contains("歌手2024") && Host.texts(topics).contains("谁是本季歌王")));
        // The fan count is taken from the store before following, so the page must later show one
        // more.
        int fans = backend.store().where("varietyFollows", "VarietyId", 202).size();
        assertTrue(shown(detail).contains("粉丝 " + fans));

        detail.findViewById(R.id.details_guanzhu).performClick();
        assertTrue(Host.idleUntil(() -> shown(detail).contains("粉丝 " + (fans + 1))));
        assertNotNull(stored("varietyFollows", "UserId", 2, "VarietyId", 202));
        cellWith(topics, "谁是本季歌王").findViewById(R.id.dianzan).performClick();
        assertTrue(Host.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(stored("topicZans", "UserId", 2, "TopicId", 302));

        // An item click on the topic cell at position 0 opens the post, which carries topic 302 as
        // msg1.
        topics.performItemClick(cellWith(topics, "谁是本季歌王"), 0, 0);
        PostsDetailActivity post = (PostsDetailActivity) Host.openNextStarted();
        assertEquals("302", post.getIntent().getStringExtra("msg1"));

        // The top-right function button opens the share popup; choosing WeChat friend must end in
        // a success toast.
        detail.findViewById(R.id.top_iv_function).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_wechat_friend).performClick();
        assertTrue(Host.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void searchShowsAndTopics() {
        ChasingVarietyActivity chase = (ChasingVarietyActivity) tab(2);
        chase.findViewById(R.id.top_iv_function).performClick();
        SearchVarietyActivity search = (SearchVarietyActivity) Host.openNextStarted();
        ListView found = search.findViewById(R.id.search_varitey1);
        EditText words = search.findViewById(R.id.variety_input_name);
        words.setText("歌");
        // Sending the search action through the editor runs the search as the keyboard key would.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one show matches the search text, and tapping it opens a screen carrying variety
        // 202 as "id".
        assertTrue(Host.idleUntil(() -> found.getChildCount() == 1 && Host.texts(found).contains("歌手")));
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals("202", Host.openNextStarted().getIntent().getStringExtra("id"));
        // topic_tv switches the same list to topic results for the same words.
        search.findViewById(R.id.topic_tv).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(found).contains("谁是本季歌王") && !Host.texts(found).contains("最后的反转")));

        // Nothing found: the no-data view.
        words.setText("没有这个节目");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.idleUntil(() -> search.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void guestsAreSentToLogin() {
        // Signed out: each protected action below starts the login screen instead of doing its
        // work.
        ChasingVarietyActivity chase = (ChasingVarietyActivity) tab(2);
        ListView hot = chase.findViewById(R.id.varitey_listview);
        assertTrue(Host.idleUntil(() -> hot.getChildCount() == 4));
        chase.findViewById(R.id.my_variety).performClick();
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
        hot.getChildAt(0).findViewById(R.id.item_focus_on_listview).performClick();
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
        chase.findViewById(R.id.item_fooview).performClick();
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
        UpPostsDetailActivity show = show("401");
        // The returned form is not used; the sign-up tap itself must start login.
        signUpForm(show);
        assertTrue(Host.openNextStarted() instanceof UserLoginActivity);
    }
}
