/*
 * Stateless shared click handler that routes to /login/register through UtilsKt.aRouterJump,
 * whatever view triggered it.
 */
package app.listener;

import android.view.View;

import meta.uemapp.common.utils.UtilsKt;

public final class RegisterPageClickListener implements View.OnClickListener {
	public final static RegisterPageClickListener INSTANCE = new RegisterPageClickListener();

	@Override
	public final void onClick(View v) {
		UtilsKt.aRouterJump("/login/register");
	}
}
