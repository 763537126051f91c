// Stand-in for aym's AsyImgView (aym.view.asyimgview, a private utility library not served by any registry
// here): an ImageView that loads its picture from a URL with Picasso.
package aym.view.asyimgview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class AsyImgView extends ImageView {

    public AsyImgView(Context context) {
        super(context);
    }

    public AsyImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImgUrl(String url) {
        Picasso.with(getContext()).load(TextUtils.isEmpty(url) ? null : url).into(this);
    }
}
