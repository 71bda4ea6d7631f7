package app.update.download;

import java.util.Objects;

import app.update.ui.UpdateConfirmListener;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.dialog.OldUpdateDialog$1;

public final class ApkSizeErrorRunnable implements Runnable {
	public final OldUpdateDialog$1 updateTask;

	// 构造函数
	public ApkSizeErrorRunnable(OldUpdateDialog$1 updateTask) {
		this.updateTask = updateTask;
	}

	@Override
	public final void run() {
		OldUpdateDialog$1 task = this.updateTask;

		Objects.requireNonNull(task);

		String errorMessage = "apk大小异常, 停止更新";
		AppGlobal.showToast(errorMessage);

		OldUpdateDialog dialog = task.dialog;
		dialog.dismiss();

		OldUpdateDialog.OnConfirmListener listener = dialog.confirmListener;
		if (listener != null) {
			((UpdateConfirmListener) listener).onConfirm();
		}
	}
}
