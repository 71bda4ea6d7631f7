package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceTrackFragment;

/**
 * Shows the collected stats.
 */
public final class FaceTrackStartTask implements Runnable {
    public final FaceTrackFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public FaceTrackStartTask(FaceTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Shows the stats map as it stands when run.
        this.fragment.performancePopup.setData(this.fragment.overlayInfo);
    }
}
