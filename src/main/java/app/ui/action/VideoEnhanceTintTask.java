/*
 * Passes the filter switch's checked state, captured at construction, to the image enhancer's
 * nativeSetTintColor. The filter listener queues it on the GL thread.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

public final class VideoEnhanceTintTask implements Runnable {
    public final VideoEnhanceFragment fragment;
    public final boolean enabled;

    public VideoEnhanceTintTask(VideoEnhanceFragment fragment, boolean isChecked) {
        this.fragment = fragment;
        this.enabled = isChecked;
    }

    @Override
    public final void run() {
        this.fragment.imageEnhancer.nativeSetTintColor(this.enabled);
    }
}
