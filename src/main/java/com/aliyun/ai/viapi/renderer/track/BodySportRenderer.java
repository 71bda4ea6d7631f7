/*
 * Counts sport repetitions on camera frames and draws the tracked body keypoints on the preview.
 * process turns each camera texture upright using the device rotation and the camera facing, then
 * reads it back as RGBA bytes. It passes those bytes to the native pose counter, which fills an
 * OVBodyTrackInfo and the caller's OVCountResult, then draws every tracked body's landmarks onto
 * the upright texture and renders it back toward the display orientation. init runs setup on an io
 * thread, start and stop create and free the GL objects, and release destroys the native handle.
 * The shared lock and the initialized flag keep process and release from overlapping.
 */
package com.aliyun.ai.viapi.renderer.track;

import android.content.Context;
import android.opengl.Matrix;

import com.aliyun.ai.viapi.OVSportPoseDetect;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVCountResult;

import java.nio.ByteBuffer;

import app.render.init.SportPoseInitAction;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * 运动计数Renderer：旋正画面、读回像素、OVSportPoseDetect计数、画关键点，再旋回显示方向
 */
public class BodySportRenderer extends BodyTrackRenderer {
    public final OVSportPoseDetect sportPoseDetect;
    /** The isVerticalDetect flag given to init. */
    public boolean isVertical;
    public long inferenceTime;
    public long renderTime;

    public BodySportRenderer(Context context) {
        super(context);
        sportPoseDetect = new OVSportPoseDetect();
    }

    /**
     * Runs SportPoseInitAction on an io thread; an exception is shown by BodyTrackRenderer.InitErrorConsumer.
     */
    public void init(String modelPath, String configPath, boolean vertical) {
        Completable.complete().subscribeOn(Schedulers.io()).subscribe(new SportPoseInitAction(this, modelPath, configPath, vertical), new BodyTrackRenderer.InitErrorConsumer(this));
    }

    public void start() {
        initGl();
    }

    public void stop() {
        releaseGl();
    }

    public void release() {
        synchronized (lock) {
            // Destroys the handle only while it is marked ready, so a repeated release, or one
            // before init has finished, does nothing.
            if (initialized.get()) {
                sportPoseDetect.nativePoseDestroyHandle();
                initialized.set(false);
            }
        }
    }

    /**
     * Counts on one camera frame (facing 1 = front camera) and returns the displayed texture with
     * the keypoints drawn, or -1 while the detector is not ready.
     */
    public int process(int texture, byte[] data, int width, int height, int facing, OVCountResult result) {
        // Checked first without the lock so that frames arriving before setup return at once
        // without waiting on the lock.
        if (!initialized.get()) {
            return -1;
        }
        long start = System.currentTimeMillis();
        int angle = R$style.getDeviceRotation().angle;
        synchronized (lock) {
            // Checked again under the lock because release may have destroyed the handle between
            // the first check and taking the lock.
            if (!initialized.get()) {
                return -1;
            }
            Matrix.setIdentityM(transformMatrix, 0);
            int degree;
            if (facing == 1) {
                // For example, with the front camera and angle 0, degree is 270, which is rotated
                // as -270 and mirrored; with the back camera and angle 90, degree is (90 + 90) %
                // 360 = 180.
                degree = (270 - angle) % 360;
                OpenGLUtil.rotate(transformMatrix, -degree);
                OpenGLUtil.flip(transformMatrix, true, false);
            } else {
                degree = (90 + angle) % 360;
                OpenGLUtil.rotate(transformMatrix, degree);
            }
            // A 90 or 270 degree turn swaps the sides. For example, a 1280x720 frame at degree 270
            // is tracked as 720x1280, while at degree 180 it stays 1280x720.
            int trackWidth = degree % 180 == 90 ? height : width;
            int trackHeight = degree % 180 == 90 ? width : height;
            int frameTexture = cameraFilter.drawFrame(texture, trackWidth, trackHeight, OpenGLUtil.IDENTITY_MATRIX, transformMatrix);
            ByteBuffer buffer = readTexturePixels(frameTexture, trackWidth, trackHeight);
            OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
            long inferStart = System.currentTimeMillis();
            // The row stride is trackWidth * 4 because RGBA uses four bytes for each pixel.
            sportPoseDetect.nativeStartPoseCount(buffer, OVImageFormat.OV_IMG_FMT_RGBA.formatType, OVDataType.OV_UINT8.intType,
                    trackWidth, trackHeight, trackWidth * 4, 0, trackInfo, result);
            inferenceTime = System.currentTimeMillis() - inferStart;
            frameCount++;
            // A frame with no object list, or null entries in it, is still counted and rendered,
            // just without landmarks.
            if (trackInfo.getObjects() != null) {
                for (OVBodyTrackInfo.TrackObject object : trackInfo.getObjects()) {
                    if (object != null) {
                        drawLandmarks(null, object, frameTexture, trackWidth, trackHeight);
                    }
                }
            }
            // Back to the display orientation: the front camera repeats its own inverse, the back
            // camera turns the other way.
            if (facing != 1) {
                Matrix.setIdentityM(transformMatrix, 0);
                OpenGLUtil.rotate(transformMatrix, -degree);
            }
            int output = normalFilter.drawFrame(frameTexture, trackWidth, trackHeight, OpenGLUtil.IDENTITY_MATRIX, transformMatrix);
            renderTime = System.currentTimeMillis() - start;
            return output;
        }
    }
}
