/*
 * Runs one camera-tracked exercise session. Each camera frame enters processFrame, which feeds it
 * to the body-sport detector and turns the count and error details into rep counts, an in-frame
 * flag and runnables posted to the main-thread handler. The session state in
 * viewModel.stateLiveData2 goes from NOT_STARTED or PREPARE to STARTED on the first
 * setSportRunning(true), to RESUMED on later ones, and to FINISHED in finishWithResult, which also
 * stops the one-second ticker. finishWithResult then works out calories from the SportInfo energy
 * rule and saves the session through the view model before closing the activity.
 */
package meta.uemapp.aisport.aliyun.fragment

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.sport.fragmentlisteners.CheckPointRunnable
import app.sport.fragmentlisteners.CountUpdateRunnable
import app.sport.fragmentlisteners.CounterRunnable
import app.sport.fragmentlisteners.DismissAlertClickListener
import app.sport.fragmentlisteners.FinishDialogRunnable
import app.sport.fragmentlisteners.GuideTimerRunnable
import app.sport.fragmentlisteners.RendererClickListener
import app.sport.fragmentlisteners.ResumeAnimRunnable
import app.sport.fragmentlisteners.ScoreFeedbackRunnable
import app.sport.fragmentlisteners.SportFragmentStopClickListener
import app.sport.fragmentlisteners.TagClickListener
import app.sport.fragmentlisteners.TimerTickRunnable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.ai.viapi.databinding.SportDialogDeviceBinding
import com.aliyun.ai.viapi.databinding.SportFragmentSportBinding
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer
import com.aliyun.ai.viapi.renderer.track.BodySportRenderer
import com.aliyun.ai.viapi.result.OVCountResult
import com.aliyun.ai.viapi.ui.homepage.model.BodySportTabItem
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Timer
import java.util.UUID
import kotlinx.coroutines.launch
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.activity.SportBodyActivity
import meta.uemapp.aisport.aliyun.dialog.FinishDialog
import meta.uemapp.aisport.aliyun.util.AudioUtil
import meta.uemapp.aisport.aliyun.util.MediaRecorderListener
import meta.uemapp.aisport.aliyun.util.SportStateEnum
import meta.uemapp.aisport.aliyun.view.NumberView
import meta.uemapp.aisport.aliyun.vm.SportBodyViewModel
import meta.uemapp.aisport.data.database.ActType
import meta.uemapp.aisport.data.model.SportInfo
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.common.utils.RateLimiter

/**
 * The exercise session shown by /sport/main: camera preview through the body-sport renderer,
 * guide, timer and count, voice prompts, per-rep scores, stop and the finish dialog.
 */
@Route(path = "/sport/body")
@AndroidEntryPoint
class SportFragment : Hilt_SportFragment<SportFragmentSportBinding, SportBodyViewModel>() {
    override val viewModel: SportBodyViewModel by viewModels()

    @JvmField var sport: SportModel? = null
    @JvmField var sportInfo: SportInfo? = null
    /**
     * sportType 0 takes the time energy rule, 1 the count rule and ends the session at sportNumber
     * reps; any other value takes the free rule.
     */
    @JvmField var sportType = 0
    @JvmField var sportNumber = 0
    @JvmField var bodySportTabItem: BodySportTabItem? = null

