/*
 * Turns a fetched STS token and video record into a video saved under the device's DCIM folder.
 * invoke builds an OSS client from the temporary credentials, stores it on the activity and starts
 * an asynchronous get of the video's object key. The callback reads the whole body into memory and
 * skips the download when a same-sized file already exists. It writes the bytes through MediaStore
 * on Android 10 and later, or straight to the file before that. Completion, failure and the
 * already-present case each end with postViewState(true) on the activity's view model.
 */
package meta.uemapp.aisport.aliyun.activity

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import java.io.FileOutputStream
import meta.uemapp.aisport.aliyun.util.FileUtils
import meta.uemapp.aisport.data.model.SportVideoModel
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.common.utils.toast

/** 返回临时token后创建OSS客户端并下载视频 */
class StsTokenResultHandler(private val activity: SportDetailActivity) : (Pair<StsToken?, SportVideoModel?>?) -> Unit {
    override fun invoke(pair: Pair<StsToken?, SportVideoModel?>?) {
        // Both the token and the video record are required; if either is missing the call returns
        // without any feedback.
        if (pair?.first == null || pair.second == null) {
            return
        }
        val token = pair.first!!
        val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(
            token.credentials.accessKeyId, token.credentials.accessKeySecret, token.credentials.securityToken
        )
        // 客户端配置：超时15秒，并发数5
        val config = ClientConfiguration()
        config.connectionTimeout = 15000
        config.socketTimeout = 15000
        config.maxConcurrentRequest = 5
        // 开启OSSLog
        OSSLog.enableLog()
        // The client is kept on the activity, replacing any previous one each time a token
        // arrives.
        this.activity.ossClient = OSSClient(
            this.activity.applicationContext,
            meta.uemapp.common.ServerConfig.ossEndpoint,
            stsTokenCredentialProvider,
            config
        )
        // 创建下载/拉取请求。
        val request = GetObjectRequest("gf-sfiles", pair.second!!.fileName)
        // 异步下载。
        this.activity.ossClient?.asyncGetObject(
            request,
            object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                /** 下载成功的回调。*/
                override fun onSuccess(request: GetObjectRequest, result: GetObjectResult) {
                    // The local name is the key's last path segment, so "videos/clip.mp4" becomes
                    // "clip.mp4", and its extension "mp4" is used to look up the MIME type for the
                    // MediaStore entry.
                    val fileName = pair.second!!.fileName?.substringAfterLast("/")
                    // 获取文件后缀名
                    val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
                    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    val file = FileUtils.getDcimFile(fileName)
                    Log.i("asyncGetObject", file.absolutePath)
                    val length = result.contentLength
                    // A local file whose size equals the object's content length is treated as
                    // already downloaded; a size mismatch deletes it so it is fetched again.
                    if (file.exists()) {
                        if (file.length() == length) {
                            toast("视频已下载")
                            activity.viewModel.postViewState(true)
                            return
                        } else {
                            file.delete()
                        }
                    }
                    if (length > 0) {
                        // The whole object is buffered so a short read can be detected before
                        // anything is written.
                        val bytes = ByteArray(length.toInt())
                        var offset = 0
                        // read may return fewer bytes than asked, so the loop advances offset by
                        // each count until the buffer is full.
                        while (offset < length) {
                            try {
                                val readByte = result.objectContent.read(
                                    bytes, offset, (length - offset).toInt()
                                )
                                // a stream that ends (or fails) early would otherwise spin here
                                if (readByte < 0) break
                                offset += readByte
                            } catch (e: Exception) {
                                OSSLog.logError(e.toString(), true)
                                break
                            }
                        }
                        // A short body or a read error reports failure and writes nothing.
                        if (offset < length) {
                            toast("下载失败")
                            activity.viewModel.postViewState(true)
                            return
                        }
                        try {
                            // From Android 10 the video is inserted into MediaStore under DCIM and
                            // written through the content resolver, and a null URI skips writing;
                            // earlier versions write to the DCIM file path directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val contentValues = ContentValues().apply {
                                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                                }
                                val fileUri = activity.contentResolver.insert(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues
                                )
                                if (fileUri != null) {
                                    val os = activity.contentResolver.openOutputStream(fileUri)
                                    os?.write(bytes)
                                    os?.close()
                                }
                            } else {
                                val fos = FileOutputStream(file)
                                fos.write(bytes)
                                fos.close()
                            }
                            if (file.exists()) {
                                toast("视频下载成功")
                            }
                            activity.viewModel.postViewState(true)
                            Log.i("insertToAlbum", "视频下载成功")
                        } catch (e: Exception) {
                            // Write errors are only logged, and the view state is still posted so
                            // loading ends.
                            OSSLog.logError(e.toString(), true)
                            activity.viewModel.postViewState(true)
                        }
                    }
                }

                /** 下载失败的回调。*/
                override fun onFailure(request: GetObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    // 请求异常。
                    var exceptionString = ""
                    // When both exceptions are present, the service details overwrite the client
                    // message in the toast.
                    clientException?.also {
                        it.printStackTrace()
                        // 本地异常，如网络异常等。
                        exceptionString = "clientException:${it.message}"
                    }
                    serviceException?.also {
                        // 服务异常。
                        Log.e("ErrorCode", it.errorCode)
                        Log.e("RequestId", it.requestId)
                        Log.e("HostId", it.hostId)
                        Log.e("RawMessage", it.rawMessage)
                        exceptionString = "serviceException:${it.errorCode}-${it.rawMessage}"
                    }
                    toast("下载失败-$exceptionString")
                    activity.viewModel.postViewState(true)
                }
            }
        )
    }
}
