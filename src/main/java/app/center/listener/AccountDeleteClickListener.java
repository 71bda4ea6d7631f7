/*
 * Shared click handler that routes to /center/delete through UtilsKt.aRouterJump; it keeps no
 * state, so one INSTANCE can serve any number of views.
 */
package app.center.listener;

import android.view.View;

import meta.uemapp.aisport.center.activity.AccountSafeActivity;
import meta.uemapp.common.utils.UtilsKt;

public final class AccountDeleteClickListener implements View.OnClickListener {
	public final static AccountDeleteClickListener INSTANCE = new AccountDeleteClickListener();

	@Override
	public final void onClick(View v) {
		int defaultValue = AccountSafeActivity.DEFAULT_INT;
		UtilsKt.aRouterJump("/center/delete");
	}
}
