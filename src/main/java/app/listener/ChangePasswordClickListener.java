/*
 * Stateless shared click handler that routes to /login/changepwd through UtilsKt.aRouterJump,
 * whatever view triggered it.
 */
package app.listener;

import android.view.View;

import meta.uemapp.common.utils.UtilsKt;

public final class ChangePasswordClickListener implements View.OnClickListener {
	public final static ChangePasswordClickListener INSTANCE = new ChangePasswordClickListener();

	@Override
	public final void onClick(View v) {
		UtilsKt.aRouterJump("/login/changepwd");
	}
}
