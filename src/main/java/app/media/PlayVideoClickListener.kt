/*
 * Plays the current sport's video through MediaUrlHandler. It uses the URL already cached on the
 * view model, or otherwise fetches the URL by media id and forwards it to the same handler.
 */
package app.media

import android.view.View
import meta.uemapp.aisport.aliyun.activity.MediaUrlHandler
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity
import meta.uemapp.aisport.aliyun.activity.VideoUrlForwarder

/**
 * 播放视频
 */
class PlayVideoClickListener(
    private val activity: SportDetailActivity
): View.OnClickListener {
    override fun onClick(view: View?) {
        // A media id of "0" is treated the same as having no media.
        if (activity.model?.mediaId == null || activity.model?.mediaId == "0") {
            return
        }
        val callback = MediaUrlHandler(activity)
        if (activity.viewModel.video?.url != null) {
            callback(activity.viewModel.video?.url)
        } else {
            activity.viewModel.getSportVideo(activity.model!!.mediaId!!, VideoUrlForwarder(callback))
        }
    }
}
