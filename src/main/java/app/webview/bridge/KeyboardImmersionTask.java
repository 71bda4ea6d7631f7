/*
 * Sets ImmersionBar's keyboard handling on the given activity to the stored flag, then calls init
 * so the setting is applied when the task runs.
 */
package app.webview.bridge;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public final class KeyboardImmersionTask implements Runnable {
    public final Activity activity;
    public final boolean keyboardEnable;

    public KeyboardImmersionTask(Activity activity, boolean keyboardEnable) {
        this.activity = activity;
        this.keyboardEnable = keyboardEnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        boolean keyboardEnable = this.keyboardEnable;
        ImmersionBar.with(activity).keyboardEnable(keyboardEnable).init();
    }
}
