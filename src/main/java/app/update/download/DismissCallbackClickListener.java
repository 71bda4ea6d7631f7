/*
 * Click handler that closes the update dialog and then, when a confirm listener is set, signals
 * the end of the update flow through UpdateConfirmListener.onConfirm.
 */
package app.update.download;

import android.view.View;

import app.update.ui.UpdateConfirmListener;
import meta.uemapp.gfy.dialog.OldUpdateDialog;

public final class DismissCallbackClickListener implements View.OnClickListener {
	public final OldUpdateDialog dialog;

	// 构造函数
	public DismissCallbackClickListener(OldUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		OldUpdateDialog instance = this.dialog;
		instance.dismiss();

		OldUpdateDialog.OnConfirmListener confirmListener = instance.confirmListener;
		// A null listener only skips the notice; a listener of any other type would fail the cast.
		if (confirmListener != null) {
			((UpdateConfirmListener) confirmListener).onConfirm();
		}
	}
}
