/*
 * Checks that CharacterParser turns the Chinese name 张三 into "zhangsan" and leaves "Tom"
 * unchanged, and that PinyinComparator orders contacts by their sort letter. Each contact's letter
 * is derived in the test's own loop from the parser's output, so the expected order depends on
 * both classes working together.
 */
package software.alsanex.variety.sortlistview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinComparatorTest {

    @Test
    public void chineseNamesBecomePinyin() {
        assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
        assertEquals("Tom", CharacterParser.getInstance().getSelling("Tom"));
    }

    @Test
    public void contactsSortByPinyinLetterWithHashLast() {
        List<SortModela2> list = new ArrayList<SortModela2>();
        for (String name : new String[]{"张三", "123", "李四", "Tom", "阿里", "李白"}) {
            SortModela2 m = new SortModela2();
            m.setName(name);
            // as ContactsFriendsActivity.filledData sets the letter
            String first = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            // The first character of "123" is "1", which is not A–Z, so that contact gets "#". The
            // name 张三 gives "Z".
            m.setSortLetters(first.matches("[A-Z]") ? first : "#");
            list.add(m);
        }
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<String>();
        for (SortModela2 m : list) {
            names.add(m.getName());
        }
        // Collections.sort is stable, and 李四 was added before 李白. Because the expected order puts
        // 李白 first, the comparator must also separate names that share the letter L.
        assertEquals(Arrays.asList("阿里", "李白", "李四", "Tom", "张三", "123"), names);
    }
}
