package software.alsanex.variety.util.getdata;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Facts about picked pictures.
 */
public class BitmapUtils {

    /** The picture's rotation in degrees as the media store records it; 0 when unknown. */
    public static int getOrientation(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            // query gives null when the uri's provider can't answer; that and an empty result both
            // give 0.
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
