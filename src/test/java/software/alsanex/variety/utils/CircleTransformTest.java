/*
 * Checks that CircleTransform crops the centred square of a bitmap and masks it to a circle. A
 * 100×60 red source becomes 60×60, stays red at the centre and near the top middle, and is fully
 * transparent in corners that lie outside the circle.
 */
package software.alsanex.variety.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric draw real pixels, which the getPixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTransformTest {

    @Test
    public void cropsTheCentredSquareToACircle() {
        Bitmap source = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap round = new CircleTransform().transform(source);
        assertEquals(60, round.getWidth());
        assertEquals(60, round.getHeight());
        assertEquals(Color.RED, round.getPixel(30, 30));
        assertEquals(Color.RED, round.getPixel(30, 1));
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(0, Color.alpha(round.getPixel(59, 59)));
    }
}
