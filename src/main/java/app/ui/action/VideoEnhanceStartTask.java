package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

/**
 * Shows the collected stats in the performance window.
 */
public final class VideoEnhanceStartTask implements Runnable {
    public final VideoEnhanceFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public VideoEnhanceStartTask(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The stats map is shown as it stands when the task runs on the UI thread.
        this.fragment.performanceWindow.setData(this.fragment.statsMap);
    }
}
