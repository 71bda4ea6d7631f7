/*
 * Opens the video player route for a fetched media URL, taking the player's orientation from the
 * sport definition that matches the record's actType; a null URL does nothing.
 */
package meta.uemapp.aisport.aliyun.activity

import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.util.SportDataUtil

/** 拿到视频地址后打开视频播放页 */
class MediaUrlHandler(private val activity: SportDetailActivity) : (String?) -> Unit {
    override fun invoke(url: String?) {
        if (url != null) {
            // With no matching sport item the player defaults to vertical.
            val head = SportDataUtil.getSportTabItem(
                this.activity,
                this.activity.model!!.actType
            )
            ARouter.getInstance().build("/sport/video")
                .withTransition(R.anim.slide_left_in, R.anim.slide_left_out)
                .withBoolean(
                    "isVertical",
                    head?.isVertical ?: true
                )
                .withString("mediaUrl", url)
                .navigation(this.activity)
        }
    }
}
