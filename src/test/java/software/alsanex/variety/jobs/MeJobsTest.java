/*
 * Drives the Me tab and the screens it opens under Robolectric against a BackendServer, checking
 * both the text each screen renders and the rows the backend's store holds afterwards. setUp signs
 * in user 1 before every test. The helpers build on each other: meTab opens the main screen and
 * switches to the Me tab, grid taps a cell of that tab and returns whatever activity the tap
 * started, and profile uses grid cell 0 to reach the user detail. Screens load their data
 * asynchronously, so assertions poll with Host.idleUntil rather than checking once.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static software.alsanex.variety.host.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.AtentionVarietyActivity;
import software.alsanex.variety.activity.CEOStoryActvitiy;
import software.alsanex.variety.activity.MyCollectionActivity;
import software.alsanex.variety.activity.MyPointActivity;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.ProductInfoActivity;
import software.alsanex.variety.activity.RePlyListVIewActivity;
import software.alsanex.variety.activity.UserInfoDetailActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.AddSay2Activity;
import software.alsanex.variety.twowork.UserSignActivity;
import stubserver.BackendServer;

/** The Me tab: user centre and profile, points, favourites, followed shows and stories, replies to me. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private BackendServer backend;
    /**
     * The store's row for user 1, held for the whole test; tests read it again after an edit and
     * expect the edited value, so they depend on it following the backend's changes.
     */
    private JSONObject user;

    @Before
    public void setUp() {
        backend = Host.backend();
        user = backend.store().user("1");
        // Every test starts signed in as the same user whose row is held in user, with the phone
        // number that profile later expects to see on screen.
        Host.signIn("1", "13800000001", "13800000001");
        // The login screens keep the server's Sex as well.
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserSex(user.optString("Sex"));
    }

    /** The Me tab of the main screen, as the user taps it. */
    private static Activity meTab() {
        Activity main = Host.open(MainActivity.class);
        main.findViewById(R.id.main_tab_settings).performClick();
        // The Me tab runs as an embedded child of the main ActivityGroup, so it is taken from the
        // local activity manager and not from the queue of started activities.
        Activity me = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        // Waiting for the points label means the user's data has arrived and the grid and rows are
        // filled before callers tap them.
        assertTrue(Host.idleUntil(() -> shown(me).contains("我的积分：")));
        return me;
    }

    /** Taps a cell of the Me tab's grid and opens the screen it asks for. */
    private static Activity grid(int position) {
        GridView grid = meTab().findViewById(R.id.gridView);
        // Position, view and id are all the cell index; the indexes the tests use are 0 for the
        // profile, 4 for favourites, 6 for followed shows and 7 for replies.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return next();
    }

    private static AlertDialog dialog() {
        // Returns the most recently shown dialog, so callers must call it only after the click
        // that opens the dialog they mean.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private Activity profile() {
        Activity detail = grid(0);
        assertTrue(detail instanceof UserInfoDetailActivity);
        // The nickname comes from the store row, and the phone is the one setUp signed in with.
        assertTrue(Host.idleUntil(() -> shown(detail).contains("昵称\n" + user.optString("RealName") + "\n手机号\n13800000001\n性别\n")));
        return detail;
    }

    private static void nickname(Activity detail, String name) {
        detail.findViewById(R.id.user_info_rl_nickname).performClick();
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the save request time to run; callers make their own assertions on the result.
        Host.idle(100);
    }

    @Test
    public void meTabShowsTheUsersCentreAndTheProfileEditsAreKept() {
        Activity me = meTab();
        // The order and the counts are taken from the seeded data for user 1, so changing that
        // data means changing this expected text too.
        assertTrue(Host.idleUntil(() -> shown(me).contains("小明\n我的积分：120\n500\n可用余额\n5\n抽奖机会\n全部订单\n"
                + "待付款\n1\n待收货\n2\n待评论\n1\n")));

        Activity detail = profile();
        nickname(detail, "明明");
        assertTrue(Host.idleUntil(() -> "明明".equals(user.optString("RealName")) && shown(detail).contains("昵称\n明明\n")));
        detail.findViewById(R.id.user_info_rl_sex).performClick();
        // Picking the second option must store Sex as 0.
        shadowOf(dialog()).clickOnItem(1);
        assertTrue(Host.idleUntil(() -> user.optInt("Sex") == 0 && shown(detail).contains("性别\n女\n")));
        // Checked again after the sex change, to show that saving sex leaves the edited nickname
        // in place.
        assertEquals("明明", user.optString("RealName"));
    }

    @Test
    public void aNewSignatureIsSavedAndTheProfileShowsIt() {
        String sex = user.optString("Sex");
        Activity detail = profile();
        detail.findViewById(R.id.user_info_rl_sign).performClick();
        Activity sign = next();
        assertTrue(sign instanceof UserSignActivity);
        EditText text = sign.findViewById(R.id.say_et_content);
        // The sign screen opens pre-filled with the user's current signature.
        assertEquals(user.optString("UserSignature"), text.getText().toString());
        text.setText("周末追综艺");
        sign.findViewById(R.id.subimt_sign).performClick();
        assertTrue(Host.idleUntil(sign::isFinishing));
        // Both fields are joined into one comparison, so a failure reports the signature and the
        // sex together.
        assertEquals("周末追综艺 " + sex, user.optString("UserSignature") + " " + user.optString("Sex"));
        // After submitting, a new profile detail is started rather than the old one being reused.
        Activity again = next();
        assertTrue(again instanceof UserInfoDetailActivity);
        assertTrue(Host.idleUntil(() -> shown(again).contains("个性签名\n周末追综艺")));
    }

    @Test
    public void aPhotoPickedFromTheAlbumBecomesTheUsersPhoto() throws Exception {
        Activity detail = profile();
        detail.findViewById(R.id.user_info_rl_photo).performClick();
        // The photo row asks for an image by ACTION_PICK with a result; the request is kept so a
        // result can be sent back to it.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = File.createTempFile("photo", ".png");
        // A real 200x200 PNG is written, so the upload has actual image bytes to decode and send.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Success means both a Photo path under the upload folder in the store and the success
        // toast.
        assertTrue(Host.idleUntil(() -> user.optString("Photo").contains("/upload/")
                && "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // Downloading the stored Photo URL must give back a non-empty body.
        try (java.io.InputStream kept = new java.net.URL(user.optString("Photo")).openStream()) {
            assertTrue(kept.readAllBytes().length > 0);   // the stand-in serves the picture it was sent
        }
    }

    @Test
    public void theProfileRefusesAnEmptyNicknameOrSignature() {
        String name = user.optString("RealName");
        Activity detail = profile();
        // A single space is rejected, so the nickname is trimmed before the empty check.
        nickname(detail, " ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSignActivity.class);
        // The sign screen is opened directly, with a name in msg1 and the placeholder text in
        // msg2.
        intent.putExtra("msg1", "小明");
        intent.putExtra("msg2", "这家伙很懒，什么都没留下");
        Activity sign = Host.open(intent);
        EditText text = sign.findViewById(R.id.say_et_content);
        assertEquals("", text.getText().toString());   // the placeholder is not the user's own text
        text.setText("  ");
        sign.findViewById(R.id.subimt_sign).performClick();
        assertEquals("签名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        // The pause gives any stray request time to reach the store before the name is checked.
        Host.idle(500);
        assertEquals(name, user.optString("RealName"));
    }

    @Test
    public void thePointsRowShowsTheTotalAndItsHistory() {
        meTab().findViewById(R.id.item_time_listview).performClick();
        Activity points = next();
        assertTrue(points instanceof MyPointActivity);
        // The history lists the newest entry first, under a total of 120, which is the 100 and the
        // 20 added together.
        assertTrue(Host.idleUntil(() -> shown(points).contains("当前积分\n120\n每日签到\n2024-01-02 08:00:00\n+20\n"
                + "注册赠送\n2024-01-01 08:00:00\n+100")));
    }

    @Test
    public void favouriteProductsOpenTheirPage() {
        Activity favourites = grid(4);
        assertTrue(favourites instanceof MyCollectionActivity);
        // The name is taken from product 103 in the store rather than written into the test.
        String name = backend.store().find("products", "Id", 103).optString("ProductName");
        assertTrue(Host.idleUntil(() -> shown(favourites).contains(name)));
        GridView cells = favourites.findViewById(R.id.scroll_commdit);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent product = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        // The product id goes to the detail screen as the string "103", not as an int.
        assertEquals("103", product.getStringExtra(ProductInfoActivity.pid));
    }

    @Test
    public void aFollowedShowIsListedAndUnfollowed() {
        Activity followed = grid(6);
        assertTrue(followed instanceof AtentionVarietyActivity);
        assertTrue(Host.idleUntil(() -> shown(followed).contains("已关注\n奔跑吧")));
        // PullToRefreshListView wraps the real ListView, and getRefreshableView returns the inner
        // list that holds the adapter.
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) followed.findViewById(R.id.listview_anttent))
                .getRefreshableView();
        // Row 0 is built straight from the adapter and not taken from laid-out children, and its
        // follow button is tapped.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_focus_on_listview).performClick();
        assertEquals("是否取消关注", shadowOf(dialog()).getMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes every follow row for user 1 from the store.
        assertTrue(Host.idleUntil(() -> backend.store().where("varietyFollows", "UserId", 1).isEmpty()));
        String none = followed.getString(R.string.guanzhuzongy);
        // Once the list is empty, the screen's empty-state string appears and the show's name is
        // gone.
        assertTrue(Host.idleUntil(() -> shown(followed).contains(none) && !shown(followed).contains("奔跑吧")));
    }

    @Test
    public void aStoryIsCollectedAndSharedAsAPost() {
        // As the favourites' story lists open a goddess story: its id and type 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CEOStoryActvitiy.class);
        intent.putExtra("id", "1");
        // The id is passed as a string but the type as an int, and the screen reads them with
        // those types.
        intent.putExtra("type", 1);
        Activity story = Host.open(intent);
        ImageView collect = story.findViewById(R.id.top_iv_collection);
        // The icon is identified by the resource it was created from; before collecting, it must
        // be the unselected one.
        assertTrue(Host.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_image));
        collect.performClick();
        // The first tap adds exactly one collect row and switches the icon; the second tap below
        // removes the row and switches it back.
        assertTrue(Host.idleUntil(() -> backend.store().where("discoverCollects", "UserId", 1).size() == 1
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_selected));
        collect.performClick();
        assertTrue(Host.idleUntil(() -> backend.store().where("discoverCollects", "UserId", 1).isEmpty()
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_image));

        story.findViewById(R.id.top_image_share).performClick();
        // Share opens a popup window, and its post option starts the posting screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_taoshe_say).performClick();
        Activity say = next();
        assertTrue(say instanceof AddSay2Activity);
        assertTrue(Host.idleUntil(() -> shown(say).contains("女神的成长故事")));
        ((EditText) say.findViewById(R.id.say_et_content)).setText("值得一看");
        say.findViewById(R.id.top_tv_function).performClick();
        assertTrue(Host.idleUntil(say::isFinishing));
        // The newest post is taken to be the last row of the posts table.
        JSONObject post = backend.store().rows("posts").get(backend.store().rows("posts").size() - 1);
        // Joining user id, story id and text checks in a single comparison that the post is linked
        // to both user 1 and story 1.
        assertEquals("1 1 值得一看", post.optString("UserId") + " " + post.optString("DiscoverId") + " " + post.optString("Content"));
    }

    @Test
    public void repliesToMeOpenTheirPost() {
        Activity replies = grid(7);
        assertTrue(replies instanceof RePlyListVIewActivity);
        // The reply row shows the user's own nickname together with the reply text from the seed
        // data.
        assertTrue(Host.idleUntil(() -> shown(replies).contains("回复了我的评论\n 我的评论:\n" + user.optString("RealName")
                + "\n 我也觉得最后太精彩了")));
        ListView rows = replies.findViewById(R.id.search_varitey1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent post = shadowOf(replies).getNextStartedActivity();
        assertEquals(PostsDetailActivity.class.getName(), post.getComponent().getClassName());
        // The msg1 extra carries the id of the topic, which must exist in the store.
        assertNotNull(backend.store().find("topics", "Id", post.getStringExtra("msg1")));
        // The post's title is shown under the reply, as the other reply lists show it.
        assertEquals(backend.store().find("topics", "Id", post.getStringExtra("msg1")).optString("Title"),
                ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.xiangqing)).getText().toString());
    }
}
