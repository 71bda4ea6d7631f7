package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;

/**
 * video渲染线程停止任务
 */

public final class VideoLooperQuitTask implements Runnable {

    public final LocalVideoGLRenderer renderer;

    public VideoLooperQuitTask(LocalVideoGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // quit the render looper once the pending messages are handled
        renderer.renderHandler.getLooper().quitSafely();
        renderer.renderHandler = null;
    }

}
