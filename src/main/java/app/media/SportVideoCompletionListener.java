/*
 * MediaPlayer completion callback that reads SportVideoActivity.DEFAULT_INT and takes no other
 * action on the player.
 */
package app.media;

import android.media.MediaPlayer;

import meta.uemapp.aisport.aliyun.activity.SportVideoActivity;

public final class SportVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	public final static SportVideoCompletionListener INSTANCE = new SportVideoCompletionListener();

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		int defaultValue = SportVideoActivity.DEFAULT_INT;
	}
}
