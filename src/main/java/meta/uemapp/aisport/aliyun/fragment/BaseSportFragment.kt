/*
 * Base for camera sport screens: it wires shared controls, sensors and device monitoring around a
 * renderer that subclasses supply. onCreate registers an accelerometer listener and starts the
 * orientation listener. onViewCreated binds the controls and then calls initViews, and onDestroy
 * stops and unregisters what the earlier steps started. The capture buttons never take a picture
 * themselves; requestPicture only records pictureType and raises flags. Renderer callbacks and
 * processFrame are empty defaults, so a subclass must assign renderer before any camera switch or
 * resolution change.
 */
package meta.uemapp.aisport.aliyun.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.ai.viapi.`R$style` as style
import com.aliyun.ai.viapi.gles.util.OpenGLUtil
import com.aliyun.ai.viapi.renderer.IRendererListener
import com.aliyun.ai.viapi.renderer.base.BaseRenderer
import com.aliyun.ai.viapi.ui.widget.GLImageView
import com.aliyun.ai.viapi.util.DeviceInfoManager
import com.aliyun.ai.viapi.util.TakePictureUtil
import java.util.concurrent.atomic.AtomicBoolean
import meta.uemapp.aisport.R
import meta.uemapp.common.mvvm.v.BaseFrameFragment
import meta.uemapp.common.mvvm.vm.BaseViewModel

