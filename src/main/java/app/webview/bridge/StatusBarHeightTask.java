/*
 * Sends the activity's status bar height to the page in dp, through a setStatusBarHeight callback
 * script. The activity must be a BaseActivity, and any failure is printed, so no value is sent.
 */
package app.webview.bridge;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Objects;

import meta.uemapp.gfy.activity.BaseActivity;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

public final class StatusBarHeightTask implements Runnable {
    public final Activity activity;
    public final MWebViewHybridInterface hybridInterface;

    public StatusBarHeightTask(MWebViewHybridInterface hybridInterface, Activity activity) {
        this.hybridInterface = hybridInterface;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        Activity activity = this.activity;
        Objects.requireNonNull(mWebViewHybridInterface);
        try {
            BaseActivity baseActivity = (BaseActivity) activity;
            int statusBarHeight = ImmersionBar.getStatusBarHeight(baseActivity.context);
            // Dividing pixels by density gives dp, and adding 0.5 before the int cast rounds to
            // the nearest whole dp. For example, 72 px at density 2.75 is 26.18 dp, which becomes
            // 26.68 and is sent as 26.
            float density = baseActivity.getResources().getDisplayMetrics().density;
            // Status bar height in dp, rounded
            mWebViewHybridInterface.sendCallback(MWebViewHybridInterface.buildCallbackScript("setStatusBarHeight", Integer.valueOf((int) ((statusBarHeight / density) + 0.5f))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
