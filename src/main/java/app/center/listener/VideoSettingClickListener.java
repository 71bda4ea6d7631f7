/*
 * Shared click handler that routes to /sport/videosetting through UtilsKt.aRouterJump, ignoring
 * which view was clicked.
 */
package app.center.listener;

import android.view.View;

import meta.uemapp.aisport.center.activity.SettingActivity;
import meta.uemapp.common.utils.UtilsKt;

/**
 * Holds no fields, so this single shared instance can be set on any view.
 */
public final class VideoSettingClickListener implements View.OnClickListener {
	public final static VideoSettingClickListener INSTANCE = new VideoSettingClickListener();

	@Override
	public final void onClick(View v) {
		int defaultValue = SettingActivity.DEFAULT_INT;
		UtilsKt.aRouterJump("/sport/videosetting");
	}
}
