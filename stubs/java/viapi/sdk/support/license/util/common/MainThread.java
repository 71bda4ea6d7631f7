/*
 * Stand-in for the vision SDK licence library's main-thread helper (viapi.sdk.support.license,
 * proprietary, not served): the handler VIAPISdkCore posts its toasts to.
 */
package viapi.sdk.support.license.util.common;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
