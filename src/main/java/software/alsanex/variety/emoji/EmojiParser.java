package software.alsanex.variety.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji the picker offers (the emoticons U+1F600 to U+1F64F) and their codes: in the input box
 * an emoji is the code text "[1f604]" under an image, in a message it is the emoji character
 * itself. The images are placeholders: a solid colour per emoji.
 */
public class EmojiParser {
    /**
     * The same range as DisplayRules.getAllEmojis, so every emoji the keyboard inserts has a code
     * here.
     */
    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;
    private static EmojiParser instance;
    private final Context context;

    private EmojiParser(Context context) {
        // The application context, so the singleton holds on to no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser(context);
        }
        return instance;
    }

    /** The message text with each offered emoji character replaced by its code, e.g. "hi😄" gives "hi[1f604]". */
    public String parseEmoji(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= FIRST && cp <= LAST) {
                // Lower-case hex with no padding: 0x1F604 gives "1f604", matching getCodes.
                sb.append('[').append(Integer.toHexString(cp)).append(']');
            } else {
                // Other code points, lone surrogates included, are copied as they are.
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** The codes of all offered emoji, in picker order. */
    List<String> getCodes() {
        List<String> codes = new ArrayList<String>();
        for (int cp = FIRST; cp <= LAST; cp++) {
            codes.add("[" + Integer.toHexString(cp) + "]");
        }
        return codes;
    }

    /** The emoji character of a code, or null when the code is not an offered emoji. */
    String toEmoji(String code) {
        try {
            // Drops the first and last char, whatever they are: "[1f604]" gives 0x1F604.
            // Upper-case hex parses too.
            int cp = Integer.parseInt(code.substring(1, code.length() - 1), 16);
            return cp >= FIRST && cp <= LAST ? new String(Character.toChars(cp)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The (placeholder) image of a code, sized for a line of text. */
    Drawable getDrawable(String code) {
        // The mask keeps the hash non-negative, so the hue falls in 0 to 359 and is the same for
        // the same code.
        Drawable d = new ColorDrawable(Color.HSVToColor(new float[]{(code.hashCode() & 0xFFFF) % 360, 0.6f, 0.95f}));
        // 20 dp, e.g. 60 px at density 3.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        d.setBounds(0, 0, size, size);
        return d;
    }
}
