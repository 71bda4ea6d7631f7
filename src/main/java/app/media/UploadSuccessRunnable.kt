/*
 * Runs after a successful upload: it switches the activity to cloud mode, shows only the uploaded
 * view, marks the sport's media as uploaded and saves that change through the view model.
 */
package app.media

import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.common.setGone
import meta.uemapp.common.setVisible

/**
 * 上传成功
 */
class UploadSuccessRunnable(
    private val activity: SportFinishActivity,
    private val sport: Sport
): Runnable{
    override fun run() {
        activity.isCloudMode = true
        activity.mBinding.videoUploaded.setVisible()
        activity.mBinding.uploading.setGone()
        activity.mBinding.upload.setGone()
        sport.mediaUpload = true
        activity.viewModel.updateSport(sport)
    }
}
