// Stand-in for youth Banner's ImageLoader (not served by any registry here): the caller's way of showing
// one image path in the ImageView of a banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
