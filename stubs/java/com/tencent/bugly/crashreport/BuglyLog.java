/* Stand-in for Bugly's BuglyLog (com.tencent.bugly:crashreport): writes to the log, sends nothing. */
package com.tencent.bugly.crashreport;

import android.util.Log;

public final class BuglyLog {
    private BuglyLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
