/*
 * Runs when an upload fails: it saves the sport locally, shows the upload button again in place of
 * the uploading and uploaded views, hides the loading state and shows a toast with the error info.
 */
package app.media

import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.common.setGone
import meta.uemapp.common.setVisible
import meta.uemapp.common.utils.toast

/**
 * 上传失败
 */
class UploadFailureRunnable(
    private val activity: SportFinishActivity,
    private val sport: Sport,
    private val info: String
): Runnable{
    override fun run() {
        activity.saveCapturedSport(sport)
        activity.mBinding.videoUploaded.setGone()
        activity.mBinding.uploading.setGone()
        activity.mBinding.upload.setVisible()
        activity.dismissLoading()
        toast("上传失败，请重试-$info")
    }
}
