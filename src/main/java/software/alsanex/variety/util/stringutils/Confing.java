package software.alsanex.variety.util.stringutils;

import android.os.Environment;

/**
 * Storage paths.
 */
public class Confing {
    /** Folder for downloaded update packages, ending in "/". */
    public static final String productPath = Environment.getExternalStorageDirectory().getPath() + "/variety/download/";
}
