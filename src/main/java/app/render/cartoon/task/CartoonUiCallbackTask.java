/*
 * Calls onUiShow on the CartoonRenderer's uiStatus when one is set and does nothing when it is
 * null; CartoonInitTask submits it after a successful initialisation.
 */
package app.render.cartoon.task;

import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.renderer.cartoon.CartoonRenderer;

/**
 * 漫画形象回调任务
 */

public final class CartoonUiCallbackTask implements Runnable {

    public final CartoonRenderer renderer;

    public CartoonUiCallbackTask(CartoonRenderer cartoonRenderer) {
        this.renderer = cartoonRenderer;
    }

    @Override
    public final void run() {
        IVIRendererUIStatus uiStatus = renderer.uiStatus;
        if (uiStatus != null) {
            uiStatus.onUiShow();
        }
    }

}
