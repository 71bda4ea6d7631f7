/*
 * Runs camera-based body tracking and feeds a performance overlay. onCreate builds a
 * BodyTrackRenderer for the detect mode passed as an argument, and setupViews attaches a
 * Camera1Renderer that calls back into this fragment. The GL callbacks then run in order:
 * onRendererStart compiles a pass-through shader and allocates a framebuffer, processFrame runs
 * detection on each camera texture, and onRendererStop frees the framebuffer. processFrame,
 * onDestroy and the renderer's initialization share bodyTrackRenderer.lock and its initialized
 * flag, so native teardown cannot overlap a detection call. onTimeUpdate refreshes the debug
 * figures while the performance popup is showing.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.opengl.GLES20;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.action.BodyTrackResultRunnable;

import com.aliyun.ai.viapi.device.DeviceRotation;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.IRendererTimeListener;
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.track.BodyTrackRenderer;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.LinkedHashMap;
import java.util.Objects;

import meta.uemapp.aisport.R;

public class BodyTrackFragment extends BaseFragment implements IRendererListener,View.OnClickListener,
        IRendererTimeListener {

    /**
     * Created in onCreate, so any GL callback that reaches it assumes onCreate has already run.
     */
    public BodyTrackRenderer bodyTrackRenderer;
    public int detectMode = DetectMode.STANDING.id;

    /**
     * Insertion-ordered, so the overlay always lists Resolution, FPS, CPU and Memory in that
     * order; put replaces the earlier value for each label.
     */
    public LinkedHashMap debugInfo = new LinkedHashMap();
    public String cpuInfo;



    /**
     * The mode string must parse as an integer, or Integer.valueOf throws NumberFormatException;
     * for example "1" is stored as 1, which is DetectMode.LAY.
     */
    public static Fragment newInstance(String detectMode) {
        Fragment fragment = new BodyTrackFragment();
        Bundle args = new Bundle();
        args.putInt("detect_mode", Integer.valueOf(detectMode));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_body_track;
    }


    @Override
    public void onRendererStart() {
        BodyTrackRenderer trackRenderer = bodyTrackRenderer;
        // Fails fast with a NullPointerException if the GL thread starts before onCreate has built
        // the renderer.
        Objects.requireNonNull(trackRenderer);
        // A minimal program that copies the sampled texture to the output unchanged; its attribute
        // and uniform locations are checked right after lookup.
        trackRenderer.program = OpenGLUtil.createProgram("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (aTextureCoord).xy;\n}\n",
                "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
        trackRenderer.positionAttrib = GLES20.glGetAttribLocation(trackRenderer.program, "aPosition");
        OpenGLUtil.checkLocation(trackRenderer.positionAttrib, "aPosition");
        trackRenderer.texCoordAttrib = GLES20.glGetAttribLocation(trackRenderer.program, "aTextureCoord");
        OpenGLUtil.checkLocation(trackRenderer.texCoordAttrib, "aTextureCoord");
        trackRenderer.textureUniform = GLES20.glGetUniformLocation(trackRenderer.program, "sTexture");
        OpenGLUtil.checkLocation(trackRenderer.textureUniform, "sTexture");
        trackRenderer.cameraFilter = new CameraTexFilter();
        trackRenderer.normalFilter = new Normal2DTexFilter();
        // Exactly one framebuffer name is generated; onRendererStop deletes the same single entry.
        trackRenderer.trackFramebuffers = new int[1];
        GLES20.glGenFramebuffers(1, trackRenderer.trackFramebuffers, 0);
    }

    @Override
    public void onRendererStop() {
        int[] frameBuffers = bodyTrackRenderer.trackFramebuffers;
        // Clearing the array after deletion makes a second stop call do nothing.
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            bodyTrackRenderer.trackFramebuffers = null;
        }
    }

    @Override
    public void onViewSizeChanged(int width, int height) {

    }

    @Override
    public int processFrame(byte[] frameBuffer, int textureId, int width, int height, float[] frameMatrix, float[] transformMatrix, long timestamp) {
        frameWidth = width;
        frameHeight = height;
        frameData = frameBuffer;

        int mode = renderMode;
        // Derives the device rotation from orientation and sensor state; the returned angle is not
        // stored here.
        getRotationAngle();
        int result;
        // Locks on the renderer's lock so processing cannot overlap initialization or teardown that
        // also synchronize on it.
        synchronized (bodyTrackRenderer.lock) {
            // -1 while the tracker is not initialized
            if (!bodyTrackRenderer.initialized.get()) {
                result = -1;
            } else {
                result = bodyTrackRenderer.detectBody(textureId, width, height, mode);
            }
        }

        // The second argument tells handleResult whether the output is the input texture
        // unchanged, which includes the case where detection returned that same id.
        handleResult(result, result == textureId, transformMatrix, width, height);

        // Non-positive results, such as -1 from an uninitialized tracker, fall back to the
        // original camera texture.
        return result > 0 ? result : textureId;
    }

    /**
     * Maps the current orientation and sensor rotation to a DeviceRotation angle, defaulting to
     * CLOCKWISE_ROTATION_0 for any orientation other than 90 or 270 or when no angle exists for
     * the index. At 270 the sensor rotation maps by index; for example, 180 gives index 2.
     */
    public final int getRotationAngle() {
        int rotateAngle = DeviceRotation.CLOCKWISE_ROTATION_0.angle;
        if (orientationDegrees == 270) {
            Integer ret = DeviceRotation.angleForIndex(sensorRotation / 90);
            if (ret != null) {
                rotateAngle = ret;
            }
        } else if (orientationDegrees == 90) {
            // At orientation 90, sensor rotations of 90 and 270 are swapped: 90 yields the 270
            // angle and 270 yields the 90 angle.
            if (sensorRotation == 90) {
                rotateAngle = DeviceRotation.CLOCKWISE_ROTATION_270.angle;
            } else if (sensorRotation == 270) {
                rotateAngle = DeviceRotation.CLOCKWISE_ROTATION_90.angle;
            } else {
                Integer ret = DeviceRotation.angleForIndex(sensorRotation / 90);
                if (ret != null) {
                    rotateAngle = ret;
                }
            }
        }
        return rotateAngle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, which is STANDING.
            detectMode = getArguments().getInt("detect_mode");
        }

        bodyTrackRenderer = new BodyTrackRenderer(getContext());
        // Prepares the tracker for the chosen mode; processFrame checks initialized before each
        // detection call.
        bodyTrackRenderer.initOnCreate(detectMode);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bodyTrackRenderer != null) {
            synchronized (bodyTrackRenderer.lock) {
                // Checking initialized under the lock ensures the native tracker is destroyed at
                // most once and never in the middle of a detectBody call.
                if (bodyTrackRenderer.initialized.get()) {
                    bodyTrackRenderer.bodyTrack.nativeBodyTrackDestroy();
                    bodyTrackRenderer.initialized.set(false);
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
         renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void setupViews(View view) {
        // The fragment is both the frame listener and the time listener, so frames reach
        // processFrame and timing updates reach onTimeUpdate.
        renderer = new Camera1Renderer(getActivity(), glSurfaceView, this, true);
        renderer.showPerformance = true;
        renderer.timeListener = this;


        // Camera facing doubles as the render mode passed to detectBody on every frame.
        renderMode = renderer.getCameraFacing();
        glSurfaceView.setViewRenderer(renderer);

        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        performancePopup.showAsDropDown(backIcon);
        // Performance display stays on only if the popup actually managed to show.
        renderer.showPerformance = performancePopup.isShowing();

    }

    /**
     * Ids match the integer stored under "detect_mode" and passed to initOnCreate.
     */
    public  enum DetectMode {

        STANDING(0),
        LAY(1);

        public int id;

        DetectMode(int id) {
            this.id = id;
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayEnd() {
    }


    @Override
    public void onTimeUpdate(double timestamp) {


        // Requires the fragment to be attached, so the popup and activity are still usable.
        if (isAdded() && performancePopup.isShowing()) {
            ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.updateCpuUsage();
            cpuInfo = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.cpuUsage;

            debugInfo.put("Resolution:", String.format("%dX%d", frameWidth, frameHeight));
            // The reported value is truncated to an int; for example, 29.7 is shown as "29".
            debugInfo.put("FPS: ", String.format("%d", (int) timestamp));
            debugInfo.put("CPU:", String.format("%s", cpuInfo));
            debugInfo.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());

            // Overlay updates are handed to a background executor rather than done inside the
            // renderer callback.
            ThreadExecutor.execute(new BodyTrackResultRunnable(this));
        } else {
            ScheduledExecutorServiceHelper helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            // Hiding the popup or detaching stops CPU sampling; the isShutdown check avoids
            // repeated shutdown calls on later updates.
            if (!helper.isShutdown())
                helper.shutdown();
        }
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onStop2() {

    }
}
