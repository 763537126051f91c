// Stand-in for OkGo's StringCallback (com.lzy.okgo, not served by any registry here): the answer of a request as
// text, called on the main thread; onAfter comes last in either case.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }
}
