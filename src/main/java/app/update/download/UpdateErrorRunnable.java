/*
 * Runnable that reports an update error: it toasts the exception's message, dismisses the
 * DownloadCallback's dialog, and notifies the confirm listener, if present, that the update flow
 * ended.
 */
package app.update.download;

import java.util.Objects;

import app.update.ui.UpdateConfirmListener;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.dialog.DownloadCallback;

public final class UpdateErrorRunnable implements Runnable {
	public final DownloadCallback updateTask;
	/**
	 * Must not be null, because run reads its message for the toast.
	 */
	public final Exception error;

	// 构造函数
	public UpdateErrorRunnable(DownloadCallback updateTask, Exception error) {
		this.updateTask = updateTask;
		this.error = error;
	}

	@Override
	public final void run() {
		DownloadCallback task = this.updateTask;
		Exception err = this.error;

		// Throws NullPointerException straight away when no task was given.
		Objects.requireNonNull(task);

		String message = err.getMessage();
		AppGlobal.showToast(message);

		OldUpdateDialog dialog = task.dialog;
		dialog.dismiss();

		OldUpdateDialog.OnConfirmListener listener = dialog.confirmListener;
		// The cast requires an UpdateConfirmListener; a null listener is skipped.
		if (listener != null) {
			((UpdateConfirmListener) listener).onConfirm();
		}
	}
}
