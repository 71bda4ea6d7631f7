package app.ui.action;

import android.opengl.GLSurfaceView;

import com.aliyun.ai.viapi.renderer.base.BaseVideoGLRender;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceProxyRender;

/**
 * Creates a new renderer and hands it to the proxy renderer on the GL thread.
 */
public final class VideoEnhanceRendererCreateTask implements Runnable {
    public final VideoEnhanceFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public VideoEnhanceRendererCreateTask(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Portrait is assumed for the new renderer; the flag is reset before createRenderer so the
        // renderer is built for the portrait layout.
        fragment.isLandscape = false;
        BaseVideoGLRender newRenderer = fragment.createRenderer();
        fragment.renderer = newRenderer;
        // The surface view is read once into a local, so the null check and the queued task use
        // the same instance.
        VideoEnhanceProxyRender proxy = fragment.proxyRender;
        GLSurfaceView glSurfaceView = fragment.glSurfaceView;
        // The proxy field is set at once, but the GL-side handover is queued so it runs on the GL
        // thread; with no surface view only the field changes.
        proxy.renderer = newRenderer;
        if (glSurfaceView != null) {
            // The task is given proxy and newRenderer themselves, so a later change of
            // fragment.renderer does not alter what it hands over.
            glSurfaceView.queueEvent(new VideoEnhanceProxyRender.ReplayCallbacksTask(proxy, newRenderer));
        }
    }
}
