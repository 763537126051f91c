// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp, not served by any registry here): builds a form
// POST or a GET that is sent with OkHttp and answers through a Callback on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
