/*
 * Builds a new renderer in portrait mode, stores it on the fragment and installs it in the
 * fragment's proxy render.
 */
package app.ui.action;

import android.opengl.GLSurfaceView;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceProxyRender;

public final class VideoEnhanceRenderSetupTask implements Runnable {
    public final VideoEnhanceFragment fragment;

    public VideoEnhanceRenderSetupTask(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        VideoEnhanceFragment fragment = this.fragment;

        // 创建GL渲染器
        fragment.isLandscape = false;
        fragment.renderer = fragment.createRenderer();

        // 设置渲染器
        VideoEnhanceProxyRender proxyRender = fragment.proxyRender;
        GLSurfaceView surface = fragment.glSurfaceView;
        proxyRender.renderer = fragment.renderer;
        // The proxy's renderer reference is set at once. ReplayCallbacksTask is queued on the GL
        // thread only when the surface exists and is skipped when it is null.
        if (surface != null) {
            surface.queueEvent(new VideoEnhanceProxyRender.ReplayCallbacksTask(proxyRender, fragment.renderer));
        }
    }
}
