package com.aliyun.ai.viapi.ui.fragment;

import com.aliyun.ai.viapi.renderer.base.BaseVideoGLRender;

/**
 * Brings a newly attached renderer up to date by replaying the creation and size callbacks with
 * the proxy's recorded values; it must run on the GL thread.
 */
public class VideoEnhanceProxyRender$1 implements Runnable {
    public final VideoEnhanceProxyRender proxy;
    public final BaseVideoGLRender renderer;

    public VideoEnhanceProxyRender$1(VideoEnhanceProxyRender proxy, BaseVideoGLRender renderer) {
        this.proxy = proxy;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.onSurfaceCreated(proxy.gl, proxy.eglConfig);
        renderer.onSurfaceChanged(proxy.gl, proxy.surfaceWidth, proxy.surfaceHeight);
    }
}
