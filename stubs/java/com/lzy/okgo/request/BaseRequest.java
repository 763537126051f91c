// Stand-in for OkGo's BaseRequest (com.lzy.okgo, not served by any registry here): a request's url, tag and
// params; execute sends it with OkHttp off the main thread and calls back on the main thread: onSuccess with
// the answer's text (HTTP 2xx) or onError, then onAfter.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request through one shared OkHttpClient with OkHttp's default settings; unlike
 * OkGo's BaseRequest, this stub offers no headers or cache mode, and the callback gets no onBefore
 * call before the request goes out.
 */
public abstract class BaseRequest {
    private static final OkHttpClient client = new OkHttpClient();

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    protected abstract Request.Builder builder();

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            call = client.newCall(builder().tag(tag).build());
        } catch (IllegalArgumentException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                    callback.onAfter(null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                        callback.onAfter(null, e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, final Response response) {
                String body = null;
                Exception error = null;
                try {
                    body = response.body().string();
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                final String s = body;
                final Exception e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            callback.onSuccess(s, call, response);
                            callback.onAfter(s, null);
                        } else {
                            callback.onError(call, response, e);
                            callback.onAfter(null, e);
                        }
                    }
                });
            }
        });
    }
}
