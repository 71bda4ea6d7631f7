/*
 * Uploads a finished sport's video to OSS with temporary STS credentials, or restores the upload
 * button when no token was obtained. With a token it builds a client, stores it on the activity,
 * and checks the object key and the local file. It then sends an asynchronous put:
 * UploadProgressCallback receives the progress, and SportFinishActivity.OssUploadCallback receives
 * the outcome along with the start time and the sport. Because the client is kept on the activity,
 * it stays reachable after this runnable returns while the upload is still running.
 */
package app.media

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import java.io.File
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.common.setGone
import meta.uemapp.common.setVisible
import meta.uemapp.common.utils.toast

class StartUploadRunnable(
    private val stsToken: StsToken?,
    private val activity: SportFinishActivity,
    private val sport: Sport,
): Runnable {

    /**
     * 执行上传
     */
    override fun run() {
        // Without credentials, the sport is saved locally and the screen goes back to the
        // not-uploaded state, as in UploadFailureRunnable but without a toast.
        if (stsToken == null) {
            activity.saveCapturedSport(sport)
            activity.mBinding.videoUploaded.setGone()
            activity.mBinding.uploading.setGone()
            activity.mBinding.upload.setVisible()
            activity.dismissLoading()
        } else {
            val credentialProvider = OSSStsTokenCredentialProvider(stsToken.credentials.accessKeyId, stsToken.credentials.accessKeySecret, stsToken.credentials.securityToken)
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000 // 设置超时时间，单位为毫秒。
            conf.socketTimeout = 15 * 1000 // 设置超时时间，单位为毫秒。
            conf.maxConcurrentRequest = 5 // 设置最大并发请求数。
            // 打开日志。可以在应用导出的Logcat日志中查看日志信息。
            OSSLog.enableLog()

            val mediaPath = sport.media
            // The object key is the token's path prefix followed by the package id; for example,
            // path "a/" and package 7 give "a/7.mp4".
            val defaultObject = "${stsToken.path}${sport.packageId}.mp4"
            val packageId = sport.packageId

            activity.ossClient = OSSClient(activity.applicationContext, meta.uemapp.common.ServerConfig.ossEndpoint, credentialProvider, conf)
            if (activity.ossClient == null) {
                toast("oss初始化失败，请重试")
                return
            }
            val startTime = System.currentTimeMillis()

            /*新建OSS异步操作*/
            OSSLog.logDebug("upload start")
            // When the key is empty or the local file is missing, only a warning is logged and
            // neither upload callback runs.
            when {
                // 判断defaultObject值是否为空
                defaultObject.isEmpty() -> Log.w("AsyncPutImage", "ObjectNull")
                // 判断localFile是否存在
                !File(mediaPath).exists() -> {
                    Log.w("AsyncPutImage", "FileNotExist")
                    Log.w("LocalFile", mediaPath!!)
                }
                else -> {
                    // 构造上传请求
                    OSSLog.logDebug("create PutObjectRequest ")

                    val put = PutObjectRequest("gf-sfiles", defaultObject, mediaPath)
                    // CRC64 checking is requested, and the callback parameters carry the package
                    // id so the server side can match the upload.
                    put.setCRC64(OSSRequest.CRC64Config.YES)
                    put.callbackParam = SportFinishActivity.OssCallbackParams(packageId)
                    // 设置上传进度回调。
                    put.setProgressCallback(UploadProgressCallback(activity))
                    // 发起异步上传。
                    OSSLog.logDebug(" asyncPutObject ")
                    activity.ossClient!!.asyncPutObject(put, SportFinishActivity.OssUploadCallback(activity, startTime, sport))
                }
            }
        }
    }
}
