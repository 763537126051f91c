// Stand-in for Bugly's CrashReport (not served by any registry here): no crash report leaves the app.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
