/*
 * Hosts a sport session screen and its optional screen recording. After the routed arguments are
 * checked, a loading bar advances on a timer. When it reaches 100, the screen either shows the
 * body fragment directly (captureType 3) or asks for screen-capture permission and binds
 * MediaProjectionService. onActivityResult then gives the service its metrics, its foreground
 * notification and its MediaProjection. After that it shows the fragment. The
 * MediaRecorderListener callbacks and onDestroy all work through the shared MediaProjectionHelper
 * singleton. onRecordComplete can only record once onActivityResult has set recorderEnabled and
 * the projection on the service.
 */
package meta.uemapp.aisport.aliyun.activity

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.media.MediaRecorder
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import androidx.activity.viewModels
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import app.media.NotificationEngineImpl
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.ai.viapi.databinding.SportActivitySportBodyBinding
import com.aliyun.ai.viapi.ui.homepage.model.BodySportTabItem
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.BuglyLog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random
import me.jessyan.autosize.AutoSizeCompat
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.SportInit
import meta.uemapp.aisport.aliyun.mediaprojection.MediaProjectionHelper
import meta.uemapp.aisport.aliyun.mediaprojection.MediaProjectionNotificationEngine
import meta.uemapp.aisport.aliyun.mediaprojection.MediaProjectionService
import meta.uemapp.aisport.aliyun.mediaprojection.MediaRecorderCallback
import meta.uemapp.aisport.aliyun.mediaprojection.NotificationHelper
import meta.uemapp.aisport.aliyun.mediaprojection.ProjectionConnection
import meta.uemapp.aisport.aliyun.mediaprojection.RecordStartRunnable
import meta.uemapp.aisport.aliyun.mediaprojection.RecorderErrorListener
import meta.uemapp.aisport.aliyun.mediaprojection.WatermarkTask
import meta.uemapp.aisport.aliyun.util.FileUtils
import meta.uemapp.aisport.aliyun.util.MediaRecorderListener
import meta.uemapp.aisport.aliyun.util.SportHelper
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.SportInfo
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.common.mvvm.vm.EmptyViewModel
import meta.uemapp.common.utils.setGone
import meta.uemapp.common.utils.toast

/**
 * Arguments arrive through the route, and the fields below are forwarded unchanged to the
 * "/sport/body" fragment by showBodyFragment.
 */
