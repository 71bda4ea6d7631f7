/*
 * Logs each OSS upload progress report and sets the activity's progress bar to the percentage of
 * bytes sent.
 */
package app.media

import android.util.Log
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity

/**
 * 进度回调
 */
class UploadProgressCallback(
    private val activity: SportFinishActivity
): OSSProgressCallback<PutObjectRequest> {

    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
        // Multiplying by 100 before dividing keeps integer precision; for example, 300 of 1200
        // bytes gives 25.
        val progress = (100 * currentSize / totalSize).toInt()
        activity.mBinding.progressBar.progress = progress
    }
}
