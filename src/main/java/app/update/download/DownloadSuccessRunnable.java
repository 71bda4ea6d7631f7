/*
 * Runnable that finishes a successful download: it toasts a success message, saves
 * InstallUtil.apkPath under key path in the current activity's private download preferences, then
 * starts installing that file.
 */
package app.update.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import meta.uemapp.common.utils.ActivityManager;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.util.InstallUtil;

public final class DownloadSuccessRunnable implements Runnable {
	public final static DownloadSuccessRunnable INSTANCE = new DownloadSuccessRunnable();

	@Override
	public final void run() {
		String message = "下载成功";
		AppGlobal.showToast(message);

		// A current activity is required; it supplies both the preferences and the context for
		// installApk.
		Activity activity = (Activity) ActivityManager.getInstance().getCurrent().get();

		String fileName = "download";
		int mode = Context.MODE_PRIVATE;
		SharedPreferences sp = activity.getSharedPreferences(fileName, mode);

		String key = "path";
		String value = InstallUtil.apkPath;
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// installApk need not wait.
		sp.edit().putString(key, value).apply();

		InstallUtil.installApk(activity, InstallUtil.apkPath);
	}
}
