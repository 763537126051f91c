/*
 * Checks that MyDialog shows the cancel and confirm texts passed to it on its two buttons. It also
 * checks that a click on each button reaches the callback, with 0 for cancel and 1 for confirm, in
 * click order.
 */
package software.alsanex.variety.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import software.alsanex.variety.R;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

    @Test
    public void cancelReportsZeroAndConfirmReportsOne() {
        final List<Integer> clicks = new ArrayList<>();
        // The last two strings become the cancel and confirm button texts, as the asserts below
        // check.
        MyDialog dialog = new MyDialog(RuntimeEnvironment.getApplication(), R.style.MyDialogStyle,
                new MyDialog.MyDialogBtnClickCallBack() {
                    @Override
                    public void bttonclick(int btnResId) {
                        clicks.add(btnResId);
                    }
                }, "确定要退出吗？", "提示", "取消", "退出");
        TextView cancel = (TextView) dialog.findViewById(R.id.exit_cancel);
        TextView sure = (TextView) dialog.findViewById(R.id.exit_sure);
        assertEquals("取消", cancel.getText().toString());
        assertEquals("退出", sure.getText().toString());
        // performClick runs the click listener at once, so both callbacks are recorded before the
        // asserts. The cancel click is done first so that the list order can be checked.
        cancel.performClick();
        sure.performClick();
        assertEquals(2, clicks.size());
        assertEquals(0, (int) clicks.get(0));
        assertEquals(1, (int) clicks.get(1));
    }
}
