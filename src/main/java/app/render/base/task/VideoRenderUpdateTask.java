/*
 * Calls setupRender and then startRender on the LocalVideoGLRenderer, so rendering begins only
 * after setup has returned.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;

/**
 * 视频渲染更新任务
 */

public final class VideoRenderUpdateTask implements Runnable {

    public final LocalVideoGLRenderer renderer;

    public VideoRenderUpdateTask(LocalVideoGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        renderer.setupRender();
        renderer.startRender();
    }

}
