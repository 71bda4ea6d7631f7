/*
 * Draws whatever texture the listener's processFrame returns onto the screen, and drives its own
 * frame loop by posting requestRender on renderHandler 40 ms after each draw. Surface creation
 * builds the drawer, notifies the listener and posts an ImageScoreReadyTask when renderHandler
 * exists. Size changes are kept for the viewport. The loop runs only while renderHandler is
 * non-null, so clearing it stops further frames.
 */
package com.aliyun.ai.viapi.renderer.base;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.base.task.ImageScoreReadyTask;

/**
 * 本地关键点评分的渲染器：每40ms请求一帧，把listener.processFrame返回的纹理画到屏幕
 */
public class LocalImageForScoreGLRender implements GLSurfaceView.Renderer {
    /**
     * Delay from the end of one draw to the next render request; 40 ms gives this loop at most 25
     * requests per second.
     */
    public static final long FRAME_INTERVAL_MS = 40;

    public final GLSurfaceView glView;
    public final IRendererListener listener;
    public final boolean hasScore;
    /** The render-request thread; the fragment makes it on resume and quits it on pause. */
    public Handler renderHandler;
    public int textureId;
    public Normal2DTexFilter glDrawer;
    public final AtomicBoolean scoreReady = new AtomicBoolean(false);
    public int viewWidth;
    public int viewHeight;

    public LocalImageForScoreGLRender(GLSurfaceView glView, IRendererListener listener, boolean hasScore) {
        this.glView = glView;
        this.listener = listener;
        this.hasScore = hasScore;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glDrawer = new Normal2DTexFilter();
        listener.onRendererStart();
        // Reads the field once, so it cannot become null between the check and the post.
        Handler handler = renderHandler;
        if (handler != null) {
            handler.post(new ImageScoreReadyTask(this));
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        listener.onViewSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int tex = listener.processFrame(null, textureId, viewWidth, viewHeight, OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX, System.currentTimeMillis());
        // A result of 0 or below means there is nothing to show, and the screen stays cleared to
        // black.
        if (tex > 0) {
            // processFrame may have set its own viewport, so the full-view viewport is set again
            // before drawing.
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            glDrawer.drawFrame(tex, OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX, viewWidth, viewHeight);
        }
        Handler handler = renderHandler;
        if (handler != null) {
            // The next frame is requested only after this one is drawn; once renderHandler is
            // null, no more frames are requested.
            handler.postDelayed(glView::requestRender, FRAME_INTERVAL_MS);
        }
    }
}
