package software.alsanex.variety.util.imageutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Blurred pictures for the profile header background.
 */
public class FastBlurUtil {

    /** Downloads the picture at url and blurs it (call off the main thread); null if it can't be had. */
    public static Bitmap GetUrlBitmap(String url, int radius) {
        // Runs the download on the calling thread; any failure, a bad url included, gives null.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : toBlur(bitmap, radius);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A blurred copy: each pixel the mean of the (2 * radius + 1) pixels around it, first along
     * the rows, then along the columns. A radius below 1 gives an unchanged copy.
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        // Works on a copy, so source is never changed.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Rows into temp, then columns back into pixels. The two passes equal one (2r+1)-square
        // box at 2(2r+1) reads per pixel instead of (2r+1)².
        blur(pixels, temp, w, h, radius, 1, w);
        // For columns, a line is h long, lines start 1 apart, and steps are w.
        blur(temp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Box blur along lines of length len: line i starts at i * lineStep, and its pixels are step
     * apart.
     */
    private static void blur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the edges, so fewer pixels are averaged there: radius 2 at
                // i = 0 averages 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps an alpha of 255 from coming out negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each mean is at most 255, so the four channels never spill into each other.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
