// Stand-in for aym's VersionUpdateUtil (aym.util.versionup, a private utility library not served by any registry
// here): downloads a new version's file with OkHttp into the app's own files folder, under the name of the
// given save path. It installs nothing.
package aym.util.versionup;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionUpdateUtil {
    private final Activity activity;

    private VersionUpdateUtil(Activity activity) {
        this.activity = activity;
    }

    public static VersionUpdateUtil init(Activity activity) {
        return new VersionUpdateUtil(activity);
    }

    public void doUpdateVersion(String apkUrl, String saveFileName, String appName, int iconResId, boolean flag) {
        final File file = new File(activity.getFilesDir(), new File(saveFileName).getName());
        Request request;
        try {
            request = new Request.Builder().url(apkUrl).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.util.Log.w("VersionUpdateUtil", "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response; InputStream in = r.body().byteStream()) {
                    if (r.isSuccessful()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException e) {
                    android.util.Log.w("VersionUpdateUtil", "download failed", e);
                }
            }
        });
    }
}
