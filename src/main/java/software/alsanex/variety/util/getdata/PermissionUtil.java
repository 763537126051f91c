package software.alsanex.variety.util.getdata;

import android.app.Activity;

/**
 * Runtime permission check; the same as MyUtils.hasPermissions.
 */
public class PermissionUtil {

    public static boolean hasPermissions(Activity context, String... perms) {
        // Gives the same answer as MyUtils.hasPermissions for the same permissions.
        return MyUtils.hasPermissions(context, perms);
    }
}
