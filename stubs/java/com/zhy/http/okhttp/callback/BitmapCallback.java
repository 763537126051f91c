// Stand-in for okhttputils' BitmapCallback (com.zhy.http.okhttp, not served by any registry here): the answer
// decoded as a picture.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        // A body that is not a picture fails here, unlike okhttputils, which passes null on to
        // onResponse.
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        return bitmap;
    }
}
