/*
 * Rotates an input texture upright, runs beautyEngine on it into an owned RGBA texture, and
 * rotates the result back to display orientation. init must run first on the GL thread: it creates
 * the filters, checks the licence, then creates the native handle and sets initialized; process
 * returns -1 until that succeeds. outputTexture is reallocated only when the upright size changes.
 * Work in process runs under lock because it shares transformMatrix and the output texture.
 */
package com.aliyun.ai.viapi.renderer.beauty;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.aliyun.ai.viapi.OVFaceBeauty;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.render.beauty.task.BeautyFailToastTask;
import com.aliyun.ai.viapi.util.ThreadExecutor;

/**
 * 美颜Renderer：把相机（OES）或2D纹理旋正，交给OVFaceBeauty处理，再旋回显示方向。须在GL线程使用。
 */
public class FaceBeautyRenderer {
    public final Context context;
    public final OVFaceBeauty beautyEngine;
    /** True once the licence check and nativeFaceBeautyCreate succeeded. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Object lock = new Object();
    public final float[] transformMatrix = new float[16];
    public CameraTexFilter cameraFilter;
    public Normal2DTexFilter normalFilter;
    /** The framebuffer of the beauty output texture. */
    public int[] frameBuffers;
    public int outputTexture = -1;
    public int outputWidth;
    public int outputHeight;
    public long processTimeMs;

    public FaceBeautyRenderer(Context context) {
        this.context = context;
        this.beautyEngine = new OVFaceBeauty();
    }

    /**
     * Checks the licence and creates the native handle, on the GL thread; a failure is toasted
     * and leaves the renderer uninitialised. Returns the native status.
     */
    public int init() {
        cameraFilter = new CameraTexFilter();
        normalFilter = new Normal2DTexFilter();
        // -1 makes the next process call allocate a fresh output texture.
        outputTexture = -1;
        int status = beautyEngine.nativeCheckLicense(R$style.getLicensePath());
        if (status == 0) {
            status = beautyEngine.nativeFaceBeautyCreate(R$style.getAppFilesDir() + File.separator + "resource");
        }
        initialized.set(status == 0);
        if (status != 0) {
            // The failure toast runs through ThreadExecutor rather than on the GL thread.
            ThreadExecutor.execute(new BeautyFailToastTask(this));
        }
        return status;
    }

    /**
     * Applies the beauty to the texture (a camera OES texture unless is2D) and returns the result
     * in the display orientation, or -1 when not initialised or the native call fails.
     */
    public int process(int texture, int width, int height, int facing, boolean is2D) {
        if (!initialized.get()) {
            return -1;
        }
        long start = System.currentTimeMillis();
        int angle = R$style.getDeviceRotation().angle;
        synchronized (lock) {
            Matrix.setIdentityM(transformMatrix, 0);
            int degree;
            // Worked angles: with angle 0, facing 1 gives degree 270 (rotate -270, then flip
            // horizontally) and other facings give 90; with angle 90, both give 180.
            if (facing == 1) {
                degree = (270 - angle) % 360;
                OpenGLUtil.rotate(transformMatrix, -degree);
                OpenGLUtil.flip(transformMatrix, true, false);
            } else {
                degree = (90 + angle) % 360;
                OpenGLUtil.rotate(transformMatrix, degree);
            }
            // At 90 or 270 degrees the upright image swaps sides; for example, 1280x720 becomes w
            // 720, h 1280.
            int w = degree % 180 == 90 ? height : width;
            int h = degree % 180 == 90 ? width : height;
            Normal2DTexFilter input = is2D ? normalFilter : cameraFilter;
            int upright = input.drawFrame(texture, w, h, OpenGLUtil.IDENTITY_MATRIX, transformMatrix);
            if (outputTexture <= 0 || outputWidth != w || outputHeight != h) {
                if (outputTexture > 0) {
                    OpenGLUtil.deleteTextures(new int[]{outputTexture});
                }
                outputTexture = OpenGLUtil.createTexture(GLES20.GL_TEXTURE_2D);
                // Allocates w by h RGBA storage with no pixel data, for the engine to write into.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                outputWidth = w;
                outputHeight = h;
            }
            int status = beautyEngine.nativeFaceBeautyProcessTexture(upright, w, h, outputTexture);
            // The time covers the rotation and the native call, and it is recorded even when the
            // call fails.
            processTimeMs = System.currentTimeMillis() - start;
            if (status != 0) {
                return -1;
            }
            // For facing 1 the same rotate-and-flip matrix is applied again; for other facings, a
            // rotation by -degree undoes the first turn.
            if (facing != 1) {
                Matrix.setIdentityM(transformMatrix, 0);
                OpenGLUtil.rotate(transformMatrix, -degree);
            }
            return normalFilter.drawFrame(outputTexture, w, h, OpenGLUtil.IDENTITY_MATRIX, transformMatrix);
        }
    }
}
