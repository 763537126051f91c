package software.alsanex.variety.util.getdata;

import android.widget.ImageView;

import software.alsanex.variety.R;

/**
 * The user-level badge.
 */
public class GradeUtils {

    /** Shows the badge of the level: the level-list drawable user_grade at that level. */
    public static void setGradeImage(int levelId, ImageView imageView) {
        imageView.setImageResource(R.drawable.user_grade);
        // Shows the item of user_grade whose level range holds levelId.
        imageView.setImageLevel(levelId);
    }
}
