/*
 * Tests inviting friends: the invite code screens with their QR image, SMS invites to a typed
 * number, and invites picked from the phone's contacts. setUp signs user 1 in before each test,
 * and every invite is checked as an "invites" row in the backend store, keyed by phone. contacts
 * grants the contacts permission and registers the Contacts provider under the system contacts
 * authority before it opens the contacts screen, so the screen's query reaches the fixed rows
 * defined here. qr reads back the QR image with ZXing, so the test checks the encoded text rather
 * than the bitmap.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static software.alsanex.variety.host.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.MyInviteCode;
import software.alsanex.variety.activity.MyInviteCodeAcitiviy;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.ContactsFriendsActivity;
import software.alsanex.variety.twowork.InvitationFriendsActivity;
import stubserver.BackendServer;

/** Inviting friends: my invite code, an SMS invite to a number, and to phone contacts. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    /**
     * Reassigned in setUp before every test from Host.backend().
     */
    private BackendServer backend;

    /** The phone's contacts, as the contacts provider answers the app's query. */
    public static class Contacts extends ContentProvider {
        /** Whether the phone also holds a number saved without a name. */
        static boolean unnamed;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uses the caller's projection as the columns, and each row fills them in the order
            // name, number, 0 and a row id from 1, so the projection is expected to have exactly
            // these four columns in that order.
            MatrixCursor rows = new MatrixCursor(projection);
            // The numbers come with spaces, dashes or no separators, so the screen's number
            // cleanup is exercised; the tests expect them shown as plain digits.
            Object[][] people = {{"王五", "139 0000 0005"}, {"小红", "138-0000-0002"}, {"李四", "13900000004"}};
            for (int i = 0; i < people.length; i++) {
                rows.addRow(new Object[]{people[i][0], people[i][1], 0, i + 1});
            }
            if (unnamed) {
                // An empty name with its own number, given the id after the last named contact, 4.
                rows.addRow(new Object[]{"", "13900000006", 0, people.length + 1});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        backend = Host.backend();
        Host.signIn("1", "13800000001", "13800000001");
    }

    private List<JSONObject> invites(String phone) {
        return backend.store().where("invites", "Phone", phone);
    }

    private static Activity contacts() {
        // Granted before the screen opens so its contacts query runs instead of stopping at a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // create(info) registers the provider under the contacts authority, so resolver queries
        // the screen sends to that authority reach Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(info);
        return Host.open(ContactsFriendsActivity.class);
    }

    /** The text of the QR code the screen shows, or null while it shows none. */
    private static String qr(Activity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.myinvitation_iv_codeimg)).getDrawable();
        // While the screen has set no code image the drawable is not a BitmapDrawable, which
        // counts as showing none.
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Copies the image as one ARGB int per pixel, the input RGBLuminanceSource needs.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real pixels, for the QR code
    public void myInviteCodeShowsTheCodeAndTheRules() {
        Activity main = Host.open(MainActivity.class);
        // Opens the settings tab, whose grid item 8 leads to the invite code screen.
        main.findViewById(R.id.main_tab_settings).performClick();
        GridView grid = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity().findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        Activity mine = next();
        assertTrue(mine instanceof MyInviteCodeAcitiviy);
        String rules = backend.store().config().optString("InviteContent");
        // The expected text joins the phone, the code and the rules from the store's config with
        // line breaks, in the order the screen shows them.
        assertTrue(Host.idleUntil(() -> shown(mine).contains("13800000001\n我的邀请码：\nYQ100001\n奖励规则\n" + rules)));
        assertTrue(Host.until(() -> "YQ100001".equals(qr(mine))));

        // The older screen shows the user's name where the newer one shows the phone, with the
        // same code and QR.
        Activity older = Host.open(MyInviteCode.class);
        assertTrue(Host.idleUntil(() -> shown(older).contains("小明\n我的邀请码：\nYQ100001\n奖励规则\n" + rules)));
        assertTrue(Host.until(() -> "YQ100001".equals(qr(older))));
    }

    @Test
    public void aNumberIsInvitedBySms() {
        contacts().findViewById(R.id.ll_to_invate).performClick();
        Activity invite = next();
        assertTrue(invite instanceof InvitationFriendsActivity);
        ((EditText) invite.findViewById(R.id.et_input_number)).setText("13900000007");
        invite.findViewById(R.id.btn_now_invate).performClick();
        assertTrue(Host.idleUntil(invite::isFinishing));
        assertEquals("邀请短信发送成功", ShadowToast.getTextOfLatestToast());
        // The invite row for the typed number records the sender's invite code.
        assertEquals("YQ100001", invites("13900000007").get(0).optString("Code"));
    }

    @Test
    public void contactsShowWhoHasJoinedAndAFilteredOneIsInvited() {
        Activity contacts = contacts();
        ListView list = contacts.findViewById(R.id.list_view);
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        String rows = shown(contacts);
        // The contact whose number belongs to registered user 2 is marked as joined, while the
        // others get an invite button; numbers appear without spaces or dashes.
        assertTrue(rows, rows.contains("小红\n13800000002\n已加入") && rows.contains("李四\n13900000004\n邀请")
                && rows.contains("王五\n13900000005\n邀请"));

        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("王");   // its one row is the second of all
        assertEquals(1, list.getAdapter().getCount());
        // Binds the one filtered row fresh and taps its invite button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_sort_tv_invite).performClick();
        assertTrue(Host.idleUntil(() -> "邀请短信发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // Only the tapped contact's number gets an invite row, and once the invite is sent the
        // filter box is empty again.
        assertEquals(1, invites("13900000005").size());
        assertTrue(invites("13900000004").isEmpty());
        assertEquals("", ((EditText) contacts.findViewById(R.id.filter_edit)).getText().toString());
    }

    @Test
    public void aContactWithoutANameIsListed() {
        Contacts.unnamed = true;
        try {
            Activity contacts = contacts();
            ListView list = contacts.findViewById(R.id.list_view);
            // With the unnamed contact the list grows to 4, and the row at position 3 shows its
            // number.
            assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
            assertTrue(Host.texts(list.getAdapter().getView(3, null, list)).contains("13900000006"));
        } finally {
            Contacts.unnamed = false;
        }
    }

    @Test
    public void anInviteNeedsAValidNumberOfSomeoneNotYetJoined() {
        Activity invite = Host.open(InvitationFriendsActivity.class);
        EditText number = invite.findViewById(R.id.et_input_number);
        // A blank number, a 7-digit one and a registered user's number, each with the toast it
        // must produce.
        String[][] cases = {{" ", "输入的号码不能为空"}, {"1390000", "请输入正确的手机号"}, {"13800000002", "该用户已注册"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            invite.findViewById(R.id.btn_now_invate).performClick();
            String expected = c[1];
            // Each case waits for its own toast, so a toast from the previous case does not pass
            // for it.
            assertTrue(expected, Host.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
        }
        // None of the three cases finishes the screen or stores an invite for the registered
        // number.
        assertFalse(invite.isFinishing());
        assertTrue(invites("13800000002").isEmpty());
    }
}
