/*
 * Shows the result screen for one finished sport session. initListener asks the view model for the
 * record, and sportEvent then drives the observer set up in initData. Each time a non-null record
 * arrives, the observer fills in the title, the mode text, the user, the counts, the duration, the
 * calories, the finished state, the score chart and a video thumbnail. It also submits the session
 * with a JSON extra-info string and posts calorie and sport events on EventBus. The capture mode,
 * read from the "capture" shared preferences, decides whether the video is hidden, uploaded at
 * once or uploaded on tap. Download copies the video into DCIM and repoints the record to the
 * copy. Delete removes the local file after the user confirms in a bottom sheet, and onDestroy
 * removes a leftover local video that was never saved.
 */
package meta.uemapp.aisport.aliyun.activity

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.aliyun.ai.viapi.databinding.SportActivityFinishedBinding
import com.aliyun.ai.viapi.databinding.SportDialogDeleteBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.gyf.immersionbar.ktx.immersionBar
import dagger.hilt.android.AndroidEntryPoint
import app.media.OpenVideoClickListener
import app.media.StartUploadRunnable
import app.media.UploadFailureRunnable
import app.media.UploadSuccessRunnable
import app.sport.dialoglisteners.DeleteDialogConfirmListener
import app.sport.dialoglisteners.DeleteDialogDismissListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.SportInit
import meta.uemapp.aisport.aliyun.adapter.BarAdapter
import meta.uemapp.aisport.aliyun.dialog.SportDialogUtil
import meta.uemapp.aisport.aliyun.util.FileUtils
import meta.uemapp.aisport.aliyun.util.LeftRoundedCornersTransformation
import meta.uemapp.aisport.aliyun.util.SportConstants
import meta.uemapp.aisport.aliyun.vm.SportFinishViewModel
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.event.KcalEvent
import meta.uemapp.aisport.data.model.SportExInfo
import meta.uemapp.common.utils.FileHelper
import meta.uemapp.common.utils.dpToPx
import meta.uemapp.common.utils.formatDuration
import meta.uemapp.common.utils.gone
import meta.uemapp.common.utils.toast
import meta.uemapp.common.utils.visible
import meta.uemapp.common.utils.visibleIf
import org.greenrobot.eventbus.EventBus

@Route(path = "/sport/finished")
@AndroidEntryPoint
class SportFinishActivity : Hilt_SportFinishActivity<SportActivityFinishedBinding, SportFinishViewModel>() {

    /**
     * Created in initView. The observer reaches it through a safe call, so chart updates are
     * skipped while it is still null.
     */
    var barAdapter: BarAdapter? = null

    /**
     * Injected by the router from the "packageId" extra. In this class it is only logged.
     */
    @JvmField
    @Autowired(name = "packageId")
    var packageId: String? = null

    override fun initImmersionBar() {
        immersionBar {
            navigationBarColor(android.R.color.white)
            statusBarDarkFont(true)
            // Dark status-bar text and navigation icons on a white navigation bar.
            navigationBarDarkIcon(true)
        }
    }

