// Stand-in for okhttputils' Callback (com.zhy.http.okhttp, not served by any registry here): converts the answer
// (on OkHttp's thread), then onResponse or onError on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
