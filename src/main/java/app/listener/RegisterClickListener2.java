package app.listener;

import android.view.View;

import meta.uemapp.common.utils.UtilsKt;

public final class RegisterClickListener2 implements View.OnClickListener {
	public final static RegisterClickListener2 INSTANCE = new RegisterClickListener2();

	@Override
	public final void onClick(View v) {
		UtilsKt.aRouterJump("/login/register");
	}
}
