// Stand-in for UMeng share's UMImage (not served by any registry here): the image of a share, by address
// or as a bitmap; no share leaves the app here, so it is not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
