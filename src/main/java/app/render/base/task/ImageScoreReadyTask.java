/*
 * Marks a LocalImageForScoreGLRender as ready for scoring by setting its scoreReady flag to true
 * when the task runs.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.LocalImageForScoreGLRender;

/**
 * 评分参数准备完毕任务
 */
public final class ImageScoreReadyTask implements Runnable {
    public final LocalImageForScoreGLRender renderer;

    public ImageScoreReadyTask(LocalImageForScoreGLRender renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        renderer.scoreReady.set(true);
    }
}
