/*
 * Deletes the video tied to the record's packageId through the activity's view model. Once
 * deletion is confirmed, it swaps the video panel for the no-media panel and shows a toast.
 */
package meta.uemapp.aisport.aliyun.activity

import com.aliyun.ai.viapi.databinding.SportActivityDetailBinding
import meta.uemapp.common.utils.setGone
import meta.uemapp.common.utils.setVisible
import meta.uemapp.common.utils.toast

/** 删除视频 */
class DeleteVideoAction(
    private val activity: SportDetailActivity,
    private val binding: SportActivityDetailBinding
) : () -> Unit {

    override fun invoke() {
        // Only an explicit true counts as deleted; false or null leaves the page as it was.
        val onVideoDeleted: (Boolean?) -> Unit = { isDeleted ->
            if (isDeleted == true) {
                this.binding.noMediaRoot.setVisible()
                this.binding.videoRoot.setGone()
                toast("视频已删除")
            }
        }
        this.activity.viewModel.deleteSportVideo(
            this.activity.model?.packageId!!,
            onVideoDeleted
        )
    }
}
