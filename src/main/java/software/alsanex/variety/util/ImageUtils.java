package software.alsanex.variety.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures picked for a chat message.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 800;

    /**
     * The file behind a picked picture: a file Uri's path, the media store's file of a content Uri,
     * or else a copy of the content in the cache directory (a new name there when no Uri came).
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        // The name comes from the current millisecond, so two picks in the same millisecond share
        // one file.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        if (uri == null) {
            // With no uri the result is a path that doesn't exist yet, for the caller to write to.
            return copy;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // When the media store gives no path, the content is copied instead.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        // If in comes back null, out is already open when read throws, so the copy exists but is
        // empty. If opening in throws, the copy is never made. Callers should check that the file
        // exists and is not empty.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // an unreadable pick leaves the empty copy
        }
        return copy;
    }

    /**
     * The picture turned upright by the EXIF orientation of the file at path, and scaled down so
     * that neither side is over 800 px.
     */
    public static Bitmap widthAndHeightMin(Bitmap bitmap, String path) {
        Matrix matrix = new Matrix();
        // Only ever scaled down: 1600x1200 gives 0.5 and 800x600, while 640x480 keeps a scale of
        // 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        try {
            // Only the three rotations are applied; flipped orientations are left as they are.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
        } catch (IOException e) {
            // no EXIF: keep the orientation
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
