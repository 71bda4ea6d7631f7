package app.ui.action;

import android.view.View;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhancePlayerCallback;

/**
 * Runnable that hides both the thumbnail and the play button; View.GONE also frees their layout
 * space.
 */
public final class VideoEnhanceHideViewsTask implements Runnable {
    public final VideoEnhancePlayerCallback outer;

    public VideoEnhanceHideViewsTask(VideoEnhancePlayerCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        VideoEnhancePlayerCallback callback = this.outer;
        callback.fragment.thumbnailView.setVisibility(View.GONE);
        callback.fragment.playButton.setVisibility(View.GONE);
    }
}
