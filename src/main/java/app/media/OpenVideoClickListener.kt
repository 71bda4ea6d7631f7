/*
 * Opens the video playback route for the current sport event through ARouter, passing along the
 * event's media path and an orientation flag taken from its tab config.
 */
package app.media

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.aliyun.util.SportDataUtil

/**
 * 使用arouter打开播放视频页面
 */
class OpenVideoClickListener(
    private val activity: SportFinishActivity
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Nothing happens while no sport event is loaded.
        activity.viewModel.sportEvent.value?.let { item ->
            val config = SportDataUtil.getSportTabItem(activity, item.actType.value.toInt())
            // When no tab config is found, playback falls back to vertical.
            ARouter.getInstance()
                .build("/sport/video")
                .withTransition(R.anim.slide_left_in, R.anim.slide_left_out)
                .withBoolean("isVertical", config?.isVertical ?: true)
                .withString("mediaPath", item.media)
                .navigation(activity)
        }
    }
}
