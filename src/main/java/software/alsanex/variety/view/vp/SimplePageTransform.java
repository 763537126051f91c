/*
 * Turns ViewPager pages about their vertical axis by their offset from the centre, so pages up to
 * two positions away tilt like faces of a wheel. Pages left of centre pivot on their right edge
 * and pages right of centre on their left edge. The angle grows linearly to 30 degrees at ±1 and
 * falls back to zero at ±2. Scale is reset to 1 in every range, and pages beyond ±2 are left
 * untouched.
 */
package software.alsanex.variety.view.vp;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * description:ViewPager切换效果，可用于经典锁屏，3d滚轮动画
 */
public class SimplePageTransform implements ViewPager.PageTransformer {

    /**
     * Floor for scaleFactor in the (0,1] branch, where it only feeds the translation margins.
     */
    private final static float MIN_SCALE = 0.9f;  //最小缩放比例
    private static float defaultScale = 1.0f; //默认缩放比例
    /**
     * Peak angle, reached at ±1; each branch multiplies it by a value between -1 and 1.
     */
    private static float rotationNum = 30f;  //最大的旋转度数

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Example: -1.5 gives 30*(-2+1.5) = -15 degrees, and -1 gives -30, which matches the next
        // branch without a jump.
        if (position >= -2 && position <= -1)//-2左，-1右
        {
            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(pageWidth);
            float rtY = rotationNum * (-2 - position); //计算衰减系数。越大系数越小
            page.setRotationY(rtY);
        } else if (position <= 0)//右-->中间(0)  因为不断刷新，所以有时候值域是：-0.98<P<0
        {

            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(pageWidth);
            float rtY = rotationNum * (position); //计算衰减系数
            page.setRotationY(rtY);
        } else if (position <= 1)// 中间--->左。 所以不断刷新，值域是0<P<0.98
        {
            // Example: position 0.5 on a 600x800 page gives scaleFactor 0.9, horzMargin 30,
            // vertMargin 40, so translationX = -30 + 20 = -10.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));  //层叠效果
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Move it to be at the center of page
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);

            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(0f); // 以左边缘为旋转轴心
            float rtY = rotationNum * (position); //计算衰减系数
            page.setRotationY(rtY);
        } else if (position <= 2 && position >= 1) //2 右，1 中间  而不断刷新，值域是 1<P<2
        {
            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(0f); // 以左边缘为旋转轴心
            // Example: 1.5 gives 15 degrees, fading to 0 at 2.
            float rtY = rotationNum * (2 - position); //计算衰减系数
            page.setRotationY(rtY);
        }
    }
}
