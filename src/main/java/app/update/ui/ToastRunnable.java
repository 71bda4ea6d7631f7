/*
 * Runnable that shows its message as a short Toast on the application context, so the call can be
 * posted to a thread with a Looper.
 */
package app.update.ui;

import android.widget.Toast;

import meta.uemapp.gfy.appcode.AppGlobal;

public final class ToastRunnable implements Runnable {
	public final String message;

	// 构造函数
	public ToastRunnable(String message) {
		this.message = message;
	}

	@Override
	public final void run() {
		String msg = this.message;
		Toast.makeText(AppGlobal.application, msg, Toast.LENGTH_SHORT).show();
	}
}
