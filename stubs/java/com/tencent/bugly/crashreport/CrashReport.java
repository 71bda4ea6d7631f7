/*
 * Stand-in for Bugly's CrashReport (com.tencent.bugly:crashreport, a crash-report service with a
 * native part): records uncaught crashes in the log with the app and user ids, sends nothing, and
 * hands them on to the handler that was there before.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static String appId;
    private static String userId;

    private CrashReport() {
    }

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        if (CrashReport.appId == null) {
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                Log.e("CrashReport", "crash in app " + CrashReport.appId + ", user " + userId + ", thread " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
        CrashReport.appId = appId;
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }
}
