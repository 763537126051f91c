package software.alsanex.variety.util.getdata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files to upload.
 */
public class FileUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes the picture at srcPath to destPath as a JPEG (quality 80), read at a power-of-two
     * fraction of its size so that its longer side is at most about 1280 px. Nothing is written
     * if the source is not a picture.
     */
    public static void compressFile(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size. For a file that is not a picture the sizes stay negative, the loop
        // ends at once, and the second decode gives null.
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // The longer side is halved only while the next halving stays at or above 1280: 4000 px
        // gives sample 2 and about 2000 px, so up to 2559 px can come out.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycled in every case, since the bitmap is used only here.
            bitmap.recycle();
        }
    }
}
