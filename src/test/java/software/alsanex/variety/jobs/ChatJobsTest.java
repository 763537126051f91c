/*
 * Tests the message centre as user 1: opening conversation lists and chats from the centre's rows,
 * sending a text with an emoji and an album picture, deleting a conversation, and opening and
 * deleting notices. Results are checked in the backend store's "messages" and "shareMsgs"
 * collections and on screen. Each check waits with Host.idleUntil until the app has caught up.
 * sentTo2 keeps the tests' own messages apart from the seeded ones by Id, and find picks a view by
 * its exact text for clicking.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.chat.ChatActivity;
import software.alsanex.variety.chat.bean.Message;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.MessageFreindsActivity;
import software.alsanex.variety.twowork.MessageShareDrenActivity;
import software.alsanex.variety.twowork.MessageTwoActivity;
import software.alsanex.variety.twowork.TaoSheMessageActivity;
import stubserver.BackendServer;

/** The message centre: conversations, private chat (text, emoji, pictures), notices of one type. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
        Host.signIn("1", "13800000001", "13800000001");
    }

    /**
     * Waits until text appears anywhere in the window and returns idleUntil's result, so callers
     * assert it.
     */
    private static boolean shows(Activity a, String text) {
        return Host.idleUntil(() -> Host.texts(a.getWindow().getDecorView()).contains(text));
    }

    /** The message centre's row of the given position, opened. */
    private static Activity centreRow(int position) {
        Activity centre = Host.open(MessageShareDrenActivity.class);
        ListView rows = centre.findViewById(R.id.list_share_dren_message);
        // getChildAt needs the list laid out; openNextStarted then opens whatever the centre
        // started.
        rows.performItemClick(rows.getChildAt(position), position, 0);
        return Host.openNextStarted();
    }

    /** The messages user 1 has sent to user 2 here (the seed's two left out), oldest first. */
    private List<JSONObject> sentTo2() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : backend.store().where("messages", "SendUserInfoId", 1)) {
            if (m.optString("ReceiveUserInfoId").equals("2") && m.optInt("Id") > 2) {
                list.add(m);
            }
        }
        return list;
    }

    /** The text view under root that shows exactly text. */
    private static View find(View root, String text) {
        // Depth-first, returning the first exact match or null. Unlike tap in CartOrderJobsTest,
        // it does not skip hidden views.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** 私信 → conversations → a chat: its history shows; a text with an emoji is sent, kept and shown. An empty box sends nothing. */
    @Test
    public void conversationOpensChatWhereATextWithEmojiIsSent() {
        // Row 0 of the centre opens the list of conversations.
        Activity talks = centreRow(0);
        assertTrue(talks instanceof MessageFreindsActivity);
        assertTrue(shows(talks, "小红"));
        ListView list = talks.findViewById(R.id.message_cat_list);
        View row = CommunityJobsTest.row(list, "小红");
        list.performItemClick(row, list.indexOfChild(row), 0);
        Activity chat = Host.openNextStarted();
        assertTrue(chat instanceof ChatActivity);
        assertTrue(shows(chat, "小红"));
        assertTrue(shows(chat, "你好呀"));
        int before = sentTo2().size();
        // Sending with an empty box is checked first: after idling, the count of sent messages is
        // unchanged.
        chat.findViewById(R.id.chat_box_btn_send).performClick();
        Host.idle(500);
        assertEquals(before, sentTo2().size());
        EditText box = chat.findViewById(R.id.chat_box_et_msg);
        box.setText("今晚一起看");
        // The face button toggles the emoji grid: the first click opens it, and the second closes
        // it after an emoji has been appended to the box.
        chat.findViewById(R.id.chat_box_btn_face).performClick();
        GridView emoji = chat.findViewById(R.id.chat_box_gv_emoji);
        emoji.performItemClick(emoji.getChildAt(0), 0, 0);
        chat.findViewById(R.id.chat_box_btn_face).performClick();
        String text = box.getText().toString();
        assertTrue(text.length() > "今晚一起看".length());
        chat.findViewById(R.id.chat_box_btn_send).performClick();
        assertTrue(Host.idleUntil(() -> sentTo2().size() == before + 1));
        // The stored content equals the box text, emoji included.
        assertEquals(text, sentTo2().get(before).optString("MessageConent"));
        ListView shown = chat.findViewById(R.id.chat_listview);
        // The newest message is the last item of the chat adapter.
        assertTrue(Host.idleUntil(() -> text.equals(((Message) shown.getAdapter().getItem(shown.getAdapter().getCount() - 1)).getContent())));
    }

    /** A picture from the album is uploaded (UpdateUserPic) and sent as a picture message with its aspect ratio. */
    @Test
    public void pictureFromTheAlbumIsSent() throws Exception {
        // Opened directly with extras msg1 and msg2, chatting with user 2 without going through
        // the centre.
        Activity chat = Host.open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("msg1", "小红").putExtra("msg2", "2"));
        assertTrue(shows(chat, "你好呀"));
        chat.findViewById(R.id.chat_box_btn_more).performClick();
        chat.findViewById(R.id.chat_box_btn_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        // A 60 × 80 PNG is written to the cache and delivered as the album result.
        File png = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Waits for the newest message to user 2 to have MsgType 1, the picture type.
        assertTrue(Host.idleUntil(() -> !sentTo2().isEmpty() && sentTo2().get(sentTo2().size() - 1).optInt("MsgType") == 1));
        JSONObject sent = sentTo2().get(sentTo2().size() - 1);
        assertTrue(sent.optString("MessageConent").contains("/upload/"));
        assertTrue(sent.optDouble("Property") > 0);
    }

    /** A chat started with another user comes first among the conversations; its delete button (swipe menu) hides it. */
    @Test
    public void deleteAConversation() {
        // Only msg2 is given, for user 3.
        Activity chat = Host.open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("msg2", "3"));
        assertTrue(shows(chat, "私信"));
        ((EditText) chat.findViewById(R.id.chat_box_et_msg)).setText("在吗");
        chat.findViewById(R.id.chat_box_btn_send).performClick();
        // Exactly one message to user 3 exists after sending, so none was seeded.
        assertTrue(Host.idleUntil(() -> backend.store().where("messages", "ReceiveUserInfoId", 3).size() == 1));
        Activity talks = Host.open(MessageFreindsActivity.class);
        assertTrue(shows(talks, "阿杰"));
        ListView list = talks.findViewById(R.id.message_cat_list);
        // The new conversation is the first row and shows the text just sent.
        assertTrue(Host.texts(list.getChildAt(0)).contains("在吗"));
        // The delete view in the row's swipe menu is found by text even while it is hidden.
        find(list.getChildAt(0), "删除").performClick();
        assertTrue(Host.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.idleUntil(() -> !Host.texts(talks.getWindow().getDecorView()).contains("阿杰")));
        assertTrue(shows(talks, "小红"));
    }

    /** 淘社消息 → the notices of that type → one notice's detail; then all are selected and deleted. */
    @Test
    public void noticesOfOneTypeOpenAndAreDeleted() {
        // Row 5 of the centre opens the notices of one type.
        Activity notices = centreRow(5);
        assertTrue(notices instanceof MessageTwoActivity);
        assertTrue(shows(notices, "欢迎来到综艺社区"));
        ListView list = notices.findViewById(R.id.list_share_dren_message);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = Host.openNextStarted();
        assertTrue(detail instanceof TaoSheMessageActivity);
        assertTrue(shows(detail, "欢迎来到综艺社区"));
        assertTrue(shows(detail, "2024-01-06 10:00:00"));
        // The top function enters selection mode, image_chose selects every notice, and
        // tv_del_text deletes them. Notice 1 leaves the store and the empty-list toast shows.
        notices.findViewById(R.id.top_tv_function).performClick();
        notices.findViewById(R.id.image_chose).performClick();
        Host.idle(100);
        notices.findViewById(R.id.tv_del_text).performClick();
        assertTrue(Host.idleUntil(() -> backend.store().find("shareMsgs", "Id", 1) == null));
        assertTrue(Host.idleUntil(() -> "暂无消息".equals(ShadowToast.getTextOfLatestToast())));
    }
}
