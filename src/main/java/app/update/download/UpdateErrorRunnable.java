package app.update.download;

import java.util.Objects;

import app.update.ui.UpdateConfirmListener;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.dialog.OldUpdateDialog$1;

public final class UpdateErrorRunnable implements Runnable {
	public final OldUpdateDialog$1 updateTask;
	public final Exception error;

	// 构造函数
	public UpdateErrorRunnable(OldUpdateDialog$1 updateTask, Exception error) {
		this.updateTask = updateTask;
		this.error = error;
	}

	@Override
	public final void run() {
		OldUpdateDialog$1 task = this.updateTask;
		Exception err = this.error;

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
