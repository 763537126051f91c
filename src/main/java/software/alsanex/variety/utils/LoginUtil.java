package software.alsanex.variety.utils;

import android.content.Context;

import software.alsanex.variety.MyApplication;

/**
 * The signed-in user's details for links and shares.
 */
public class LoginUtil {

    /** The user's invite code, saved at sign-in. */
    public static String getUserCode(Context context) {
        // The context must belong to this app, whose application object is MyApplication;
        // otherwise the cast throws.
        return ((MyApplication) context.getApplicationContext()).getUserInviteInfo();
    }
}
