/*
 * Checks DateTools' difference in seconds between two timestamps and its day:hour:minute:second
 * format.
 */
package software.alsanex.variety.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateToolsTest {

    @Test
    public void flashSaleCountdownSplitsIntoDayHourMinuteSecond() {
        int seconds = DateTools.getTimeDelta("2017/01/02 01:01:01", "2017/01/01 00:00:00");
        // 1 day + 1 h + 1 min + 1 s = 86400 + 3600 + 60 + 1 = 90061.
        assertEquals(90061, seconds);
        assertEquals("1:01:01:01", DateTools.formatSecond2Day(seconds));
        // With the later time second, the result still formats as all zeros.
        assertEquals("0:00:00:00", DateTools.formatSecond2Day(DateTools.getTimeDelta("2017/01/01 00:00:00", "2017/01/02 00:00:00")));
    }
}
