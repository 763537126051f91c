package software.alsanex.variety.chat.emoji;

import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import software.alsanex.variety.chat.bean.Emojicon;

/**
 * Emoji of the chat keyboard (the emoticons U+1F600 to U+1F64F, shown and sent as characters)
 * and the delete key of the input box.
 */
public class DisplayRules {

    public static List<Emojicon> getAllEmojis() {
        List<Emojicon> list = new ArrayList<Emojicon>();
        // 80 emoji. Each lies outside the BMP, so it takes two chars in a String.
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            list.add(new Emojicon(new String(Character.toChars(cp))));
        }
        return list;
    }

    /**
     * Deletes the selection, or else the character before the cursor (a whole emoji, which takes
     * two chars).
     */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // No selection (-1) counts as a cursor at the end.
        if (start < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // Steps back a whole code point, so an emoji goes as a pair: in "a😄" with the cursor
            // at 3, chars 1 to 3 are removed.
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
