/*
 * Forwards GLSurfaceView callbacks to whichever renderer is currently set. It keeps the last GL
 * handle, config and surface size so that a renderer set later can be brought up to date by
 * ReplayCallbacksTask.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.opengl.GLSurfaceView;

import com.aliyun.ai.viapi.renderer.base.BaseVideoGLRender;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoEnhanceProxyRender implements GLSurfaceView.Renderer {
    public BaseVideoGLRender renderer;
    public int surfaceWidth;
    public int surfaceHeight;
    public GL10 gl;
    public EGLConfig eglConfig;

    @Override
    public void onDrawFrame(GL10 gl) {
        if (renderer == null) return;
        renderer.onDrawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is stored before the null check, so it is still available for a replay when no
        // renderer is attached yet.
        surfaceWidth = width;
        surfaceHeight = height;
        if (renderer == null) return;
        renderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        this.gl = gl;
        this.eglConfig = eglConfig;
        if (renderer == null) return;
        renderer.onSurfaceCreated(gl, eglConfig);
    }

    /**
     * Replays surface-created and then surface-changed into a renderer using the proxy's saved
     * values. Create must come first, and it needs to run on the GL thread.
     */
    public static class ReplayCallbacksTask implements Runnable {
        public final VideoEnhanceProxyRender proxy;
        public final BaseVideoGLRender renderer;

        public ReplayCallbacksTask(VideoEnhanceProxyRender proxy, BaseVideoGLRender renderer) {
            this.proxy = proxy;
            this.renderer = renderer;
        }

        @Override
        public void run() {
            renderer.onSurfaceCreated(proxy.gl, proxy.eglConfig);
            renderer.onSurfaceChanged(proxy.gl, proxy.surfaceWidth, proxy.surfaceHeight);
        }
    }
}
