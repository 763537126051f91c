// Stand-in for aym's GetServicesDataUtil (aym.util.getservicesdata, a private utility library not served by
// any registry here): sends a queue's request with OkHttp off the main thread (a form POST of its params to
// ip + action name, or a GET with them as query parameters) and calls its callback on the main thread.
package aym.util.getservicesdata;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetServicesDataUtil {

    public interface IGetServicesDataCallBack {
        void onLoaded(GetServicesDataQueue entity);
    }

    private static final OkHttpClient client = new OkHttpClient();

    public static GetServicesDataUtil init() {
        return new GetServicesDataUtil();
    }

    /** Sends the request; a missing action name or a failure gives isOk() false. The callback comes either way. */
    public void getData(final GetServicesDataQueue queue) {
        HttpUrl url = queue.getActionName() == null ? null : HttpUrl.parse(queue.getIp() + queue.getActionName());
        if (url == null) {
            done(queue, false, null);
            return;
        }
        Map<String, String> params = queue.getParams();
        Request.Builder request = new Request.Builder().tag(queue.getTag());
        if (queue.isGet()) {
            HttpUrl.Builder b = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    b.addQueryParameter(String.valueOf(e.getKey()), e.getValue());
                }
            }
            request.url(b.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(String.valueOf(e.getKey()), e.getValue() == null ? "" : e.getValue());
                }
            }
            request.url(url).post(form.build());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(queue, false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    done(queue, response.isSuccessful(), body);
                } catch (IOException e) {
                    done(queue, false, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void done(final GetServicesDataQueue queue, boolean ok, String info) {
        queue.setResult(ok, info);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (queue.getCallBack() != null) {
                    queue.getCallBack().onLoaded(queue);
                }
            }
        });
    }
}
