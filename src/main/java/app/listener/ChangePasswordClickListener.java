package app.listener;

import android.view.View;

import meta.uemapp.aisport.login.activity.LoginActivity;
import meta.uemapp.common.utils.UtilsKt;

public final class ChangePasswordClickListener implements View.OnClickListener {
	public final static ChangePasswordClickListener INSTANCE = new ChangePasswordClickListener();

	@Override
	public final void onClick(View v) {
		int defaultValue = LoginActivity.DEFAULT_INT;
		UtilsKt.aRouterJump("/login/changepwd");
	}
}
