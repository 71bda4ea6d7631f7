/*
 * Calls onUiHide on the CartoonRenderer's uiStatus when one is set and does nothing otherwise;
 * CartoonInitTask submits it before it starts initialising the engine.
 */
package app.render.cartoon.task;

import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.renderer.cartoon.CartoonRenderer;

/**
 * 漫画形象UI重置任务
 */
public final class CartoonUiResetTask implements Runnable {
    public final CartoonRenderer renderer;

    public CartoonUiResetTask(CartoonRenderer cartoonRenderer) {
        this.renderer = cartoonRenderer;
    }

    @Override
    public final void run() {
        IVIRendererUIStatus uiStatus = renderer.uiStatus;
        if (uiStatus != null) {
            uiStatus.onUiHide();
        }
    }
}