    var bodySportRenderer: BodySportRenderer? = null
    /**
     * One result object reused for every frame: cleared before each detector call, which fills it.
     */
    private val countResult = OVCountResult()
    var lastResult: OVCountResult? = null
    /**
     * Whether the previous detected frame had the body in view; starting true lets the first frame
     * without it schedule the check.
     */
    var hasPoint = true
    var lastPointTime = 0L
    val pointRecords = ArrayList<Long>()
    /**
     * Highest detector totalNum seen while running; a frame counts only when totalNum goes above
     * it.
     */
    var currentNumber = 0
    /**
     * Rises by one per counted frame, not per rep: totalNum jumping from 4 to 6 raises
     * currentNumber by 2 and this by 1.
     */
    var validCount = 0
    var count = 0
    /**
     * Stays 3 except for the plank (sportInfo id 5), where processFrame sets it to 1 or 3 on every
     * frame.
     */
    var timerMode = 3
    var startTimeMillis = 0L
    var elapsedSeconds = 0
    var numberView: NumberView? = null
    var numberLayout: View? = null
    var timeView: TextView? = null
    var scoreView: View? = null
    var tagView: View? = null
    var guideView: View? = null
    var alertDialog: Dialog? = null
    var finishDialog: FinishDialog? = null
    var timer: Timer? = null
    var lastScoreTime = 0L
    /**
     * Saved as one comma-joined string, e.g. [80.0, 92.5] becomes "80.0,92.5".
     */
    val scores = ArrayList<Double>()
    var scoreState = 0
    val callGuard = RateLimiter()
    val tipRateLimiter = RateLimiter(3000L)
    /**
     * Replaced by a dash-less random UUID (32 hex characters) on the first start; it keys the
     * saved session and is handed to the recorder.
     */
    var packageId = ""
    var beginTime = 0L
    /**
     * Bound to the main looper, so runnables posted from processFrame run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Runs the timer tick, then the counter, and re-posts itself one second later; only the
     * handler removals in setSportRunning, finishWithResult and onDestroy break the chain.
     */
    private val ticker: Runnable = object : Runnable {
        override fun run() {
            TimerTickRunnable(this@SportFragment).run()
            CounterRunnable(this@SportFragment).run()
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Any host other than SportBodyActivity gives 3; with 3 no recording path is saved and
     * StartAnimListener skips the recorder.
     */
    val captureType: Int get() = (activity as? SportBodyActivity)?.captureType ?: 3

    /**
     * Reads the same keys SportBodyActivity receives; without arguments every field keeps its
     * default, and missing ints read as 0.
     */
    private fun readArguments() {
        val args = arguments ?: return
        sport = args.getSerializable("sport") as SportModel?
        sportInfo = ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
            ?.parseObject(args.getString("sportInfo"), SportInfo::class.java)
        sportType = args.getInt("sportType")
        sportNumber = args.getInt("sportNumber")
        bodySportTabItem = args.getSerializable("item") as BodySportTabItem?
    }

    /**
     * Without bodySportTabItem or the GL view no detector or camera renderer is made, and
     * processFrame returns width for every frame.
     */
    override fun initViews(rootView: View) {
        val item = bodySportTabItem ?: return
        val glView = glImageView ?: return
        bodySportRenderer = BodySportRenderer(requireContext()).apply {
            init(item.bodySportModelsPath, item.bodySportDatsPath, item.isVertical)
        }
        renderer = Camera1Renderer(requireActivity(), glView, this, item.isVertical).also {
            it.frameCallbackEnabled = true
            glView.setViewRenderer(it)
        }
    }

    override fun SportFragmentSportBinding.initView() {
        readArguments()
        numberView = contentRoot.sportNumber
        numberLayout = contentRoot.sportNumberRoot
        timeView = contentRoot.sportTimer
        scoreView = contentRoot.tvTips
        // the hint to turn the phone, for the sports detected in landscape; its close button hides it
        tagView = orientationRoot.close
        guideView = orientationRoot.root
        timeView?.text = "00:00"
        // The turn-the-phone hint shows only when the item is known to be landscape; a null item
        // hides it.
        orientationRoot.root.visibility = if (bodySportTabItem?.isVertical == false) View.VISIBLE else View.GONE
        orientationRoot.close.setOnClickListener(TagClickListener(this@SportFragment))
        contentRoot.sportStop.setOnClickListener(SportFragmentStopClickListener(this@SportFragment))
        switchTest.setOnClickListener(RendererClickListener(this@SportFragment))
        guide.guideFinish.setOnClickListener { handler.post(GuideTimerRunnable(this@SportFragment)) }
    }

    override fun initData() {
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tipsFlow.collect { tip ->
                binding?.contentRoot?.tvTips?.text = tip
                binding?.contentRoot?.tvTips?.visibility = View.VISIBLE
                context?.let { AudioUtil.playSoundResource(it, tip) }
            }
        }
        // the body has been out of the frame for a while: ask for the phone to be placed again
        viewModel.pointLost.observe(viewLifecycleOwner) {
            // Only one placement dialog at a time: a signal arriving while it shows is dropped.
            if (alertDialog?.isShowing == true) return@observe
            val dialogBinding = SportDialogDeviceBinding.inflate(layoutInflater)
            dialogBinding.start.setOnClickListener(DismissAlertClickListener(this))
            alertDialog = Dialog(requireActivity(), R.style.CommonDialogStyle).apply {
                setContentView(dialogBinding.root)
                show()
            }
        }
    }

    override fun initListener() {}

    /** Starts (first time) or resumes the session: state, timers and the screen recording. */
    fun setSportRunning(running: Boolean) {
        val state = viewModel.stateLiveData2.value
        if (!running) {
            viewModel.postState(isPause = true)
            (activity as? MediaRecorderListener)?.onRecordStop()
            return
        }
        // First start, including from PREPARE after the guide or an unset state: new session id
        // and begin time.
        if (state == SportStateEnum.NOT_STARTED || state == SportStateEnum.PREPARE || state == null) {
            packageId = UUID.randomUUID().toString().replace("-", "")
            beginTime = System.currentTimeMillis()
            viewModel.stateLiveData2.value = SportStateEnum.STARTED
            // Removing first keeps a single ticker chain even if this branch runs twice.
            handler.removeCallbacks(ticker)
            handler.postDelayed(ticker, 1000)
        } else {
            // Any other state resumes: recording restarts while packageId and beginTime stay.
            viewModel.stateLiveData2.value = SportStateEnum.RESUMED
            (activity as? MediaRecorderListener)?.onRecordStart()
        }
    }

    /** Pauses and asks whether to go on or end. */
    fun stopSport() {
        setSportRunning(false)
        handler.post(FinishDialogRunnable(this, true))
    }

    fun endSport(showDialog: Boolean) {
        // processFrame calls this with false when the rep target is reached.
        handler.post(FinishDialogRunnable(this, showDialog))
    }

    /** Ends the session: saves it and opens the result page, or the not-started page when nothing was done. */
    fun finishWithResult(error: Boolean) {
        // Stopping the ticker and setting FINISHED first means neither the timer nor processFrame
        // counts on during the save.
        handler.removeCallbacks(ticker)
        viewModel.stateLiveData2.value = SportStateEnum.FINISHED
        val context = requireContext()
        AudioUtil.playSoundResource(context, "结束")
        val activity = requireActivity()
        // true means nothing was done: the not-started page opens and nothing is saved.
        if (error) {
            ARouter.getInstance().build("/sport/notstarted").navigation(activity)
            activity.finish()
            return
        }
        // A recording path only when captureType is not 3 and the activity records; otherwise an
        // empty string.
        val mediaPath = if (captureType != 3) (activity as? MediaRecorderListener)?.outputPath ?: "" else ""
        // The plank (id 5) saves count; every other sport saves currentNumber.
        val number = if (sportInfo?.id == 5) count else currentNumber
        val rule = sportInfo?.rule
        val energy = when (sportType) {
            0 -> rule?.time?.energy
            1 -> rule?.count?.energy
            else -> rule?.freeEnergy
        }
        // cal per calBase: "minute" counts minutes of exercise, otherwise calBase repetitions
        val kcal = if (energy == null) 0.0 else if (energy.calBase == "minute") {
            // E.g. cal 5 with 90 elapsed seconds gives 5 × 90 / 60 = 7.5.
            energy.cal * elapsedSeconds / 60.0
        } else {
            // E.g. cal 2, calBase "10" and 25 reps give 2 × 25 / 10 = 5.0; a calBase that is not a
            // number divides by 1.
            energy.cal * number / (energy.calBase.toDoubleOrNull() ?: 1.0)
        }
        // A value matching no ActType is saved as VALUE_1.
        val actType = sport?.actType ?: sportInfo?.id ?: 1
        // kcal is rounded half-up to two decimals; the callback gets the saved id, or null, and
        // the activity closes either way.
        viewModel.saveSportData(
            packageId,
            ActType.values().firstOrNull { it.value == actType.toString() } ?: ActType.VALUE_1,
            sportInfo?.name ?: "",
            number,
            elapsedSeconds,
            beginTime,
            BigDecimal(kcal).setScale(2, RoundingMode.HALF_UP).toDouble(),
            mediaPath,
            sportType,
            sportNumber,
            scores.joinToString(","),
            captureType
        ) { id ->
            if (id != null) {
                ARouter.getInstance().build("/sport/finished").withString("packageId", id).navigation(activity)
            }
            activity.finish()
        }
    }

    override fun onRendererStart() {
        bodySportRenderer?.start()
    }

    override fun onRendererStop() {
        bodySportRenderer?.stop()
    }

    override fun processFrame(
        yuv420sp: ByteArray, width: Int, height: Int, orientation: Int,
        mvpMatrix: FloatArray, texMatrix: FloatArray, timestamp: Long
    ): Int {
        val detector = bodySportRenderer ?: return width
        // detection starts once the guide is done (SportDetectTimerTask)
        if (viewModel.stateLiveData2.value == SportStateEnum.NOT_STARTED) return width
        countResult.clear()
        val out = detector.process(width, yuv420sp, height, orientation, renderer?.cameraFacing ?: 1, countResult)
        // Other states still run the detector but change no count.
        val running = viewModel.stateLiveData2.value == SportStateEnum.STARTED ||
            viewModel.stateLiveData2.value == SportStateEnum.RESUMED
        val details = if (out > 0) countResult.errorDetails else null
        // the plank's seconds count only while the detector sees the position held
        if (sportInfo?.id == 5) {
            // E.g. details [0, 4, 0] give mode 1, while [0, 4, 2] or fewer than three details give
            // 3.
            timerMode = if (details != null && details.size > 2 && details[0] == 0 && details[2] == 0) 1 else 3
        }
        if (out > 0) {
            // Missing or empty details count as in frame; only a first detail of 1 means out.
            val point = details == null || details.isEmpty() || details[0] != 1
            if (running && hasPoint && !point) {
                // the body left the frame: checked again a second later
                lastPointTime = System.currentTimeMillis()
                handler.postDelayed(CheckPointRunnable(this), 1000)
            } else if (running && !hasPoint && point && lastPointTime == 0L) {
                // back after the lost prompt: the "请继续运动" cue
                handler.post(ResumeAnimRunnable(this))
            }
            // Stored on every detected frame, running or not, so each transition is judged against
            // the previous frame.
            hasPoint = point
            if (running && countResult.totalNum > currentNumber) {
                currentNumber = countResult.totalNum
                validCount++
                lastResult = countResult
                lastScoreTime = System.currentTimeMillis()
                pointRecords.add(lastScoreTime)
                handler.post(CountUpdateRunnable(this))
                handler.post(ScoreFeedbackRunnable(this))
                // E.g. sportNumber 20 ends the session on the frame that reaches 20 reps.
                if (sportType == 1 && currentNumber >= sportNumber) {
                    endSport(false)
                }
            }
        }
        return if (out <= 0) width else out
    }

    override fun onPause() {
        super.onPause()
        renderer?.onPause()
    }

    override fun onResume() {
        super.onResume()
        renderer?.onResume()
    }

    override fun onDestroy() {
        // Everything still posted, the ticker included, is dropped before the detector is
        // released.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        bodySportRenderer?.release()
        super.onDestroy()
    }
}
