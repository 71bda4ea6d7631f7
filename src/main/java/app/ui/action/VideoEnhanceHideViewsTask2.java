package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

/**
 * Hides the thumbnail and the play button.
 */
public final class VideoEnhanceHideViewsTask2 implements Runnable {
    public final VideoEnhanceFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public VideoEnhanceHideViewsTask2(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the views take no layout space rather than just being invisible.
        this.fragment.thumbnailView.setVisibility(8);
        this.fragment.playButton.setVisibility(8);
    }
}
