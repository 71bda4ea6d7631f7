/*
 * Frees each MediaPlayer when its playback ends, then clears the shared AudioUtil.isBusy flag.
 */
package app.audio;

import android.media.MediaPlayer;

import meta.uemapp.aisport.aliyun.util.AudioUtil;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	public final static AudioCompletionListener INSTANCE = new AudioCompletionListener();

	@Override
	public final void onCompletion(MediaPlayer mp) {
		AudioUtil audioUtil = AudioUtil.instance;
		// The player cannot be used again after release, so nothing may touch it once this
		// callback has run.
		mp.release();
		AudioUtil.isBusy = false;
	}
}
