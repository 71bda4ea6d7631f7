/*
 * Opens the renderer's camera with its stored cameraFacing and starts the preview, without
 * touching cameraStarted or switchingCamera.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.BaseRenderer;

/**
 * 渲染更新任务
 */

public final class RenderUpdateTask implements Runnable {

    public final BaseRenderer renderer;

    public RenderUpdateTask(BaseRenderer render) {
        this.renderer = render;
    }

    @Override
    public final void run() {
        renderer.openCamera(renderer.cameraFacing);
        renderer.startPreview();
    }

}
