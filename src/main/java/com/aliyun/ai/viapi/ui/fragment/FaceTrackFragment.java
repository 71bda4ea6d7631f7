/*
 * Runs live face-landmark tracking on camera frames and draws the landmarks over the preview.
 * setupViews attaches a Camera1Renderer with this fragment as its listener, so the renderer calls
 * onRendererStart/Stop for GL setup and teardown and processFrame for each frame. onCreate creates
 * FaceTrackRenderer and starts its engine init on a single background thread. processFrame passes
 * the camera texture through unchanged until the renderer's initialized flag is set; after that it
 * rotates the frame upright, reads its RGBA pixels, runs tracking, draws landmarks and rotates
 * back. Engine calls hold trackRenderer.lock, which onDestroy also takes before destroying the
 * native tracker. processFrame also feeds timing, CPU and memory figures to the performance popup.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import app.render.init.FaceTrackInitAction;
import app.ui.action.FaceTrackStartTask;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.device.DeviceRotation;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.track.FaceTrackRenderer;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;
import com.aliyun.ai.viapi.result.OVPoint2f;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

import meta.uemapp.aisport.R;

/**
 * 人脸106个landmark的检测。
 */

public class FaceTrackFragment extends BaseFragment implements IRendererListener, SensorEventListener, View.OnClickListener {
    /**
     * Milliseconds the last startFaceTrack call took, copied from the renderer after each frame
     * for the overlay.
     */
    public long lastAlgorithmTime;
    /**
     * Overlay labels mapped to values; LinkedHashMap keeps insertion order, so entries display in
     * the order processFrame first puts them, and reused keys keep the map at five entries.
     */
    public LinkedHashMap overlayInfo = new LinkedHashMap<>();
    public String cpuInfo;

    /**
     * Device rotation guessed from the accelerometer: 0, 90, 180 or 270 degrees.
     */
    public int sensorRotation2 = 0;

