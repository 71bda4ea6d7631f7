/*
 * Runs a camera preview through a native cartoon-style effect and shows either the processed frame
 * or the untouched camera frame. setupViews creates a Camera1Renderer with this fragment as frame
 * listener and time listener, then creates the CartoonRenderer that does the pixel work and
 * reports loading state back through onUiShow/onUiHide. onRendererStart builds the GL objects the
 * CartoonRenderer needs and queues its model initialisation on RxJava's single background thread.
 * For each frame, processFrame turns the camera texture upright, reads its pixels, runs the native
 * effect with or without face tracking, uploads the result and turns it back to screen
 * orientation. Timings copied out after each frame are shown by onTimeUpdate in a debug panel
 * whose visibility the debug icon toggles.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.render.cartoon.task.CartoonInitTask;
import app.util.RegexUtils;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.device.DeviceRotation;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.IRendererTimeListener;
import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.renderer.TextureSize;
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.cartoon.CartoonRenderer;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.schedulers.Schedulers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.aisport.R;

/**
 * 人脸卡通画渲染 Fragment
 */
public class FaceCartoonFragment extends BaseFragment implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, IRendererListener, SensorEventListener, IVIRendererUIStatus,
    IRendererTimeListener {
    /**
     * Debug panel views; onTimeUpdate fills them only while showTimeContainer is visible, posting
     * each update to its own view.
     */
    public TextView cpuText;
    public TextView memoryText;
    public TextView resolutionText;
    public TextView fpsText;
    public TextView inferTimeText;
    /**
     * Its visibility decides whether onTimeUpdate refreshes the panel or shuts the sampling helper
     * down.
     */
    public LinearLayout showTimeContainer;
    /**
     * Hidden by onUiShow and shown by onUiHide, which the CartoonRenderer calls through its
     * uiStatus field.
     */
    public LinearLayout loadingView;
    public TextView totalInferTimeText;
    public TextView lutTimeText;
    public TextView mergeTimeText;
    public TextView facialReasoningTimeText;
    /**
     * processFrame locks on this object and then on its lock field, always in that order.
     */
    public CartoonRenderer cartoonRenderer;
    /**
     * Set by the keypoint switch; processFrame copies it into a local once, so the native call and
     * the landmark drawing of one frame agree.
     */
    public boolean trackingEnabled;

    private AtomicBoolean requestTakePhoto = new AtomicBoolean(false);
    /**
     * processFrame treats 1 as the facing that gets a horizontal flip and the 270 - rotation
     * angle; setupViews overwrites this with the renderer's real facing.
     */
    public int cameraFacing = 1;
    /**
     * Written by onSensorChanged as 0, 90, 180 or 270.
     */
    public int deviceOrientation = 0;
    public int lastAngle;
    /**
     * Copies of the CartoonRenderer timings, refreshed after every frame and shown as whole
     * numbers by onTimeUpdate.
     */
    public long totalInferTime;
    public long inferTime;
    public long faceTrackTime = 0;
    public long mergeTime;
    public long lutTime;
    public String cpuUsage = "0.0";
    public String memoryUsage = "0";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_cartoon;
    }

    @Override
    public void setupViews(View view) {
        // Passing this as listener routes every camera frame into processFrame.
        renderer = new Camera1Renderer(getActivity(), glSurfaceView, this, true);
        renderer.timeUpdateEnabled = true;
        // Together with timeUpdateEnabled, this makes the renderer call onTimeUpdate.
        renderer.timeListener = this;
        cameraFacing = renderer.getCameraFacing();
        glSurfaceView.setViewRenderer(renderer);

        showTimeContainer = (LinearLayout) view.findViewById(R.id.show_time_container);
        cameraFacing = renderer.getCameraFacing();
        // The stock beauty switch is reused as the keypoint toggle; onCheckedChanged turns it into
        // trackingEnabled.
        beautySwitch.setText("关键点");
        beautySwitch.setVisibility(View.VISIBLE);
        beautySwitch.setOnCheckedChangeListener(this);
        loadingView = view.findViewById(R.id.loading);
        cartoonRenderer = new CartoonRenderer(getContext());
        cartoonRenderer.uiStatus = this;
        cpuText = view.findViewById(R.id.cpu_text);
        memoryText = view.findViewById(R.id.memory_text);
        resolutionText = view.findViewById(R.id.resolution_text);
        fpsText = view.findViewById(R.id.fps_text);
        totalInferTimeText = view.findViewById(R.id.total_infer_time_text);
        inferTimeText = view.findViewById(R.id.infer_time_text);
        lutTimeText = view.findViewById(R.id.lut_time_text);
        mergeTimeText = view.findViewById(R.id.merge_time_text);
        facialReasoningTimeText = view.findViewById(R.id.facial_reasoning_time_text);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning first keeps the layout's other constraints when the set is applied back.
        constraintSet.clone(contentLayout);
        // A bias of 0.1 on both axes places contentFrame 10% of the free space from the left and
        // from the top instead of centred.
        constraintSet.center(contentFrame.getId(), ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0, .1f);
        constraintSet.center(contentFrame.getId(), ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0, .1f);
        constraintSet.applyTo(contentLayout);

        icon_debug_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The renderer flag changes at once, but the panel only changes visibility 500 ms
                // later on the posted task.
                int position = (showTimeContainer.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
                renderer.timeUpdateEnabled = position == View.VISIBLE;
                ThreadExecutor.postDelayed(() -> {
                    showTimeContainer.setVisibility(position);
                }, 500L);
            }
        });
    }

    /**
     * Colours characters from startIndex up to startIndex + subText.length(), so startIndex 4 with
     * subText "12ms" colours indices 4 to 7; the range must lie inside originalText, or setSpan
     * throws.
     */
    public final SpannableString buildColoredText(int startIndex, String originalText, String subText, int colorResId) {
        SpannableString ss = new SpannableString(originalText);
        int color = ContextCompat.getColor(getActivity(), colorResId);
        ss.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + subText.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * These listener callbacks need no action for this screen.
     */
    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onViewSizeChanged(int width, int height) {

    }

    @Override
    public void onCameraOpened() {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onCameraSwitched() {

    }

    /**
     * Only records the state; the next frame in processFrame picks it up.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        trackingEnabled = isChecked;
    }

    /**
     * The GLES calls here need a current GL context, so this has to run on the renderer's GL
     * thread before frames are processed.
     */
    @Override
    public void onRendererStart() {
        CartoonRenderer surfaceRenderer = cartoonRenderer;
        surfaceRenderer.inputTextureSize = new TextureSize(0, 0);
        surfaceRenderer.outputTextureSize = new TextureSize(0, 0);
        // A pass-through program: the vertex shader copies the position and the xy texture
        // coordinate, and the fragment shader samples sTexture unchanged.
        surfaceRenderer.program = OpenGLUtil.createProgram("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (aTextureCoord).xy;\n}\n",
                "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
        surfaceRenderer.positionAttrib = GLES20.glGetAttribLocation(surfaceRenderer.program, "aPosition");
        OpenGLUtil.checkLocation(surfaceRenderer.positionAttrib, "aPosition");
        surfaceRenderer.texCoordAttrib = GLES20.glGetAttribLocation(surfaceRenderer.program, "aTextureCoord");
        OpenGLUtil.checkLocation(surfaceRenderer.texCoordAttrib, "aTextureCoord");
        surfaceRenderer.textureUniform = GLES20.glGetUniformLocation(surfaceRenderer.program, "sTexture");
        OpenGLUtil.checkLocation(surfaceRenderer.textureUniform, "sTexture");
        surfaceRenderer.cameraFilter = new CameraTexFilter();
        surfaceRenderer.normalFilter = new Normal2DTexFilter();
        // Generates a single framebuffer name into a one-element array.
        surfaceRenderer.framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, surfaceRenderer.framebuffers, 0);
        CartoonRenderer initRenderer = cartoonRenderer;
        // Fails with NullPointerException here rather than inside the background task.
        Objects.requireNonNull(initRenderer);
        // 在后台线程初始化模型
        CompletableEmpty.INSTANCE.subscribeOn(Schedulers.single()).subscribe(new CartoonInitTask(initRenderer));
    }

    @Override
    public void onRendererStop() {
        // Does nothing beyond failing fast if the CartoonRenderer was never created.
        Objects.requireNonNull(cartoonRenderer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle so the camera renderer can release and reacquire its
        // resources.
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cartoonRenderer != null) {
            // The null check covers destruction before setupViews has run.
            cartoonRenderer.destroy();
        }
    }

    /**
     * Returns the texture to display: the processed texture when its id is positive, otherwise the
     * incoming camera texture. frameWidth and frameHeight are stored first so onTimeUpdate can
     * show the raw camera size.
     */
    @Override
    public int processFrame(byte[] data, int texureId, int width, int height, float[] textureMatrix,
                            float[] vertexMatrix, long timestamp) {
        frameWidth = width;
        frameHeight = height;
        frameData = data;
        CartoonRenderer currentRenderer = cartoonRenderer;
        int facing = cameraFacing;
        int angle = DeviceRotation.CLOCKWISE_ROTATION_0.angle;
        if (lastAngle != angle) {
            lastAngle = angle;
        }
        boolean tracking = trackingEnabled;
        int orientedTexId;
        synchronized (currentRenderer) {
            // Before the renderer reports running, -1 makes the frame pass through unprocessed.
            if (!currentRenderer.running.get()) {
                orientedTexId = -1;
            } else {
                int rotation = R$style.getDeviceRotation().angle;
                synchronized (currentRenderer.lock) {
                    // 根据相机朝向和设备方向旋转输入纹理
                    int rotate;
                    // Example: with rotation 0, the facing-1 path rotates by -270 and flips
                    // horizontally; the other path rotates by 90.
                    if (facing == 1) {
                        Matrix.setIdentityM(currentRenderer.transformMatrix, 0);
                        rotate = 270 - rotation;
                        OpenGLUtil.rotate(currentRenderer.transformMatrix, -(rotate % 360));
                        OpenGLUtil.flip(currentRenderer.transformMatrix, true, false);
                    } else {
                        Matrix.setIdentityM(currentRenderer.transformMatrix, 0);
                        rotate = rotation + 90;
                        OpenGLUtil.rotate(currentRenderer.transformMatrix, rotate % 360);
                    }
                    int texWidth;
                    int texHeight;
                    // A quarter turn swaps the axes, so a 1280x720 camera frame becomes a 720x1280
                    // texture for angles 90 and 270.
                    if (rotate % 180 == 90) {
                        texWidth = height;
                        texHeight = width;
                    } else {
                        texWidth = width;
                        texHeight = height;
                    }
                    // Renders the camera texture through the transform into an upright texture,
                    // whose pixels are then read back as RGBA for the native code.
                    int cameraTexId = currentRenderer.cameraFilter.drawFrame(texureId, texWidth, texHeight,
                            OpenGLUtil.IDENTITY_MATRIX, currentRenderer.transformMatrix);
                    ByteBuffer inputBuffer = currentRenderer.readTexturePixels(cameraTexId, texWidth, texHeight);
                    // This buffer holds texWidth * texHeight * 4 bytes of RGBA (3,686,400 for
                    // 720x1280) and is replaced when a larger frame arrives.
                    if (currentRenderer.outputBuffer == null || currentRenderer.outputBuffer.capacity() < texWidth * texHeight * 4) {
                        currentRenderer.outputBuffer = RegexUtils.createBuffer(texWidth, texHeight, 4);
                    }
                    ((Buffer) currentRenderer.outputBuffer).clear();
                    // Emptied so landmarks from the previous frame are not drawn again.
                    currentRenderer.trackInfo.clear();
                    // 帧尺寸变大时重新初始化模型
                    TextureSize size = currentRenderer.bufferSize;
                    // Compares the unrotated camera size. Growth in either dimension (640x480
                    // stored, 1280x720 arriving) destroys the model, queues a new init and records
                    // the new size; smaller frames never trigger this.
                    if (size.width < width || size.height < height) {
                        currentRenderer.destroy();
                        CompletableEmpty.INSTANCE.subscribeOn(Schedulers.single()).subscribe(new CartoonInitTask(currentRenderer));
                        TextureSize newSize = currentRenderer.bufferSize;
                        newSize.width = width;
                        newSize.height = height;
                    }
                    // Wall-clock milliseconds around the native call only, logged on every frame.
                    long start = System.currentTimeMillis();
                    // The tracking variant also fills trackInfo with face data for the landmark
                    // overlay.
                    if (tracking) {
                        currentRenderer.faceCartoon.nativeProcessBufferRgbaWithTrack(inputBuffer, texWidth, texHeight, 0,
                                facing, currentRenderer.outputBuffer, currentRenderer.trackInfo);
                    } else {
                        currentRenderer.faceCartoon.nativeProcessBufferRgba(inputBuffer, texWidth, texHeight, 0,
                                facing, currentRenderer.outputBuffer);
                    }
                    currentRenderer.processTime = System.currentTimeMillis() - start;
                    Log.e("CartoonRenderer", "processBuffer: " + currentRenderer.processTime);
                    //时间
                    currentRenderer.totalInferTime = currentRenderer.faceCartoon.nativeGetTotalInferTime();
                    Log.e("CartoonRenderer", "processBuffer: mTotalInferTime总时间" + currentRenderer.totalInferTime);
                    currentRenderer.inferTime = currentRenderer.faceCartoon.nativeGetInferTime();
                    currentRenderer.lutTime = currentRenderer.faceCartoon.nativeGetLutTime();
                    currentRenderer.mergeTime = currentRenderer.faceCartoon.nativeGetMergeTime();
                    currentRenderer.faceTrackTime = currentRenderer.faceCartoon.nativeGetFaceTrackTime();
                    ByteBuffer outputBuffer = currentRenderer.outputBuffer;
                    // Saves a one-shot snapshot of the processed RGBA with the "cartoon_" prefix,
                    // then clears the request.
                    if (currentRenderer.takePicture.get()) {
                        currentRenderer.takePicture.set(false);
                        TakePictureUtil.savePicture("cartoon_", outputBuffer, texWidth, texHeight, null);
                    }
                    // Uploads the processed pixels into a texture at the rotated size, passing
                    // cameraTexId along.
                    int outputTexId = OpenGLUtil.loadTexture(currentRenderer.outputBuffer, texWidth, texHeight, cameraTexId);
                    if (tracking) {
                        // Landmarks are drawn onto the processed texture, so they share its
                        // orientation.
                        currentRenderer.drawFaceLandmarks(currentRenderer.trackInfo, outputTexId, texWidth, texHeight);
                    }
                    // 把结果旋转回屏幕方向
                    if (facing == 1) {
                        Matrix.setIdentityM(currentRenderer.transformMatrix, 0);
                        int restore = (270 - rotation) % 360;
                        OpenGLUtil.rotate(currentRenderer.transformMatrix, -restore);
                        OpenGLUtil.flip(currentRenderer.transformMatrix, true, false);
                    } else {
                        Matrix.setIdentityM(currentRenderer.transformMatrix, 0);
                        int restore = (rotation + 90) % 360;
                        OpenGLUtil.rotate(currentRenderer.transformMatrix, -restore);
                    }
                    orientedTexId = currentRenderer.normalFilter.drawFrame(outputTexId, texWidth, texHeight,
                            OpenGLUtil.IDENTITY_MATRIX, currentRenderer.transformMatrix);
                }
            }
        }
        // These reads happen outside both locks.
        totalInferTime = cartoonRenderer.totalInferTime;
        inferTime = cartoonRenderer.inferTime;
        lutTime = cartoonRenderer.lutTime;
        mergeTime = cartoonRenderer.mergeTime;
        faceTrackTime = cartoonRenderer.faceTrackTime;
        if (orientedTexId > 0) {
            // The flag tells handleResult whether the output is the very same texture as the
            // input.
            handleResult(orientedTexId, orientedTexId == texureId, vertexMatrix, width, height);
        }
        return orientedTexId > 0 ? orientedTexId : texureId;
    }

    @Override
    public void onUiShow() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onUiHide() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings under 3 m/s² on both x and y (near flat) keep the last orientation. Otherwise
        // the larger axis wins: x = -8, y = 2 gives 180, and x = 1, y = 9 gives 90.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    deviceOrientation = (x > 0) ? 0 : 180;
                } else {
                    deviceOrientation = (y > 0) ? 90 : 270;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onTimeUpdate(double v) {
        // Strings are formatted on the calling thread and applied through View.post on the UI
        // thread. getString needs the fragment to be attached.
        if (showTimeContainer.getVisibility() == View.VISIBLE) {
            ScheduledExecutorServiceHelper helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            helper.updateCpuUsage();
            cpuUsage = helper.cpuUsage;
            String cpuData = String.format(getString(R.string.cpu_data), cpuUsage);
            // The CPU line is skipped when the helper has no reading yet.
            if (!TextUtils.isEmpty(cpuUsage)) {
                cpuText.post(() -> {
                    cpuText.setText(cpuData);
                });
            }
            memoryUsage = DeviceInfoManager.getInstance().getMemoryUsage();
            String memoryData = String.format(getString(R.string.memory_data), memoryUsage);
            memoryText.post(() -> {
                memoryText.setText(memoryData);
            });
            // Uses the camera frame size stored by processFrame, not the rotated texture size.
            String resolution = String.format(getString(R.string.resolution), frameWidth, frameHeight);
            resolutionText.post(() -> {
                resolutionText.setText(resolution);
            });
            String fps = String.format(getString(R.string.fps), (int) v);
            fpsText.post(() -> {
                fpsText.setText(fps);
                // Stores the raw double fps on the view, while the text shows it truncated to an
                // int.
                fpsText.setTag(v);
            });
            //总时间
            String totalInferTimeData = String.format(getString(R.string.total_infertime), (int) totalInferTime);
            totalInferTimeText.post(() -> {
                totalInferTimeText.setText(totalInferTimeData);
            });
            //推理时间
            String inferTimeData = String.format(getString(R.string.infertime), (int) inferTime);
            inferTimeText.post(() -> {
                inferTimeText.setText(inferTimeData);
            });
            //lut时间
            String lutTimeData = String.format(getString(R.string.luttime), (int) lutTime);
            lutTimeText.post(() -> {
                lutTimeText.setText(lutTimeData);
            });
            //合并
            String mergeTimeData = String.format(getString(R.string.mergetime), (int) mergeTime);
            mergeTimeText.post(() -> {
                mergeTimeText.setText(mergeTimeData);
            });
            //人脸跟踪
            String faceTrackTimeData = String.format(getString(R.string.facialreasoningtime), (int) faceTrackTime);
            facialReasoningTimeText.post(() -> {
                facialReasoningTimeText.setText(faceTrackTimeData);
            });
        } else {
            ScheduledExecutorServiceHelper helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            // While the panel is hidden, the sampling helper is stopped.
            if (!helper.isShutdown()) {
                helper.shutdown();
            }
        }
    }
}
