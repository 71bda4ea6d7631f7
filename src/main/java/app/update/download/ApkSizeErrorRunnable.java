/*
 * Runnable that aborts an update: it shows a fixed error toast, dismisses the DownloadCallback's
 * dialog, then tells the dialog's confirm listener, if one is set, that the flow is over.
 */
package app.update.download;

import java.util.Objects;

import app.update.ui.UpdateConfirmListener;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.dialog.DownloadCallback;

public final class ApkSizeErrorRunnable implements Runnable {
	public final DownloadCallback updateTask;

	// 构造函数
	public ApkSizeErrorRunnable(DownloadCallback updateTask) {
		this.updateTask = updateTask;
	}

	@Override
	public final void run() {
		DownloadCallback task = this.updateTask;

		// Fails at once with NullPointerException if constructed without a task.
		Objects.requireNonNull(task);

		String errorMessage = "apk大小异常, 停止更新";
		AppGlobal.showToast(errorMessage);

		OldUpdateDialog dialog = task.dialog;
		dialog.dismiss();

		OldUpdateDialog.OnConfirmListener listener = dialog.confirmListener;
		// The listener must be an UpdateConfirmListener, otherwise the cast throws
		// ClassCastException.
		if (listener != null) {
			((UpdateConfirmListener) listener).onConfirm();
		}
	}
}
