package com.aliyun.ai.viapi.ui.fragment;

import android.opengl.GLSurfaceView;

import com.aliyun.ai.viapi.renderer.base.BaseVideoGLRender;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards GL callbacks to a swappable renderer, recording surface size and config so a renderer
 * attached later can be initialized with them.
 */
public class VideoEnhanceProxyRender implements GLSurfaceView.Renderer {
    public BaseVideoGLRender renderer;
    public int surfaceWidth;
    public int surfaceHeight;
    public GL10 gl;
    public EGLConfig eglConfig;

    @Override
    public void onDrawFrame(GL10 gl) {
        // A null renderer simply skips the callback.
        if (renderer == null) return;
        renderer.onDrawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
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

}