    /**
     * Holds the GL program, filters, framebuffer, transform matrix and tracking state shared by
     * the GL callbacks, init and destroy.
     */
    public FaceTrackRenderer renderer4;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_track;
    }


    @Override
    public void onViewSizeChanged(int width, int height) {

    }

    @Override
    public void onRendererStart() {
        // GL calls here need a current GL context, so this must run on the renderer's GL thread.
        // It builds a pass-through textured-quad program, checks each attribute and uniform
        // location, creates both filters and generates a single framebuffer.
        FaceTrackRenderer trackRenderer = renderer4;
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
        trackRenderer.framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, trackRenderer.framebuffers, 0);
    }

    @Override
    public void onRendererStop() {
        FaceTrackRenderer trackRenderer = renderer4;
        int[] frameBuffers = trackRenderer.framebuffers;
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            // Nulling the array makes a repeated stop skip the delete.
            trackRenderer.framebuffers = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine is created here, but its init runs asynchronously on Schedulers.single();
        // init failures go to InitErrorConsumer. Frames arriving before init completes pass
        // through processFrame untouched.
        renderer4 = new FaceTrackRenderer(getContext());
        // initialize the face track engine off the main thread
        CompletableEmpty.INSTANCE
                .subscribeOn(Schedulers.single())
                .subscribe(new FaceTrackInitAction(renderer4), new FaceTrackRenderer.InitErrorConsumer(renderer4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FaceTrackRenderer trackRenderer = renderer4;
        if (trackRenderer != null) {
            // Taking the same lock that processFrame holds around tracking keeps the native
            // destroy from running during a frame; checking and clearing initialized makes the
            // destroy run at most once.
            synchronized (trackRenderer.lock) {
                if (trackRenderer.initialized.get()) {
                    trackRenderer.faceTrack.nativeFaceTrackDestroy();
                    trackRenderer.initialized.set(false);
                }
            }
        }
    }

    @Override
    public void setupViews(View contentView) {
        // The renderer gets this fragment as its listener, which routes frames to processFrame;
        // detectMode is enabled on it.
        renderer = new Camera1Renderer(getActivity(), glSurfaceView, this, true);
        renderer.detectMode = true;
        // renderMode holds the camera facing; processFrame treats value 1 as the mirrored branch.
        renderMode = renderer.getCameraFacing();
        glSurfaceView.setViewRenderer(renderer);

        // The performance popup is anchored below backIcon; processFrame updates the overlay only
        // while it is showing.
        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        performancePopup.showAsDropDown(backIcon);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Camera and GL rendering follow the fragment lifecycle through the renderer.
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int processFrame(byte[] imgData, int textureId, int width, int height, float[] mtx, float[] outMtx, long timeStamp) {
        // The latest frame data and its size are kept on the base fragment fields.
        this.frameWidth = width;
        this.frameHeight = height;
        this.frameData = imgData;

        FaceTrackRenderer trackRenderer = renderer4;
        int cameraFacing = renderMode;
        getDisplayRotation();
        int resultTexture;
        // Tracking is skipped when the engine is not yet initialized; -1 then makes the method
        // return the camera texture unchanged and skip handleResult.
        synchronized (trackRenderer) {
            if (!trackRenderer.initialized.get()) {
                resultTexture = -1;
            } else {
                int angle = R$style.getDeviceRotation().angle;
                synchronized (trackRenderer.lock) {
                    // rotate (and mirror for the front camera) the camera texture upright for detection
                    int rotation;
                    // Front camera (facing 1): rotate by -(270 - angle) and mirror horizontally.
                    // Back camera: rotate by angle + 90. With angle 0 the front camera gets -270
                    // and the back camera gets 90.
                    if (cameraFacing == 1) {
                        Matrix.setIdentityM(trackRenderer.transformMatrix, 0);
                        rotation = 270 - angle;
                        OpenGLUtil.rotate(trackRenderer.transformMatrix, -(rotation % 360));
                        OpenGLUtil.flip(trackRenderer.transformMatrix, true, false);
                    } else {
                        Matrix.setIdentityM(trackRenderer.transformMatrix, 0);
                        rotation = angle + 90;
                        OpenGLUtil.rotate(trackRenderer.transformMatrix, rotation % 360);
                    }
                    int texWidth;
                    int texHeight;
                    // A 90 or 270 degree turn swaps the sides: a 1280x720 frame becomes a 720x1280
                    // texture, and tracking and drawing use those swapped sizes.
                    if (rotation % 180 == 90) {
                        texHeight = width;
                        texWidth = height;
                    } else {
                        texWidth = width;
                        texHeight = height;
                    }
                    // Draws the camera texture through the upright transform into an offscreen
                    // texture, whose pixels are then read back into a CPU buffer for the tracker.
                    int rotatedTexture = trackRenderer.cameraFilter.drawFrame(textureId, texWidth, texHeight, OpenGLUtil.IDENTITY_MATRIX, trackRenderer.transformMatrix);
                    ByteBuffer buffer = trackRenderer.readTexturePixels(rotatedTexture, texWidth, texHeight);
                    // Clearing first keeps faces from the previous frame out of this frame's
                    // result.
                    trackRenderer.trackInfo.clear();
                    long startTime = System.currentTimeMillis();
                    // Input is 8-bit RGBA, so the row stride is width times 4 bytes, for example
                    // 720 * 4 = 2880.
                    trackRenderer.faceTrack.startFaceTrack(buffer, OVImageFormat.OV_IMG_FMT_RGBA.formatType,
                            OVDataType.OV_UINT8.intType, texWidth, texHeight, texWidth * 4, 0, 454L, trackRenderer.trackInfo);
                    // Wall-clock time of the tracking call alone; it feeds the AlgorithmTime
                    // overlay entry.
                    trackRenderer.algorithmTime = System.currentTimeMillis() - startTime;
                    if (trackRenderer.trackInfo.getFace_count() > 0) {
                        OVFaceTrackInfo.Face106[] faces = trackRenderer.trackInfo.getFace106s();
                        OVFaceTrackInfo.ExtraInfo[] extras = trackRenderer.trackInfo.getExtras();
                        OVFaceTrackInfo.EyeballInfo[] eyeballs = trackRenderer.trackInfo.getEyeball();
                        // The landmark, extra and eyeball arrays are read with the same face
                        // index, so they are taken to be parallel, one entry per detected face.
                        for (int index = 0; index < trackRenderer.trackInfo.getFace_count(); index++) {
                            OVFaceTrackInfo.Face106 face = faces[index];
                            float[] visibilityArray = face.getVisibility_array();
                            OVPoint2f[] pointsArray = face.getPoints_array();
                            Log.i("face_track",
                                    "visibility_array len = " + visibilityArray.length + " , points_array len = "
                                    + pointsArray.length);
                            for (int pointIndex = 0; pointIndex < visibilityArray.length; pointIndex++) {}
                            OVFaceTrackInfo.ExtraInfo extra = extras[index];
                            OVFaceTrackInfo.EyeballInfo eyeball = eyeballs[index];
                        }
                        // Landmarks are drawn onto the upright texture only when at least one face
                        // was found.
                        trackRenderer.drawFaceLandmarks(trackRenderer.trackInfo, rotatedTexture, texWidth, texHeight);
                    }
                    // rotate the result back for display
                    if (cameraFacing == 1) {
                        // Builds the display transform from the same angle: the back camera
                        // applies the negated forward rotation, and the front camera rotates by
                        // -((270 - angle) % 360) and mirrors again.
                        Matrix.setIdentityM(trackRenderer.transformMatrix, 0);
                        int restoreRotation = (270 - angle) % 360;
                        OpenGLUtil.rotate(trackRenderer.transformMatrix, -restoreRotation);
                        OpenGLUtil.flip(trackRenderer.transformMatrix, true, false);
                    } else {
                        Matrix.setIdentityM(trackRenderer.transformMatrix, 0);
                        int restoreRotation = (angle + 90) % 360;
                        OpenGLUtil.rotate(trackRenderer.transformMatrix, -restoreRotation);
                    }
                    // The final texture keeps the upright texture's width and height; this is the
                    // texture the method returns for display.
                    resultTexture = trackRenderer.normalFilter.drawFrame(rotatedTexture, texWidth, texHeight, OpenGLUtil.IDENTITY_MATRIX, trackRenderer.transformMatrix);
                }
            }
        }

        lastAlgorithmTime = renderer4.algorithmTime;
        // Stats are collected only while the fragment is attached and the popup is visible;
        // otherwise the shared CPU sampling helper is shut down once.
        if (isAdded() && performancePopup.isShowing()) {
            // update info
            ScheduledExecutorServiceHelper helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            helper.updateCpuUsage();
            cpuInfo = helper.cpuUsage;
            // Entries read like 1280X720, 30 for FPS, 23ms and the CPU text; width and height are
            // the camera frame size, not the rotated size.
            overlayInfo.put("Resolution:", String.format("%dX%d", width, height));
            overlayInfo.put("FPS: ", String.format("%d", (int) renderer.fps));
            overlayInfo.put("AlgorithmTime:", String.format("%dms", lastAlgorithmTime));
            overlayInfo.put("CPU:", String.format("%s", cpuInfo));
            overlayInfo.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());

            // FaceTrackStartTask gets this fragment and runs off the GL thread.
            ThreadExecutor.execute(new FaceTrackStartTask(this));
        } else {
            // stop threads
            ScheduledExecutorServiceHelper helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            if (!helper.isShutdown()) {
                helper.shutdown();
            }
        }

        // GL never uses 0 as a texture name, so only positive IDs count as a result; the boolean
        // tells handleResult whether the output is the input texture itself.
        if (resultTexture > 0) {
            handleResult(resultTexture, resultTexture == textureId, outMtx, width, height);
        }

        return resultTexture > 0 ? resultTexture : textureId;
    }

    /**
     * Always returns the CLOCKWISE_ROTATION_0 angle, whatever the device orientation.
     */
    public final int getDisplayRotation() {
        return DeviceRotation.CLOCKWISE_ROTATION_0.angle;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            // Rotation updates only when gravity along x or y exceeds 3 m/s², so a phone lying
            // flat keeps the last value; the dominant axis and its sign decide the angle, for
            // example x = -9.8, y = 0.5 gives 180.
            if (Math.abs(x) > 3.0F || Math.abs(y) > 3.0F) {
                if (Math.abs(x) > Math.abs(y)) {
                    sensorRotation2 = x > 0 ? 0 : 180;
                } else {
                    sensorRotation2 = y > 0 ? 90 : 270;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
