// Stand-in for UMeng share's WBShareCallBackActivity (not served by any registry here): the screen Weibo
// returns to after a share; no share leaves the app here, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
