// Stand-in for UMeng share's UMShareAPI (not served by any registry here): third-party sign-in reaches no
// platform. doOauthVerify and getPlatformInfo answer cancelled, on the main thread, unless a test has set
// a user with setTestUser; then they complete with that user's data (openid, screen_name, ...).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> sTestUser;

    /** For tests only: the user the next sign-ins complete with; null makes them answer cancelled again. */
    public static void setTestUser(Map<String, String> user) {
        sTestUser = user == null ? null : new HashMap<String, String>(user);
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Empty here, since answers are posted straight to the listener; in UMeng this call hands a
     * platform's result back to the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> user = sTestUser == null ? null : new HashMap<String, String>(sTestUser);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, user);
                }
            }
        });
    }
}
