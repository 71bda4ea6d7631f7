/*
 * GLSurfaceView renderer base for camera preview: onSurfaceCreated makes the external OES texture
 * and two drawers, onSurfaceChanged derives a centre-crop MVP, and onDrawFrame latches the newest
 * camera image, hands it with frameData to listener.processFrame and draws the returned texture,
 * or the camera texture itself, to the screen. Subclasses open, start and resize the camera;
 * camera work is posted to a HandlerThread, while GL work runs on the view's GL thread, and every
 * drawn frame sets frameRequested true again. onPause releases GL objects on the GL thread before
 * the view pauses.
 */
package com.aliyun.ai.viapi.renderer.base;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.IRendererTimeListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.base.task.RenderRefreshTask;
import app.render.base.task.RenderStopLatchTask;
import app.render.base.task.RenderToggleTask;
import app.render.base.task.RenderUpdateTask;

/**
 * 相机预览渲染器：相机画面进OES纹理，每帧交给IRendererListener.processFrame处理，再把返回的纹理画到屏幕。
 * 相机操作在自己的线程（handler）上进行。
 */
public abstract class BaseRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView glSurfaceView;
    public final IRendererListener listener;
    public final boolean isFilter;
    public IRendererTimeListener timeListener;

    public int cameraWidth = 1280;
    public int cameraHeight = 720;
    public int viewWidth;
    public int viewHeight;
    /** 1 = front camera, 0 = back camera */
    public int cameraFacing = 1;
    /**
     * Replaced as a whole array, never written element by element, so a reader sees either the old
     * or the new matrix.
     */
    public volatile float[] transformMatrix = OpenGLUtil.IDENTITY_MATRIX.clone();
    /**
     * Filled in place by getTransformMatrix each frame; the clone keeps the shared identity
     * constant from being overwritten.
     */
    public final float[] texMatrix = OpenGLUtil.IDENTITY_MATRIX.clone();
    public int textureId;
    public SurfaceTexture surfaceTexture;
    public boolean previewRunning;
    public volatile boolean resolutionChanging;
    public volatile boolean switchingCamera;
    public volatile boolean renderPaused;
    public final Handler handler;
    public final Object cameraLock = new Object();
    public final AtomicBoolean cameraStarted = new AtomicBoolean(false);
    /** True while the renderer waits for the next camera frame; the camera copies it into frameData. */
    public final AtomicBoolean frameRequested = new AtomicBoolean(true);
    public byte[] frameData;

    public CameraTexFilter cameraDrawer;
    public Normal2DTexFilter textureDrawer;

    public boolean showPerformance;
    public boolean timeUpdateEnabled;
    public boolean timeStatisticsEnabled;
    public boolean frameCallbackEnabled;
    public boolean useOESTexture;
    public boolean isSupportNightMode;
    public boolean detectMode;
    public float fps;
    public int frameCount;
    public long fpsStartTime;

    public BaseRenderer(GLSurfaceView glSurfaceView, IRendererListener listener, boolean isFilter) {
        this.glSurfaceView = glSurfaceView;
        this.listener = listener;
        this.isFilter = isFilter;
        // Camera calls posted to handler run in order on this one thread; releaseActivity ends it.
        HandlerThread thread = new HandlerThread("CameraRenderer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public abstract void openCamera(int facing);

    public abstract void startPreview();

    public abstract void changeResolution2(int width, int height);

    public void closeCamera() {
        cameraStarted.set(false);
        listener.onCameraClosed();
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        textureId = OpenGLUtil.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        cameraDrawer = new CameraTexFilter();
        textureDrawer = new Normal2DTexFilter();
        frameRequested.set(true);
        listener.onRendererStart();
        // The first start opens the camera; after a pause it is reopened with the current facing.
        handler.post(cameraStarted.get() ? new RenderUpdateTask(this) : new RenderRefreshTask(this));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // Width and height are passed swapped, so the 1280x720 default is treated as a 720x1280
        // frame; in a 1080x1920 view that gives ratio 1 and the identity matrix.
        transformMatrix = OpenGLUtil.centerCropMatrix(viewWidth, viewHeight, cameraHeight, cameraWidth);
        listener.onViewSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Without a camera frame, or during a camera switch or resolution change, only the cleared
        // black frame is shown and frameRequested is left as it is.
        if (surfaceTexture == null || frameData == null || switchingCamera || resolutionChanging) {
            return;
        }
        IRendererTimeListener time = timeListener;
        if (time != null) {
            time.onPlayStart();
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        if (time != null) {
            time.onResume2();
        }
        // The listener may return the OES texture itself, a new 2D texture, or 0 or less; the
        // branch below picks the drawer from that.
        int tex = listener.processFrame(frameData, textureId, cameraWidth, cameraHeight, texMatrix, transformMatrix, surfaceTexture.getTimestamp());
        if (time != null) {
            time.onPlayEnd();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // The camera texture needs the OES drawer and the SurfaceTexture matrix; a processed 2D
        // texture is drawn with the identity texture matrix, so any texMatrix transform has to be
        // applied inside it already.
        if (tex <= 0 || tex == textureId) {
            cameraDrawer.drawFrame(textureId, texMatrix, transformMatrix, viewWidth, viewHeight);
        } else {
            textureDrawer.drawFrame(tex, OpenGLUtil.IDENTITY_MATRIX, transformMatrix, viewWidth, viewHeight);
        }
        fps = countFrame(System.currentTimeMillis());
        if (time != null) {
            time.onRenderEnd();
            time.onPause2();
            time.onTimeUpdate(fps);
        }
        // Ready for the next camera frame.
        frameRequested.set(true);
    }

    /**
     * Counts a drawn frame; once a second has passed since the window started, fps becomes the
     * frames of that window per second and a new window starts.
     */
    public float countFrame(long now) {
        if (fpsStartTime == 0) {
            fpsStartTime = now;
        }
        frameCount++;
        long elapsed = now - fpsStartTime;
        // 31 frames counted 1033 ms after the window opened give 31 * 1000 / 1033, about 30.0 fps;
        // under a second the previous fps is returned unchanged, and the very first call only
        // opens the window.
        if (elapsed >= 1000) {
            fps = frameCount * 1000f / elapsed;
            frameCount = 0;
            fpsStartTime = now;
        }
        return fps;
    }

    /**
     * Frees the GL objects (on the GL thread) and tells the listener the rendering stopped.
     */
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        previewRunning = false;
        if (textureId > 0) {
            OpenGLUtil.deleteTextures(new int[]{textureId});
            textureId = 0;
        }
        if (cameraDrawer != null) {
            cameraDrawer.release();
            textureDrawer.release();
            cameraDrawer = null;
            textureDrawer = null;
        }
        listener.onRendererStop();
    }

    public void onResume() {
        renderPaused = false;
        glSurfaceView.onResume();
    }

    /**
     * Releases on the GL thread (waiting up to 500 ms), pauses the view, then closes the camera.
     */
    public void onPause() {
        renderPaused = true;
        CountDownLatch latch = new CountDownLatch(1);
        // The latch lets this thread wait for the queued task to count it down; after 500 ms it
        // goes on regardless, so the release may still be pending.
        glSurfaceView.queueEvent(new RenderStopLatchTask(this, latch));
        try {
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The view is paused only after the queued event, so the GL thread can still run it while
        // the context exists.
        glSurfaceView.onPause();
        // Closing is posted to the camera thread, so it runs after any camera task queued earlier.
        handler.post(this::closeCamera);
        if (timeListener != null) {
            timeListener.onStop2();
        }
    }

    public void switchCamera() {
        handler.post(new RenderToggleTask(this));
        // Called right after posting, so the listener hears of the switch before the camera thread
        // has carried it out.
        listener.onCameraSwitched();
    }

    public void releaseActivity() {
        // quitSafely delivers the camera tasks already due, then ends the thread; later posts to
        // handler are dropped.
        handler.getLooper().quitSafely();
    }
}
