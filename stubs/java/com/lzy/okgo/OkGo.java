// Stand-in for OkGo (com.lzy.okgo, not served by any registry here): starts a POST or GET request that is sent
// with OkHttp and answers through a StringCallback on the main thread.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
