/*
 * Click handler that hands the update's app URL to whatever activity handles ACTION_VIEW, launched
 * from the dialog's context, while the dialog stays open.
 */
package app.update.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import meta.uemapp.gfy.dialog.OldUpdateDialog;

public final class OpenUrlClickListener implements View.OnClickListener {
	public final OldUpdateDialog dialog;

	// 构造函数
	public OpenUrlClickListener(OldUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		OldUpdateDialog instance = this.dialog;

		// The address comes from the dialog's updateBean at click time, not at construction.
		Uri uri = Uri.parse(instance.updateBean.getAppUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		instance.context.startActivity(intent);
	}
}
