/*
 * Opens a comment screen: it inflates the layout with the non-scrolling list, sets the title bar,
 * then calls setDataAdapter, whose body is empty.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 秘料评论
 */

public class LeackPingLunActivity extends PublicTopActivity {
    //展示list
    @ViewInject(id = R.id.lv_all_pinglun)
    ListViewNoScroll listAllPing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leack_ping_lun);
        setAllTitle(true, R.string.leak_all_pinglun, false, 0, false, 0, null);
        setDataAdapter();
    }

    private void setDataAdapter() {

    }
}
