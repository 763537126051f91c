/*
 * Inflates the activity_chase_star layout on creation and adds no data loading, title setup or
 * listeners of its own.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

/**
 * 追星页面
 */
public class ChaseStarAcitivty extends PublicTopActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chase_star);
    }

}
