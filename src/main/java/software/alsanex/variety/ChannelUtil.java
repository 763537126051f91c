/*
 * Looks up the app's own ApplicationInfo with its meta-data and returns the channel entry as text.
 * It falls back to the default when the package lookup throws, when the manifest has no meta-data,
 * or when the entry is missing.
 */
package software.alsanex.variety;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel for analytics: the manifest's UMENG_CHANNEL meta-data, else "default".
 */
public class ChannelUtil {
    private static final String KEY_CHANNEL = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(KEY_CHANNEL) != null) {
                // get returns an Object, and String.valueOf turns a value the manifest holds as a
                // number into its decimal text.
                return String.valueOf(info.metaData.get(KEY_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall back to the default
        }
        // Reached when the lookup throws or the entry is absent.
        return DEFAULT_CHANNEL;
    }
}
