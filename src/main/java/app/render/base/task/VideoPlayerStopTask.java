/*
 * Releases the renderer's SimplePlayer. The player field must already be set, as
 * VideoPlayerCreateTask does, or the call throws NullPointerException.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;

/**
 * video播放器停止任务
 */

public final class VideoPlayerStopTask implements Runnable {

    public final LocalVideoGLRenderer renderer;

    public VideoPlayerStopTask(LocalVideoGLRenderer render) {
        this.renderer = render;
    }

    @Override
    public final void run() {
        // 释放播放器资源
        renderer.player.release();
    }

}
