/*
 * Releases a BaseRenderer, then counts down a latch so a thread awaiting it resumes after the
 * release.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.BaseRenderer;

import java.util.concurrent.CountDownLatch;

/**
 * 停止渲染线程任务
 */

public final class RenderStopLatchTask implements Runnable {

    public final BaseRenderer renderer;
    public final CountDownLatch latch;

    public RenderStopLatchTask(BaseRenderer renderer, CountDownLatch latch) {
        this.renderer = renderer;
        this.latch = latch;
    }

    @Override
    public final void run() {
        renderer.release();
        // Skipped if release() throws, which leaves the latch count unchanged.
        latch.countDown();
    }

}
