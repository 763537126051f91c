package software.alsanex.variety.sortlistview;

import java.util.Comparator;

/**
 * Orders contacts by index letter, A to Z with "#" (names not starting with a letter) last, and
 * within a letter by the pinyin of the name.
 */
public class PinyinComparator implements Comparator<SortModela2> {

    public int compare(SortModela2 o1, SortModela2 o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        // Both index letters must be non-null, or this throws.
        if (!l1.equals(l2)) {
            // "#" goes after every letter, though '#' comes before 'A' in plain string order.
            if (l1.equals("#")) {
                return 1;
            }
            if (l2.equals("#")) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Same letter: ordered by the pinyin of the names, which must not be null.
        return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
    }
}
