package app.update.download;

import java.io.IOException;
import java.util.Objects;

import app.update.ui.UpdateConfirmListener;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.dialog.OldUpdateDialog$1;

public final class DownloadFailureRunnable implements Runnable {
	public final OldUpdateDialog$1 updateTask;
	public final IOException error;

	// 构造函数
	public DownloadFailureRunnable(OldUpdateDialog$1 updateTask, IOException error) {
		this.updateTask = updateTask;
		this.error = error;
	}

	@Override
	public final void run() {
		OldUpdateDialog$1 task = this.updateTask;
		IOException err = this.error;

		Objects.requireNonNull(task);

		String message = err.getMessage();
		AppGlobal.showToast(message);

		OldUpdateDialog dialog = task.dialog;
		dialog.dismiss();

		OldUpdateDialog.OnConfirmListener listener = dialog.confirmListener;
		if (listener != null) {
			((UpdateConfirmListener) listener).onConfirm();
		}
	}
}
