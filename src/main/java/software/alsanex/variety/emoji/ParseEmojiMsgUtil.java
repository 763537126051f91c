package software.alsanex.variety.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between the input box's text, where each emoji is its code "[1f604]" under an
 * ImageSpan, and the message text, where each emoji is its character.
 */
public class ParseEmojiMsgUtil {
    /**
     * Only lower-case hex in brackets matches, e.g. "[1f604]"; "[1F604]" stays plain text.
     */
    private static final Pattern CODE = Pattern.compile("\\[[0-9a-f]+\\]");

    /** The message text of the input box: each emoji image becomes its emoji character. */
    public static String convertToMsg(CharSequence cs, Context context) {
        EmojiParser parser = EmojiParser.getInstance(context);
        String text = cs.toString();
        // Plain text carries no images, so it comes back unchanged.
        if (!(cs instanceof Spanned)) {
            return text;
        }
        final Spanned spanned = (Spanned) cs;
        ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        // getSpans promises no order. Sorting by start lets the copy run left to right with last
        // only moving forward; out of order, append would get a start before last and throw.
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return spanned.getSpanStart(a) - spanned.getSpanStart(b);
            }
        });
        StringBuilder sb = new StringBuilder();
        int last = 0;
        for (ImageSpan span : spans) {
            // An image whose source is no known code is kept as its code text, copied along with
            // the text around it.
            String emoji = span.getSource() == null ? null : parser.toEmoji(span.getSource());
            if (emoji != null) {
                sb.append(text, last, spanned.getSpanStart(span)).append(emoji);
                last = spanned.getSpanEnd(span);
            }
        }
        // The text after the last replaced image; with no images this is the whole text.
        return sb.append(text.substring(last)).toString();
    }

    /** The input-box form of a text: each emoji (character or code) becomes its code under an image. */
    public static SpannableString getExpressionString(Context context, String text) {
        EmojiParser parser = EmojiParser.getInstance(context);
        SpannableString ss = new SpannableString(parser.parseEmoji(text));
        Matcher m = CODE.matcher(ss);
        while (m.find()) {
            String code = m.group();
            // A bracketed hex run that toEmoji doesn't know stays plain text, with no image.
            if (parser.toEmoji(code) != null) {
                ss.setSpan(new ImageSpan(parser.getDrawable(code), code), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
