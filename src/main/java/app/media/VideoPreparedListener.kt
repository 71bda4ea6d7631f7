/*
 * Once the player is prepared, hides the loading progress bar and attaches the activity's media
 * controller to the video view, so the controls appear only after preparation.
 */
package app.media

import android.media.MediaPlayer
import com.aliyun.ai.viapi.databinding.SportActivityVideoBinding
import meta.uemapp.aisport.aliyun.activity.SportVideoActivity
import meta.uemapp.common.setGone

class VideoPreparedListener(
    private val binding: SportActivityVideoBinding,
    private val activity: SportVideoActivity,
): MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer?) {
        binding.progressBar.setGone()
        binding.videoView.setMediaController(activity.mediaController)
    }
}
