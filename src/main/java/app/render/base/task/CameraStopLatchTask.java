/*
 * Releases a Camera1Renderer, then counts down a latch so a thread awaiting it resumes only after
 * the release has returned.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;

import java.util.concurrent.CountDownLatch;

/**
 * 停止相机任务
 */

public final class CameraStopLatchTask implements Runnable {

    public final Camera1Renderer renderer;
    public final CountDownLatch latch;

    public CameraStopLatchTask(Camera1Renderer renderer, CountDownLatch latch) {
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