abstract class BaseSportFragment<VB : ViewBinding, VM : BaseViewModel> :
    BaseFrameFragment<VB, VM>(), IRendererListener,
    View.OnClickListener, AdapterView.OnItemSelectedListener, SensorEventListener {
    var renderer: BaseRenderer? = null
    var glImageView: GLImageView? = null
    var backButton: ImageView? = null
    var blendPictureButton: ImageView? = null
    var selectVbButton: ImageView? = null
    var detectResultCount: TextView? = null
    var takePictureUtil: TakePictureUtil? = null
    /**
     * Kind of capture set by requestPicture: 2 from take_seg_in_pic, 1 from take_seg_out_pic.
     */
    var pictureType = 0
    var frameWidth = 0
    var frameHeight = 0
    var frameBuffer: ByteArray? = null

    var resolutionSpinner: Spinner? = null
    var sensorManager: SensorManager? = null
    var debugButton: ImageView? = null
    val pictureRequested = AtomicBoolean(false)
    var segOutRequested = AtomicBoolean(false)
    var orientation : Int = 1
    /**
     * Spinner position of the active resolution. It starts at 1, the 1280x720 entry in
     * onItemSelected.
     */
    var selectedResolution = 1
    private val mBusy = AtomicBoolean(false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        val id = v.id
        // The back icon pops the activity's fragment back stack instead of finishing the activity.
        if (id == R.id.icon_back) {
            val manager = requireActivity().supportFragmentManager
            manager.popBackStack()
        } else if (id == R.id.take_blend_picture) {
        } else if (id == R.id.icon_show_debug) {
        } else if (id == R.id.icon_switch_camera) {
            // renderer is non-null only after a subclass sets it; a click before that throws.
            renderer!!.switchCamera()
        } else if (id == R.id.take_seg_in_pic) {
            requestPicture(2)
        } else if (id == R.id.take_seg_out_pic) {
            // This flag is set even when requestPicture then returns early because a capture is
            // already in progress.
            segOutRequested.set(true)
            requestPicture(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are filled before the base
        // creation steps.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        style.init(context)
        sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val mAccelerometer: Sensor? = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // The listener is registered here and removed only in onDestroy, so it stays active while
        // the fragment is paused.
        sensorManager!!.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL)
        style.startOrientationListener(activity)
        // This keeps the screen on for the whole hosting activity window, not just this fragment.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        takePictureUtil = TakePictureUtil()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DeviceInfoManager.getInstance() != null) {
            DeviceInfoManager.getInstance().stopMonitoring()
        }
        // style.orientationListener is disabled and then cleared, so a later creation starts from null.
        if (style.orientationListener != null) {
            style.orientationListener?.disable()
        }
        style.orientationListener = null
        // sensorManager was set in onCreate, which always precedes onDestroy, so the !! holds.
        sensorManager!!.unregisterListener(this)
    }

    abstract fun initViews(rootView: View)
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // A repeat of the current position is skipped. For example, position 1 at start makes no
        // call, and moving from 1 to 2 calls changeResolution2(1920, 1080).
        if (selectedResolution != position) {
            selectedResolution = position
            when (position) {
                0 -> renderer!!.changeResolution2(640, 480)
                1 -> renderer!!.changeResolution2(1280, 720)
                2 -> renderer!!.changeResolution2(1920, 1080)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            var newOrientation = 0
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                newOrientation = if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        Surface.ROTATION_90
                    } else {
                        Surface.ROTATION_270
                    }
                } else {
                    if (y > 0) {
                        Surface.ROTATION_0
                    } else {
                        Surface.ROTATION_180
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * The first argument is stored as orientation; the second is ignored.
     */
    override fun onResolutionChanged(newOrientation: Int, other: Int) {
        if (orientation != newOrientation) {
            orientation = newOrientation
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        glImageView = view.findViewById(R.id.gl_surface_base)
        glImageView?.setEGLContextClientVersion(OpenGLUtil.getSupportGLVersion(context))
        val beautyVbCheckBox: CheckBox =
            view.requireViewById(R.id.cb_beauty_switch)
        blendPictureButton = view.findViewById(R.id.take_blend_picture)
        selectVbButton = view.findViewById(R.id.icon_select_vb)
        val selectBeautyTextView: TextView = view.requireViewById(R.id.tv_select_filter)
        val backgroundRemoveButton: ImageView = view.requireViewById(R.id.iv_surface)
        detectResultCount = view.findViewById(R.id.tv_detect_result_count)
        val sportCamera: ImageView = view.requireViewById(R.id.iv_picture_save)
        val debugContainer: FrameLayout = view.requireViewById(R.id.fl_content)
        val debugTextView: LinearLayout = view.requireViewById(R.id.ll_toolbar)
        blendPictureButton!!.setOnClickListener(this)
        selectVbButton!!.setOnClickListener(this)
        debugButton = view.findViewById(R.id.icon_show_debug)
        debugButton!!.setOnClickListener(this)
        val layout: ConstraintLayout = view.requireViewById(R.id.cl_content)
        val switchCameraButton: View = view.requireViewById(R.id.icon_switch_camera)
        switchCameraButton.setOnClickListener(this)
        val takeSegInPic: View = view.requireViewById(R.id.take_seg_in_pic)
        takeSegInPic.setOnClickListener(this)
        val takeSegOutPic: View = view.requireViewById(R.id.take_seg_out_pic)
        takeSegOutPic.setOnClickListener(this)
        backButton = view.findViewById(R.id.icon_back)
        backButton!!.setOnClickListener(this)
        // Cleared on each view creation, so a request from a previous view does not carry over.
        segOutRequested.set(false)
        resolutionSpinner = view.findViewById(R.id.sp_select_camera_resolution)
        // Monitoring starts on every view creation but stops only in onDestroy.
        DeviceInfoManager.getInstance().startMonitoring(3 * 1000)
        // The stored selection is pushed to the spinner before this fragment becomes its listener.
        resolutionSpinner!!.setSelection(selectedResolution, true)
        resolutionSpinner!!.onItemSelectedListener = this
        // Called last, so subclasses find every base view field already assigned.
        initViews(view)
    }

    fun requestPicture(type: Int) {
        // Returns early without changing any state when isTakingPicture() reports true.
        if (takePictureUtil!!.isTakingPicture()) {
            return;
        }
        // pictureType is written before the atomic flag is set, so a thread that sees
        // pictureRequested true also sees the new type.
        pictureType = type
        pictureRequested.set(true)
        // This shared flag is reached through the TakePictureUtil type, not the takePictureUtil
        // instance.
        TakePictureUtil.takingPicture.set(true)
    }

    override fun onRendererStart() {}
    override fun onRendererStop() {}
    override fun onViewSizeChanged(viewWidth: Int, viewHeight: Int) {}
    override fun processFrame(
        yuv420sp: ByteArray, width: Int, height: Int, orientation: Int,
        mvpMatrix: FloatArray, texMatrix: FloatArray, timestamp: Long
    ): Int {
        // This default does no frame work and returns 0; subclasses override it to handle camera
        // frames.
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
