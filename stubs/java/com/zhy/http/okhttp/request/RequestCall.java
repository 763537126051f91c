// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp, not served by any registry here): the timeouts in
// milliseconds, then execute sends the request with OkHttp off the main thread and calls back on the main
// thread: onResponse with the converted answer (HTTP 2xx) or onError.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the request from the given builder and URL, sends it through a client derived from one
 * shared OkHttpClient with this call's timeouts, and posts the outcome to the main looper:
 * onResponse with parseNetworkResponse's result for a 2xx answer, otherwise onError, with a null
 * call if building fails.
 */
public class RequestCall {
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final Request.Builder request;
    private final OkHttpClient.Builder clientBuilder = client.newBuilder();

    public RequestCall(String url, Request.Builder request) {
        this.url = url;
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        clientBuilder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        clientBuilder.readTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        clientBuilder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            call = clientBuilder.build().newCall(request.url(url).build());
        } catch (RuntimeException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                T result = null;
                Exception error = null;
                try {
                    if (response.isSuccessful()) {
                        result = callback.parseNetworkResponse(response);
                    } else {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                final T r = result;
                final Exception e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            callback.onResponse(r);
                        } else {
                            callback.onError(call, e);
                        }
                    }
                });
            }
        });
    }
}
