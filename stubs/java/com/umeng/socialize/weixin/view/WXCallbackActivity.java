// Stand-in for UMeng share's WXCallbackActivity (not served by any registry here): the screen WeChat
// returns to after a share or sign-in; nothing leaves the app here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
