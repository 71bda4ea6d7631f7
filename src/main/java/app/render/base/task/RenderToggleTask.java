/*
 * Switches the renderer between its two camera facings. It flips cameraFacing under cameraLock,
 * closes the camera, and reopens and previews it with the new facing while switchingCamera is
 * true.
 */
package app.render.base.task;

import com.aliyun.ai.viapi.renderer.base.BaseRenderer;

/**
 * 切换摄像头任务
 */

public final class RenderToggleTask implements Runnable {

    public final BaseRenderer renderer;

    public RenderToggleTask(BaseRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        renderer.switchingCamera = true;

        synchronized (renderer.cameraLock) {
            // A facing of 1 becomes 0 and any other value becomes 1; for example, 0 gives 1 - 0 =
            // 1.
            renderer.cameraFacing = 1 - (renderer.cameraFacing == 1 ? 1 : 0);    //切换摄像头前后
        }

        renderer.closeCamera();   //关闭摄像头
        renderer.openCamera(renderer.cameraFacing);
        renderer.startPreview();   //开启摄像头

        renderer.switchingCamera = false;
    }
}
