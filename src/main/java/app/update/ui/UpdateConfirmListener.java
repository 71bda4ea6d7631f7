/*
 * Adapts the dialog's confirm event to an update callback: onConfirm calls onFinished on the
 * callback, or does nothing when the callback is null.
 */
package app.update.ui;

import meta.uemapp.gfy.appcode.AppUpdate;
import meta.uemapp.gfy.dialog.OldUpdateDialog;

public final class UpdateConfirmListener implements OldUpdateDialog.OnConfirmListener {
	public final AppUpdate.onUpdateCallback callback;

	// 构造函数
	public UpdateConfirmListener(AppUpdate.onUpdateCallback callback) {
		this.callback = callback;
	}

	public final void onConfirm() {
		AppUpdate.onUpdateCallback callback = this.callback;
		if (callback != null) {
			callback.onFinished();
		}
	}
}
