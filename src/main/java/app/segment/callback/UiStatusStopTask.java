/*
 * Runnable that, when run, calls onUiShow on the UI status listener held by the given
 * VideoRenderer, if that renderer has one set.
 */
package app.segment.callback;

import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.renderer.segment.VideoRenderer;

public final class UiStatusStopTask implements Runnable {
    public final VideoRenderer renderer;

    public UiStatusStopTask(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public final void run() {
        IVIRendererUIStatus iVIRendererUIStatus = this.renderer.uiStatus;
        // A renderer with no listener makes this task do nothing.
        if (iVIRendererUIStatus != null) {
            iVIRendererUIStatus.onUiShow();
        }
    }
}