@Route(path = "/sport/main")
@AndroidEntryPoint
class SportBodyActivity : Hilt_SportBodyActivity<SportActivitySportBodyBinding, EmptyViewModel>(),
    MediaRecorderListener {
    override val viewModel: EmptyViewModel by viewModels()

    // ----------------------获取组件中的数据---------------------------
    @Autowired(name = "sport")
    // 根据名称获取跨进程或跨模块传递的数据
    @JvmField
    var sportModel: SportModel? = null

    /**
     * Passed on to the fragment with withObject rather than withSerializable, unlike sportModel
     * and item.
     */
    @Autowired
    @JvmField
    var sportInfo: SportInfo? = null

    @Autowired
    @JvmField
    var sportType = 0

    /**
     * The value 3 makes the loading callback skip capture permission and service binding, so the
     * fragment is shown without recording setup.
     */
    @Autowired
    @JvmField
    var captureType = 0

    /**
     * Must be non-null or initView finishes the activity; isVertical == false switches the screen
     * to landscape and delays the fragment by 600 ms in captureType 3.
     */
    @Autowired
    @JvmField
    var item: BodySportTabItem? = null
    /**
     * Holds the fragment last added by showBodyFragment.
     */
    var sportFragment: Fragment? = null

    @Autowired
    @JvmField
    var sportNumber = 0
    /**
     * Created only for the delayed landscape fragment post in captureType 3.
     */
    private var delayHandler: Handler? = null
    override fun initImmersionBar() {
        // Full-screen mode with the status and navigation bars hidden.
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    /**
     * Not calling super means the back key neither finishes the activity nor pops fragments.
     */
    override fun onBackPressed() {

    }

    override fun initData() {

    }

    override fun initListener() {

    }

     fun showBodyFragment(){
        // The cast throws if the route does not resolve to a Fragment. Each call adds another
        // fragment instance to fragment_host.
        sportFragment = ARouter.getInstance().build("/sport/body")
            .withSerializable("sport", sportModel)
            .withObject("sportInfo", sportInfo)
            .withInt("sportType", sportType)
            .withInt("sportNumber", sportNumber)
            .withSerializable("item", item)
            .navigation() as Fragment
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_host,
                sportFragment!!
            )
            .show(sportFragment!!).commit()
    }
    override fun SportActivitySportBodyBinding.initView() {
        // Both null checks return before the progress loop is posted, so no capture setup runs
        // without arguments.
        if (sportModel == null) {
            toast("运动信息为空，请检查参数")
            finish()
            return
        }
        if(item==null){
            toast("运动数据为空，请检查参数")
            finish()
            return
        }

        var sportName = sportTitle

        // Matches the routed actType against the cached sport list; if the list is null or has no
        // match, the title is set to an empty string.
        var sportKind = UserRepository.sports?.firstOrNull { it.id == sportModel!!.actType }

        var kindName = sportKind?.name ?: ""
         sportName.text=kindName
        // Main-looper handler, so every tick and the capture setup it triggers run on the UI
        // thread.
        val handler: Handler = Handler(Looper.getMainLooper())
        // Ticks 100 ms after each animation ends, adding 20 to 49 to the progress bar each time.
        // Once it reaches 100 the loading view is hidden and capture setup runs, once.
        handler.post(object : Runnable {
            override fun run() {
                val tick = this
                var progress = binding.progress.currentProgress
                // With steps of at least 20, the bar passes 100 within five ticks; for example
                // 0→35→61→90→112.
                progress += Random.nextInt(20, 50)
                val finalProgress = progress

                // the next tick waits for this animation, so no tick replaces its completion
                binding.progress.updateProgress(finalProgress, true, 100L) {
                    // This branch runs only once, because no further tick is posted after it.
                    if (finalProgress >= 100) {
                        loadingRoot.setGone()
                        if(item?.isVertical==false){
                            this@SportBodyActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }
                        var mediaProjectionHelper = MediaProjectionHelper.InstanceHolder.instance
                        //设置消息通知对象
                        mediaProjectionHelper.notificationEngine = NotificationEngineImpl.INSTANCE

                        // Capture types other than 3 go through screen-capture permission. If the
                        // helper already holds a projection manager, neither branch runs and no
                        // fragment is added here.
                        if(captureType==3){
                            if(item?.isVertical!=null&&item?.isVertical==false){
                                //等待600毫秒，等待加载角度已经灌输到Activity中
                                delayHandler=Handler(Looper.getMainLooper())
                                delayHandler!!.postDelayed({
                                    showBodyFragment()
                                }, 600L)
                            }else{
                                showBodyFragment()
                            }
                        }else if (mediaProjectionHelper.projectionManager == null) {
                            mediaProjectionHelper.projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
                            mediaProjectionHelper.projectionManager?.let {
                                // Request code 256 is what onActivityResult checks for before it
                                // configures the service.
                                this@SportBodyActivity.startActivityForResult(
                                    it.createScreenCaptureIntent(), 256)
                            }


                            //获取屏幕分辨率
                            mediaProjectionHelper.displayMetrics = DisplayMetrics()
                            var defaultDisplay=this@SportBodyActivity.windowManager.defaultDisplay
                            // Real metrics include system bar areas. onActivityResult copies this
                            // object onto the service, where onRecordComplete sizes the video from
                            // it.
                            defaultDisplay.getRealMetrics(mediaProjectionHelper.displayMetrics)
                            mediaProjectionHelper.serviceConnection = ProjectionConnection(mediaProjectionHelper)
                            //服务连接对象

                            this@SportBodyActivity.bindService(
                                Intent(this@SportBodyActivity, MediaProjectionService::class.java),
                                mediaProjectionHelper.serviceConnection!!,
                                BIND_AUTO_CREATE
                            )
                        }

                    } else {
                        // A further tick is scheduled only from inside the animation's completion,
                        // so ticks never overlap.
                        handler.postDelayed(tick, 100)
                    }
                }
            }
        })

    }

    /**
     * Resumes a prepared recorder. It does nothing if there is no service, if it is already
     * capturing, or if no recorder was prepared by onRecordComplete.
     */
    override fun onRecordStart() {
        val mediaProjectionService: MediaProjectionService? = MediaProjectionHelper.InstanceHolder.instance.service

        if (mediaProjectionService != null) {
            if (!mediaProjectionService.capturing && mediaProjectionService.mediaRecorder != null) {
                // capturing is set before the 300 ms delay, so repeated calls during the wait do
                // not post a second runnable.
                mediaProjectionService.capturing = true
                // Clears any pending runnable so only the newly posted start runs.
                mediaProjectionService.handler.removeCallbacksAndMessages(null)
                //延迟300毫秒后执行
                mediaProjectionService.handler.postDelayed(
                    RecordStartRunnable(mediaProjectionService),
                    300
                )
            }
        }
    }

    /**
     * Mirror of onRecordStart: only a capturing service with a recorder is paused. The recorder is
     * kept so onRecordStart can resume it.
     */
    override fun onRecordStop() {
        val mediaProjectionService: MediaProjectionService? = MediaProjectionHelper.InstanceHolder.instance.service
        if (mediaProjectionService != null) {
            if (mediaProjectionService.capturing && mediaProjectionService.mediaRecorder != null) {
                mediaProjectionService.capturing = false
                mediaProjectionService.mediaRecorder?.pause()
                // Removing pending callbacks cancels a RecordStartRunnable still waiting out its
                // 300 ms, so a stop right after a start stays stopped.
                mediaProjectionService.handler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Prepares and starts a fresh MediaRecorder writing to <packageId>.mp4. It reports through the
     * logging callback and returns early if there is no service, permission was never granted, or
     * a recording is already running.
     */
    override fun onRecordComplete(packageId:String){
        // 设置录制回调
        val mediaRecorderCallback: MediaRecorderCallback = object : MediaRecorderCallback() {
            override fun onMessage(msg: String) {
                Log.e("MediaRecorder onFail", "" + msg)
            }

            override fun onRecordingSaved(file: File) {
                Log.i("录制成功", "录制成功： " + file.absolutePath)
            }
        }

        val mediaProjectionHelper: MediaProjectionHelper = MediaProjectionHelper.InstanceHolder.instance
        val mediaProjectionService: MediaProjectionService? = mediaProjectionHelper.service
        if (mediaProjectionService == null) {
            mediaRecorderCallback.onMessage("mediaProjectionService:null")
            return
        }else{
            //设置回调
            mediaProjectionService.callback =mediaRecorderCallback
            // recorderEnabled is only set by onActivityResult after a RESULT_OK for request 256.
            if (!mediaProjectionService.recorderEnabled) {
                mediaRecorderCallback.onMessage("isMediaRecorderEnable:false")
            }else if(mediaProjectionService.capturing){
               mediaProjectionService.callback?.onMessage("isMediaRecording:true")
            }else{
                //获取分辨率
                val displayMetrics = mediaProjectionService.displayMetrics
                val displayWidth = displayMetrics.widthPixels
                val displayHeight = displayMetrics.heightPixels
                var displayDensity = displayMetrics.densityDpi

                //计算在当前屏幕下录制出的视屏尺寸
                val VIDEO_BASE_WIDTH = 720 //720p
                val VIDEO_BASE_HEIGHT = 1280 //720p

                //计算出适合当前手机分辨率的视频录制的大小。
                var videoWidth: Int
                var videoHeight: Int
                // A landscape display gets a 1280x720 base and a portrait one gets 720x1280.
                if (displayWidth > displayHeight) {
                    videoWidth = VIDEO_BASE_HEIGHT
                    videoHeight = VIDEO_BASE_WIDTH
                } else {
                    videoWidth = VIDEO_BASE_WIDTH
                    videoHeight = VIDEO_BASE_HEIGHT
                }
                // Width is recomputed from the fixed height to keep the display aspect ratio.
                // Portrait 1080x2400: 1280*1080/2400 = 576.00, giving 576x1280. Landscape
                // 2400x1080: 720*2400/1080 = 1600.00, giving 1600x720. toInt drops any decimals
                // left after HALF_UP rounding to two places.
                videoWidth = BigDecimal(videoHeight).multiply(BigDecimal(displayWidth)).divide(BigDecimal(displayHeight), 2, RoundingMode.HALF_UP).toInt()

                // 文件保存目录
                val outputDirectory = FileUtils.getExternalMoviesDir(mediaProjectionService)
                // Creates the movies directory if missing, so setOutputFile has a parent folder.
                outputDirectory.mkdirs()

                val file = File(outputDirectory, packageId + ".mp4")
                mediaProjectionService.outputFile = file

                // A new recorder replaces any earlier one on every successful pass.
                mediaProjectionService.mediaRecorder = MediaRecorder()

                val mediaRecorder: MediaRecorder? = mediaProjectionService.mediaRecorder
                // 设置录制视频源
                mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.SURFACE)
                // 设置文件输出格式
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                // 设置输出文件路径
                mediaRecorder.setOutputFile(file.absolutePath)
                //视频编码类型
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                // 设置视频尺寸
                mediaRecorder.setVideoSize(videoWidth, videoHeight)
                // 设置帧率
                mediaRecorder.setVideoFrameRate(25)
                // 设置码率
                mediaRecorder.setVideoEncodingBitRate(VIDEO_BASE_WIDTH * VIDEO_BASE_HEIGHT)

                // 设置错误监听
                mediaRecorder.setOnErrorListener(RecorderErrorListener(mediaProjectionService))
                // If prepare fails the failure is logged and the recorder is released without
                // being started. The service surface then decides whether the virtual display
                // and watermark are set up.
                try {
                    mediaRecorder.prepare()
                    // A SURFACE-source recorder only has a usable input surface after prepare
                    // succeeds.
                    mediaProjectionService.surface = mediaRecorder.surface
                } catch (e: Exception) {
                    e.printStackTrace()
                    BuglyLog.i("dev---mediaRecorder", "mediaRecorder初始化失败："+"品牌--" + Build.BOARD + ",型号" + Build.MODEL)
                    // Nulling the recorder makes later onRecordStart and onRecordStop calls do
                    // nothing.
                    mediaRecorder.release()
                    mediaProjectionService.mediaRecorder = null
                    return
                }
                val surface = mediaProjectionService.surface
                // When the surface is missing, only a log line is written. Execution still reaches
                // start() below.
                if (surface == null) {
                    Log.i("dev", "录屏服务启动失败")
                } else {
                    //添加视频流到屏幕上
                    mediaProjectionService.imageReader =
                        ImageReader.newInstance(videoWidth, videoHeight, PixelFormat.RGBA_8888, 2)
                    // 显示虚拟屏幕
                    val virtualDisplay = mediaProjectionService.virtualDisplay
                    // A display kept from an earlier recording is reused by pointing it at the new
                    // ImageReader surface instead of creating another.
                    if (virtualDisplay == null) {
                        mediaProjectionService.virtualDisplay = mediaProjectionService.mediaProjection
                            .createVirtualDisplay(
                                "MediaRecorder",
                                videoWidth, videoHeight,
                                displayDensity,
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR or DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                                mediaProjectionService.imageReader!!.surface, null, null
                            )
                    } else {
                        virtualDisplay.setSurface(mediaProjectionService.imageReader!!.surface);
                    }

                    // Cleared before the watermark task starts, so a stop flag from a previous
                    // recording does not carry over.
                    mediaProjectionService.stopRequested = false


                    //获取原图片信息
                    val watermarkOption = BitmapFactory.Options()
                    // The first decode reads only the bounds, to choose a sample size without
                    // loading pixels.
                    watermarkOption.inJustDecodeBounds = true
                    BitmapFactory.decodeResource(mediaProjectionService.resources, R.mipmap.sport_water, watermarkOption)
                    val imageHeight = watermarkOption.outHeight
                    val imageWidth = watermarkOption.outWidth

                    var inSimpleSize=1
                    if(imageWidth>50&&imageHeight>50){
                        // Doubles the sample size while half of each side, divided by it, stays at
                        // least 50. For a 400x300 image: 1→2→4, then 400/2/4=50 but 300/2/4=37
                        // stops it, so the bitmap decodes at about 100x75. Images with a side of
                        // 50 or less keep size 1.
                        while(imageWidth/2/inSimpleSize>=50&&imageHeight/2/inSimpleSize>=50){
                            inSimpleSize*=2
                        }
                    }
                    //设置缩放比例
                    watermarkOption.inSampleSize = inSimpleSize
                    //重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false
                    watermarkOption.inJustDecodeBounds = false
                    mediaProjectionService.watermark = BitmapFactory.decodeResource(mediaProjectionService.resources, R.mipmap.sport_water, watermarkOption)

                    // Stays 0 when no navigation bar height is reported.
                    var screenHeight=0 //底部导航条在录制视频中的高度
                    val systemNavigationHeight=ImmersionBar.getNavigationBarHeight(SportInit.appContext) //获取底部导航条的高度
                    if(systemNavigationHeight!=0){

                        // Scales the bar height from display pixels to video pixels. For example,
                        // 126 px on a 2400-high display with 1280-high video gives 126*1280/2400 =
                        // 67 with integer division.
                        screenHeight=systemNavigationHeight*videoHeight/displayHeight
                    }

                    // Runs off the UI thread on the shared executor, with the service, the sampled
                    // watermark and the scaled bar height.
                    SportHelper.executor.execute(WatermarkTask(mediaProjectionService,mediaProjectionService.watermark,screenHeight))
                }

                // 必须在mediaRecorder.prepare()之后调用，否则报错
                mediaRecorder.start()
                // Marks the recording as running, so another onRecordComplete is rejected and
                // onRecordStop can pause it.
                mediaProjectionService.capturing = true
            }
        }
    }
    /**
     * Reading this property has a side effect: it stops the service's recording and returns what
     * stopRecording returns, or an empty string when no service is bound.
     */
    override val outputPath: String
        get() {
            // 停止屏幕录制
            val mediaProjectionService: MediaProjectionService? = MediaProjectionHelper.InstanceHolder.instance.service
            return if (mediaProjectionService == null) {
                ""
            } else{
                mediaProjectionService.stopRecording()
            }
        }

    override fun getResources(): Resources {
        // Applies AutoSize's global density adjustment on every resource lookup, before the
        // resources are returned.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mediaProjectionHelper: MediaProjectionHelper = MediaProjectionHelper.InstanceHolder.instance
        val mediaProjectionService = mediaProjectionHelper.service
        // 确保是录屏操作的返回，而不是其它 Activity 的返回
        if (mediaProjectionService != null && requestCode == 256 && resultCode == RESULT_OK) {
            // Copies the metrics captured in initView so onRecordComplete can size the video.
            mediaProjectionService.displayMetrics = mediaProjectionHelper.displayMetrics
            mediaProjectionService.recorderEnabled = true
            // recorderEnabled is already true here, even though the service is stopped for a null
            // result.
            if (data == null) {
                mediaProjectionService.stopSelf()
            } else {
                //增加通知栏
                val notificationEngine: MediaProjectionNotificationEngine? = mediaProjectionService.notificationEngine
                if (notificationEngine != null) {
                    val context = SportInit.appContext
                    // Called for its side effect before NotificationHelper.appContext is read on
                    // the next line.
                    NotificationHelper.getInstance(context)
                    val notificationContext = NotificationHelper.appContext
                    val notificationCompatBuilder = NotificationCompat.Builder(notificationContext, "other")
                        .setContentTitle(notificationContext.getString(R.string.app_name))
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(notificationContext.resources, R.mipmap.ic_launcher))
                        .setOngoing(true)
                        .setTicker("启动录屏服务")
                        .setContentText("启动录屏服务")
                        .setPriority(NotificationCompat.PRIORITY_LOW)

                    val notification: Notification = notificationCompatBuilder.build()

                    // The service is moved to the foreground with notification id 256 before
                    // getMediaProjection is called below. This happens only when the service has a
                    // notification engine.
                    mediaProjectionService.startForeground(256, notification)

                }
                val mediaProjectionManager: MediaProjectionManager? =
                    mediaProjectionService.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
                mediaProjectionService.projectionManager = mediaProjectionManager
                if (mediaProjectionManager == null) {
                    mediaProjectionService.stopSelf()
                } else{
                    // The granted result code and intent are exchanged for the projection that
                    // onRecordComplete uses to create the virtual display.
                    mediaProjectionService.mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data)
                    if (mediaProjectionService.mediaProjection == null) {
                        mediaProjectionService.stopSelf()
                    }
                }

            }
        }
        //默认打开运动主页
       this@SportBodyActivity.showBodyFragment();
    }

    /**
     * Stops any recording and clears the shared helper state. A later instance of this screen then
     * sees a null projectionManager in initView and asks for permission again.
     */
    override fun onDestroy() {
        super.onDestroy()
        val mediaProjectionHelper: MediaProjectionHelper = MediaProjectionHelper.InstanceHolder.instance
        if (mediaProjectionHelper.service != null) {
            mediaProjectionHelper.service!!.stopRecording()
        }
        mediaProjectionHelper.service = null
        if (mediaProjectionHelper.serviceConnection != null) {
            MediaProjectionService.RESULT_NONE
            // Unbinding uses the same connection object that initView bound with, and it is
            // cleared afterwards so it is not unbound twice.
            unbindService( mediaProjectionHelper.serviceConnection!!)
            mediaProjectionHelper.serviceConnection = null
        }
        mediaProjectionHelper.displayMetrics = null
        mediaProjectionHelper.projectionManager = null
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

 companion object{
     const val ZERO_VALUE=0
 }

}
