package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The avatar and goods picture of the reply, winner and invite lists (filled by Picasso).
 */
public class MyImageView extends ImageView {

    /**
     * A plain ImageView; the three constructors let it be built in code or from a layout, with or
     * without a style.
     */
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
