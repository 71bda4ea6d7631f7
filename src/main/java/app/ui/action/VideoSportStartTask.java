package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoSportFragment;

/**
 * Shows the extra parameters in the popup.
 */
public final class VideoSportStartTask implements Runnable {
    public final VideoSportFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public VideoSportStartTask(VideoSportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Shows the extra params map as it stands when run.
        this.fragment.popupWindow.setData(this.fragment.extraParams);
    }
}
