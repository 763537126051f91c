package software.alsanex.variety.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's fix, not part of the app: on SDK 35 Robolectric cannot start a child activity of an
 * ActivityGroup (MainActivity's tabs) because this check throws. No intent here is a sandbox one.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Every intent is treated as a non-sandbox one, which holds for all the intents this app
        // starts.
        return false;
    }
}
