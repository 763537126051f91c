package software.alsanex.variety.sortlistview;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin (lower case, no tones, no spaces), for sorting and
 * for filtering by pinyin prefix: "张三" gives "zhangsan". Other characters are kept as they are.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * chs must not be null.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // Walks by code point, so a character beyond U+FFFF is tested and copied whole, never as
        // half a surrogate pair.
        for (int i = 0; i < chs.length(); ) {
            int cp = chs.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                // Each Han character goes through alone and is trimmed, so syllables join with no
                // space between them.
                sb.append(hanToLatin.transliterate(ch).trim());
            } else {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