    /**
     * 阿里云对象存储
     */
    var ossClient: OSS? = null

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        Log.i("SportFinishActivity", "packageId:$packageId")
        // Runs on every sportEvent emission. Each non-null record re-submits the data, re-posts
        // both events and re-registers the click listeners.
        viewModel.sportEvent.observe(this) { sport ->
            if (sport == null) {
                return@observe
            }
            mBinding.apply {
                // Matches the record's actType value, converted to Int, against the ids in
                // UserRepository.sports. If the list is null or nothing matches, the top
                // background keeps its layout default.
                val dynamicSport = UserRepository.sports?.firstOrNull { it.id == sport.actType.value.toInt() }
                //设置背景
                dynamicSport?.finishBackground?.let {
                    // finishBackground is converted to Int and used as a drawable resource id.
                    topBg.background = AppCompatResources.getDrawable(this@SportFinishActivity, it.toInt())
                }
                //运动项目名字
                this.type.text = sport.actName
                // With sportType 0 and target 5 this gives "定时5分钟训练", with 1 and target 20 it
                // gives "定数20个训练", and any other type gives "自由训练". The subtitle text is reused in
                // exInfo below.
                val modeText = "${
                    when (sport.sportType) {
                        0 -> "定时${sport.sportTarget}分钟"
                        1 -> "定数${sport.sportTarget}个"
                        else -> "自由"
                    }
                }训练"
                subTitle.text = modeText
                //加载头像
                UserRepository.userModel?.userInfo?.let {
                    Glide.with(this@SportFinishActivity)
                        .load(UserRepository.userModel?.userInfo?.photoFileName)
                        .error(R.mipmap.common_default_avatar)
                        .circleCrop()
                        .into(avatar)
                    user.text = UserRepository.userModel?.userInfo?.userName ?: ""
                    date.text = SimpleDateFormat("yyyy-MM-dd  HH:mm").format(sport.beginTime)
                }
                this.number.text = sport.number.toString()
                // Type 5 counts seconds of valid action rather than repetitions, so the label
                // changes. The same type also hides the score section below.
                if (sport.actType.value.toInt() == 5) {
                    this.numberTip.text = "有效动作秒数"
                } else {
                    this.numberTip.text = "个数"
                }
                this.time.text = sport.time.formatDuration()
                this.kcal.text = sport.calorie.toString()


                // 完成任务

                val isFinished = when (sport.sportType) {
                    // Timed mode compares the target in minutes with time in seconds, so a target
                    // of 2 counts as finished only when time is exactly 120. Count mode needs
                    // number to equal the target, and free mode always counts as finished.
                    0 -> sport.sportTarget!! * 60 == sport.time
                    1 -> sport.sportTarget == sport.number
                    else -> true
                }
                cup.visibleIf(isFinished)
                finishedTag.visibleIf(isFinished)
                notFinishedTag.visibleIf(isFinished.not())

                // Re-read on each emission. A missing key gives DEFAULT_CAPTURE_MODE (0), and 0
                // matches none of the upload branches below.
                SportDialogUtil.sportMode = this@SportFinishActivity.getSharedPreferences("capture", Context.MODE_PRIVATE)
                    .getInt("capture", DEFAULT_CAPTURE_MODE)

                //预览视频
                var path: String? = null
                // Mode 3 skips frame extraction, so path stays null and exInfo carries no
                // thumbnail.
                if (SportDialogUtil.sportMode != 3) {
                    val retr = MediaMetadataRetriever()
                    try {
                        // An unusable media path makes setDataSource throw
                        // IllegalArgumentException. That is caught below and leaves path null.
                        retr.setDataSource(sport.media)
                        // frameAtTime returns a representative frame, or null. A null frame gives
                        // a null Base64 result from bitmapToBase64.
                        val f = retr.frameAtTime
                        Glide.with(this@SportFinishActivity)
                            .load(f)
                            .transform(
                                CenterCrop(), LeftRoundedCornersTransformation(dpToPx(8f).toFloat())
                            )

                            .into(video)
                        //压缩图片
                        path = bitmapToBase64(f, 1.0)
                    } catch (e: IllegalArgumentException) {
                        path = null
                    } finally {
                        // Releasing in finally frees the retriever whether or not extraction
                        // worked.
                        retr.release()
                    }
                }

                var perfect = 0
                var normal = 0
                var barData: List<Double>? = null
                if (sport.actType.value.toInt() != 5) { //项目 5 不显示评分
                    mBinding.scoreRoot.visible()
                    val scoreList = sport.sportScores
                    // An empty or null score string leaves perfect and normal at 0 and barData
                    // null, and the score views keep their layout values.
                    if (!scoreList.isNullOrEmpty()) {
                        barData = sport.sportScores?.split(",")?.map { it.toDouble() }
                        if (!barData.isNullOrEmpty()) {
                            // A score of 0.8 or more counts as perfect. For "0.9,0.5,0.8" perfect
                            // is 2 and normal is 1.
                            perfect = barData.count { it >= 0.8 }
                        }
                        if (!barData.isNullOrEmpty()) {
                            normal = barData.count { it < 0.8 }
                        }
                        // The divisor is the number of scores. Splitting a non-empty string always
                        // yields at least one element, so it is never zero. Example: 2/3 rounded
                        // to two places HALF_UP is 0.67, and ×100 gives 67.
                        val percent = perfect.toBigDecimal().divide(
                            (perfect + normal).toBigDecimal(),
                            2,
                            RoundingMode.HALF_UP
                        ).multiply(BigDecimal(100)).toInt()
                        mBinding.perfect.text = perfect.toString()
                        mBinding.normal.text = normal.toString()

                        mBinding.percent.text =
                            "${percent}%"
                        barData?.let {
                            Log.i("barData", it.joinToString())
                            // Replaces the adapter's list, recomputes the item width for it, then
                            // redraws every bar.
                            barAdapter?.apply {
                                data = it
                                computeItemWidth()
                                notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    mBinding.scoreRoot.gone()
                }

                //提交运动数据
                val exInfo = Gson().toJson(
                    SportExInfo(
                        subTitle.text.toString(),
                        if (isFinished) 1 else 0,
                        path,
                        barData?.toMutableList()
                    )
                )
                // perfect and normal are submitted as 0 when no scores were parsed.
                viewModel.submitSportData(sport, perfect, normal, exInfo)
                //更新卡路里
                EventBus.getDefault().post(KcalEvent(sport.calorie))
                Log.i("SportEvent", "eventbus finish ${sport.calorie}")

                // Besides the calorie event, the Sport object itself is posted for any subscriber.
                EventBus.getDefault().post(sport)
                // TextUtils.isEmpty is true for null as well as "", so a record without media also
                // shows the no-media view.
                if (SportDialogUtil.sportMode == 3 || TextUtils.isEmpty(sport.media)) {
                    videoRoot.gone()
                    noMediaRoot.visible()
                } else {
                    noMediaRoot.gone()
                    when (SportDialogUtil.sportMode) {
                        1 -> {
                            videoRoot.visible()
                            // Mode 1 starts the upload as soon as the record is shown.
                            uploadMedia(sport)
                        }
                        2 -> {
                            videoUploaded.gone()
                            upload.visible()
                            // Mode 2 waits for a tap. The button hides itself first, so it cannot
                            // start a second upload.
                            upload.setOnClickListener {
                                upload.gone()
                                uploadMedia(sport)
                            }
                        }
                    }
                }

                //下载
                download.setOnClickListener {
                    // sport.media is read at tap time, so after an earlier save it already points
                    // at the saved copy.
                    val videoPath = sport.media
                    if (videoPath == null) {
                        toast("视频不存在")
                        return@setOnClickListener
                    }
                    //下载视频
                    val file = File(videoPath)
                    if (!file.exists()) {
                        toast("视频不存在")
                        return@setOnClickListener
                    }

                    val fileName = videoPath.substringAfterLast("/")
                    val sufExtension = MimeTypeMap.getFileExtensionFromUrl(videoPath)
                    val mimeType =
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(sufExtension)

                    // If a file with this name already sits where getDcimFile points, the video
                    // counts as saved and nothing is copied.
                    val videoFile = FileUtils.getDcimFile(fileName)

                    // Already saved
                    if (videoFile.exists()) {
                        toast("视频已保存到相册")
                        return@setOnClickListener
                    }

                    var resultPath: String? = null

                    // RELATIVE_PATH needs Android Q. Older versions write the file directly
                    // instead of going through MediaStore.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val values = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_DCIM
                            )
                        }

                        val uri = contentResolver.insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values
                        )

                        // If insert returns no Uri, resultPath stays null. The source file and the
                        // record are then left unchanged.
                        uri?.let { dstUri ->
                            val os = contentResolver.openOutputStream(dstUri)
                            val fi = FileInputStream(file)
                            val buffer = ByteArray(1024)
                            var read: Int

                            // Copies in 1 KB chunks until read returns -1 at end of stream.
                            while (fi.read(buffer).also { read = it } > 0) {
                                os?.write(buffer, 0, read)
                            }

                            fi.close()
                            os?.close()

                            // If no output stream was opened, the bytes were read but never
                            // written. resultPath is then null, so the source is kept.
                            resultPath = if (os == null) null else FileHelper.getFileNameFromUri(
                                SportInit.appContext,
                                dstUri
                            )
                        }


                    } else {
                        val fi = FileInputStream(file)
                        val dcimFile = FileUtils.getDcimFile(fileName)
                        val fs = FileOutputStream(dcimFile)
                        val buffer = ByteArray(1024)
                        var read: Int
                        while (fi.read(buffer).also { read = it } > 0) {
                            fs.write(buffer, 0, read)
                        }

                        fi.close()
                        fs.close()

                        // Before Q the saved copy is addressed by its absolute file path.
                        resultPath = dcimFile.absolutePath

                    }
                    Log.i("insertToAlbum", resultPath ?: "")

                    // The source file is deleted only after the copy produced a result path, so
                    // resultPath then becomes the only remaining reference to the video.
                    if (resultPath != null && file.exists()) {
                        file.delete()
                    }


                    // Persisting the new path lets later download taps and onDestroy see where the
                    // video now lives.
                    resultPath?.let {
                        toast("视频保存成功")
                        //更新本地路径
                        sport.media = it
                        viewModel.updateSport(sport)
                    }
                }
                //删除
                delete.setOnClickListener {
                    // When media is already null, only a toast is shown and no dialog opens.
                    if (sport.media != null) {
                        // The views switch to the no-media state before deletion is tried. The
                        // record is cleared and persisted only if the file existed and delete
                        // succeeded.
                        val confirmCallback: () -> Unit = {
                            this@apply.noMediaRoot.visible()
                            this@apply.videoRoot.gone()
                            //删除本地视频
                            val file = File(sport.media!!)
                            if (file.exists() && file.delete()) {
                                toast("删除成功")
                                sport.media = null
                                viewModel.updateSport(sport)
                            }
                            if (isCloudMode) {
                                // Remote removal is keyed by the record's packageId and runs only
                                // when isCloudMode is true.
                                viewModel.deleteSportVideo(sport.packageId) {
                                    Log.i("deleteSportVideo", "网络视频删除成功")
                                }
                            }
                        }
                        val dialog = BottomSheetDialog(
                            this@SportFinishActivity,
                            R.style.SportBottomDialogStyle
                        )
                        val dialogLayout =
                            SportDialogDeleteBinding.inflate(layoutInflater).apply {
                                // The confirm button gets the callback together with the dialog.
                                // The cancel button gets only the dialog.
                                deleteBtn.setOnClickListener(
                                    DeleteDialogConfirmListener(
                                        dialog,
                                        confirmCallback
                                    )
                                )
                                cancelBtn.setOnClickListener(
                                    DeleteDialogDismissListener(
                                        dialog
                                    )
                                )
                            }
                        // Besides the cancel button, back and an outside tap also close the dialog
                        // without deleting.
                        dialog.setCancelable(true)
                        dialog.setCanceledOnTouchOutside(true)

                        dialog.setContentView(dialogLayout.root)
                        dialog.show()
                    } else {
                        toast("视频已删除")
                    }
                }
                // Closing the activity leads to onDestroy, which may delete an unsaved local
                // video.
                confirm.setOnClickListener {
                    finish()
                }
            }
        }
    }

    override fun initListener() {
        // Only requests the record. The result arrives through sportEvent and is handled by the
        // observer registered in initData.
        viewModel.getSport()
    }

    override fun SportActivityFinishedBinding.initView() {
        videoStart.setOnClickListener(OpenVideoClickListener(this@SportFinishActivity))
        // Starts with an empty list. The observer fills it once a record with scores arrives.
        barAdapter = BarAdapter(this@SportFinishActivity, arrayListOf())
        chartRv.apply {
            // Horizontal layout, so the bars run left to right.
            layoutManager = LinearLayoutManager(this@SportFinishActivity, RecyclerView.HORIZONTAL, false)
            adapter = barAdapter
        }
    }

    /**
     * 上传结果回调
     */
    class OssUploadCallback(
        private val activity: SportFinishActivity,
        private val startTime: Long, private val sport: Sport,
    ) :
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        /**
         * Clears the loading state, then hands UI changes for this sport to UploadSuccessRunnable
         * on the UI thread. The cost is logged in seconds, so 2500 ms is logged as 2.5.
         */
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            activity.dismissLoading()
            toast("上传成功")
            activity.runOnUiThread(UploadSuccessRunnable(activity, sport))
            Log.d("PutObject", "UploadSuccess")
            Log.d("ETag", result.eTag)
            Log.d("RequestId", result.requestId)
            val endTime = System.currentTimeMillis()
            OSSLog.logDebug("upload cost: " + (endTime - startTime) / 1000f)
        }

        /**
         * Builds one message for UploadFailureRunnable. When both exceptions are present, the
         * service text overwrites the client text. When neither is present, the message is empty.
         */
        override fun onFailure(
            request: PutObjectRequest?,
            clientExcepion: ClientException?,
            serviceException: ServiceException?,
        ) {
            // 请求异常
            var text = ""
            if (clientExcepion != null) {
                // 本地异常如网络异常等
                clientExcepion.printStackTrace()
                text = "clientException:" + clientExcepion.message
            }
            if (serviceException != null) {
                // 服务异常
                Log.e("ErrorCode", serviceException.errorCode)
                Log.e("RequestId", serviceException.requestId)
                Log.e("HostId", serviceException.hostId)
                Log.e("RawMessage", serviceException.rawMessage)
                text =
                    "serviceException:" + serviceException.errorCode + "-" + serviceException.rawMessage
            }
            activity.runOnUiThread(UploadFailureRunnable(activity, sport, text))
        }

    }

    /**
     * OSS 上传回调参数
     */
    class OssCallbackParams(
        s: String,
    ) : HashMap<String, String?>() {
        /**
         * The ${...} markers are escaped so Kotlin does not interpolate them. They reach the map
         * as literal placeholders. clientid, userid and packageId (the constructor argument) are
         * appended as real values.
         */
        init {
            this["callbackUrl"] = "https://callback.example/api/oss/callback"

            this["callbackBody"] =
                "bucket=\${bucket}&object=\${object}&etag=\${etag}&size=\${size}&mimeType=\${mimeType}&imageInfo.height=\${imageInfo.height}&imageInfo.width=\${imageInfo.width}&imageInfo.format=\${imageInfo.format}&clientid=" + SportConstants.sportKey + "&userid=" +
                        UserRepository.userModel?.userInfo?.userId + "&packageId=$s"
        }
    }

    /**
     * 保存捕捉到的动作
     */
    fun saveCapturedSport(sport: Sport) {
        // Mode is re-read here rather than taken from the observer's earlier read.
        SportDialogUtil.sportMode = this@SportFinishActivity.getSharedPreferences("capture", Context.MODE_PRIVATE)
            .getInt("capture", DEFAULT_CAPTURE_MODE)
        // Only mode 2 marks the sport as pending upload, with captureType 1. Other modes leave the
        // record untouched.
        if (SportDialogUtil.sportMode == 2) {
            // 勾选了手动保存
            isCaptured = true
            // 更新运动表为 待上传
            sport.captureType = 1
            // 更新到数据库
            viewModel.updateSport(sport)
        }
    }

    /**
     * Set only by saveCapturedSport in mode 2. When true, onDestroy keeps the local video.
     */
    var isCaptured: Boolean = false
    override val viewModel by viewModels<SportFinishViewModel>()

    /**
     * Returns null for a null bitmap. Otherwise the image is scaled to a fixed 100×100 regardless
     * of aspect ratio, encoded as PNG and returned as single-line Base64 for the JSON payload.
     * With quality 1.0 the compress argument is 100, and PNG, being lossless, ignores it.
     */
    fun bitmapToBase64(bitmap: Bitmap?, quality: Double): String? {
        if (bitmap == null) {
            return null
        }
        // 縮小圖片像素
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        val baos = ByteArrayOutputStream()
        try {
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, (quality * 100).toInt(), baos)
            val bitmapBytes = baos.toByteArray()

            // 將 ByteArray 轉換為 Base64 字串
            return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
        } finally {
            // Cleanup errors are only printed, so they never replace the returned string.
            try {
                baos.close()
                scaledBitmap.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts false. The delete callback reads it to decide on remote deletion, and onDestroy skips
     * local cleanup when it is true.
     */
    var isCloudMode: Boolean = false

    /**
     * Shows the uploading indicator, waits for the view model to supply a token, then runs
     * StartUploadRunnable with that token, this activity and the sport on the UI thread.
     */
    fun uploadMedia(sport: Sport) {
        mBinding.uploading.visible()
        viewModel.uploadMedia { token ->
            runOnUiThread(StartUploadRunnable(token, this, sport))
        }
    }

    companion object {
        /**
         * Used when the "capture" preference is absent. It matches no mode branch, so neither
         * upload path runs.
         */
        const val DEFAULT_CAPTURE_MODE = 0
    }

    /**
     * Outside cloud mode, deletes the local video only if its path does not contain the DCIM
     * directory name, the file exists and it was not captured. The record is then cleared and
     * persisted, so a video saved through download survives.
     */
    override fun onDestroy() { //删除本地视频
        if (!isCloudMode) {
            viewModel.sportEvent.value?.let {
                if (it.media != null) {
                    if (!it.media!!.contains(Environment.DIRECTORY_DCIM)) {
                        val file = File(it.media!!)
                        if (file.exists()) {
                            if (!isCaptured) { //如果不是手动保存的 才删除
                                file.delete()
                                it.media = null
                                viewModel.updateSport(it)
                            }
                        }
                    }
                }
            }
        }
        // Cleanup runs before the base class tears down the activity, while viewModel is still
        // readable.
        super.onDestroy()
    }
}
