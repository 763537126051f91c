/*
 * Checks the round trip between an emoji character and its bracketed hex code shown under an
 * ImageSpan, and back to the character when a message is built from the input box.
 */
package software.alsanex.variety.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseEmojiMsgUtilTest {

    @Test
    public void emojiBecomesCodeUnderImageAndBackToTheCharacter() {
        Context context = RuntimeEnvironment.getApplication();
        // The surrogate pair is one emoji, U+1F604, which becomes the seven-character code
        // "[1f604]" after "好".
        SpannableString span = ParseEmojiMsgUtil.getExpressionString(context, "好\uD83D\uDE04");
        assertEquals("好[1f604]", span.toString());
        ImageSpan[] images = span.getSpans(0, span.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals("[1f604]", images[0].getSource());
        // The span covers the code only: it starts at 1 after the one-character "好" and ends at 1
        // + 7 = 8.
        assertEquals(1, span.getSpanStart(images[0]));
        assertEquals(8, span.getSpanEnd(images[0]));

        // the input box after picking two emoji around some text, as SelectFaceHelper's listeners append them
        SpannableStringBuilder box = new SpannableStringBuilder(span);
        box.append("ok");
        box.append(ParseEmojiMsgUtil.getExpressionString(context, "[1f600]"));
        // Only codes carrying an image span are turned back into characters; plain text "ok" is
        // kept as is.
        assertEquals("好\uD83D\uDE04ok\uD83D\uDE00", ParseEmojiMsgUtil.convertToMsg(box, context));
        // a code typed by hand has no image and stays text
        assertEquals("[1f600]", ParseEmojiMsgUtil.convertToMsg(new SpannableStringBuilder("[1f600]"), context));
    }
}
