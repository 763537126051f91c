// Stand-in for OkGo's PostRequest (com.lzy.okgo, not served by any registry here): a form POST of the params.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder builder() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(String.valueOf(e.getKey()), e.getValue() == null ? "" : e.getValue());
        }
        return new Request.Builder().url(url).post(form.build());
    }
}
