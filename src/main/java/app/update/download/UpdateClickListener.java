/*
 * Click handler for the update button: an APK already downloaded is installed at once; otherwise
 * the dialog switches to progress mode and an asynchronous OkHttp download of the app URL starts,
 * with results going to a DownloadCallback bound to the dialog.
 */
package app.update.download;

import android.view.View;

import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.dialog.DownloadCallback;
import meta.uemapp.gfy.util.InstallUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class UpdateClickListener implements View.OnClickListener {
	public final OldUpdateDialog dialog;

	// 构造函数
	public UpdateClickListener(OldUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		OldUpdateDialog instance = this.dialog;
		boolean downloadedState = instance.downloaded;
		// A finished download skips the network and installs straight from InstallUtil.apkPath.
		if (downloadedState) {
			InstallUtil.installApk(instance.context, InstallUtil.apkPath);
			return;
		}

		// Disabled first so further taps cannot start a second download.
		instance.binding.update.setEnabled(false);

		// Forced updates hide the background root; optional ones keep it visible.
		if (!instance.forceUpdate) {
			instance.binding.updateBackgroundRoot.setVisibility(View.VISIBLE);
		} else {
			instance.binding.updateBackgroundRoot.setVisibility(View.GONE);
		}

		instance.binding.update.setVisibility(View.GONE);
		instance.binding.notUpdate.setVisibility(View.GONE);
		instance.binding.link.setVisibility(View.GONE);
		instance.binding.progressLl.setVisibility(View.VISIBLE);

		String appUrl = instance.updateBean.getAppUrl();

		OkHttpClient client = new OkHttpClient(new OkHttpClient.Builder());
		Request.Builder builder = new Request.Builder();
		builder.url(appUrl);
		Call call = client.newCall(builder.build());
		// enqueue runs the call off the calling thread; the callback receives either the response
		// or the failure.
		DownloadCallback callback = new DownloadCallback(instance);
		((RealCall) call).enqueue(callback);
	}
}
