package app.ui.action;

import android.view.View;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

/**
 * Hides the thumbnail and the play button.
 */
public final class VideoEnhanceFragmentHideViewsTask implements Runnable {
    /**
     * The task sets view visibility, so it has to run on the main thread that owns the fragment's
     * views.
     */
    public final VideoEnhanceFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public VideoEnhanceFragmentHideViewsTask(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The views are GONE, so they take no layout space rather than just being invisible.
        this.fragment.thumbnailView.setVisibility(View.GONE);
        this.fragment.playButton.setVisibility(View.GONE);
    }
}
