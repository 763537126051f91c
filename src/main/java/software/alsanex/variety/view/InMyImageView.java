package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;

import aym.view.asyimgview.AsyImgView;

/**
 * The avatar of the old invite screen, loaded from its URL (aym's AsyImgView).
 */
public class InMyImageView extends AsyImgView {

    /**
     * Constructors only; loading by URL is AsyImgView's. The two-argument one is used by layout
     * inflation.
     */
    public InMyImageView(Context context) {
        super(context);
    }

    public InMyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
