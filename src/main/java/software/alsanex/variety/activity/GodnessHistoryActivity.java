/*
 * Screen that only inflates its layout on top of the shared PublicTopActivity base, with no data
 * or listeners.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

public class GodnessHistoryActivity extends PublicTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godness_histroy);
    }
}
