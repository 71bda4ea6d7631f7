/*
 * Click handler that dismisses the update dialog first and then forwards to its confirm listener,
 * if present, via UpdateConfirmListener.onConfirm.
 */
package app.update.download;

import android.view.View;

import app.update.ui.UpdateConfirmListener;
import meta.uemapp.gfy.dialog.OldUpdateDialog;

public final class DismissClickListener implements View.OnClickListener {
	public final OldUpdateDialog dialog;

	// 构造函数
	public DismissClickListener(OldUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		OldUpdateDialog instance = this.dialog;
		instance.dismiss();

		OldUpdateDialog.OnConfirmListener listener = instance.confirmListener;
		// Null means nobody waits for the result; a non-null listener must be an
		// UpdateConfirmListener.
		if (listener != null) {
			((UpdateConfirmListener) listener).onConfirm();
		}
	}
}
