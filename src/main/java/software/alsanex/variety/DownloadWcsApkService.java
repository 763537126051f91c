/*
 * Keeps one download URL, taken from whichever Intent last carried the "downurl" extra through
 * onStartCommand or onBind, and DownloadBinder.start runs download on a new thread unless one is
 * already running. download streams the response body into a file named after the URL's last path
 * segment and reports percent changes through report. On success it launches the installer with a
 * content Uri built by ApkFileProvider; on any exception it deletes the file. Either way it then
 * clears the running flag and stops the service.
 */
package software.alsanex.variety;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import software.alsanex.variety.utils.ICallbackResult;

/**
 * Downloads the update package named by the "downurl" extra into the app's files directory and hands
 * it to Android's installer. Bound clients add an ICallbackResult and call start(); they hear the
 * progress in percent, then "finish" (or "fail"), on the main thread.
 */
public class DownloadWcsApkService extends Service {
    /**
     * One client is shared by every instance of the service.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the main looper, so callbacks run on the main thread even though download reports
     * from its worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ICallbackResult> callbacks = new ArrayList<>();
    private final DownloadBinder binder = new DownloadBinder();
    private String downUrl;
    /**
     * Guards start against a second concurrent download; download resets it at its end, after both
     * success and failure.
     */
    private boolean downloading;

    public class DownloadBinder extends Binder {
        public void addCallback(ICallbackResult callback) {
            callbacks.add(callback);
        }

        public void start() {
            if (!downloading) {
                downloading = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download();
                    }
                }).start();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readUrl(intent);
        // The service is not restarted after the system kills it, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readUrl(intent);
        return binder;
    }

    private void readUrl(Intent intent) {
        // A null Intent or one without the extra keeps the URL read earlier, so a bind without it
        // does not erase it.
        if (intent != null && intent.getStringExtra("downurl") != null) {
            downUrl = intent.getStringExtra("downurl");
        }
    }

    private void download() {
        String name = TextUtils.isEmpty(downUrl) ? null : Uri.parse(downUrl).getLastPathSegment();
        // Falls back to "update.apk" when the URL is empty or has no last segment; a path ending
        // in "/app.apk" gives the file name "app.apk".
        File file = new File(getFilesDir(), TextUtils.isEmpty(name) ? "update.apk" : name);
        try (Response response = client.newCall(new Request.Builder().url(downUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With an unknown length (contentLength of -1), the percent stays 0 and is
                    // reported once. With a total of 1,000,000 bytes, the first 8192 bytes give
                    // 819200 / 1000000 = 0, and 10,000 bytes give 1.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(percent);
                    }
                }
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(ApkFileProvider.uriFor(getPackageName(), file), "application/vnd.android.package-archive");
            // The read grant lets the installer open the file through ApkFileProvider; a new task
            // is required because the activity is started from a service.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
            report("finish");
        } catch (Exception e) {
            // Removes a partly written file so a later attempt does not find it.
            file.delete();
            report("fail");
        }
        downloading = false;
        stopSelf();
    }

    private void report(final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, so a callback added while results are delivered does not
                // disturb the loop.
                for (ICallbackResult callback : new ArrayList<>(callbacks)) {
                    callback.OnBackResult(result);
                }
            }
        });
    }
}
