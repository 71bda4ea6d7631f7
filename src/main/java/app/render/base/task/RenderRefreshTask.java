/*
 * Opens the renderer's camera with its stored cameraFacing and starts the preview. Only after both
 * calls return does it set cameraStarted to true.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.BaseRenderer;

/**
 * 渲染操作任务
 */

public final class RenderRefreshTask implements Runnable {

    public final BaseRenderer renderer;

    public RenderRefreshTask(BaseRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        renderer.openCamera(renderer.cameraFacing);
        renderer.startPreview();
        renderer.cameraStarted.set(true);
    }

}
