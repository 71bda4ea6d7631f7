/*
 * Hides the thumbnail and the play button of the fragment reached through a
 * PlayerPreparedListener's outer field. GONE also removes their layout space, and because run
 * touches views it must execute on the UI thread.
 */
package app.ui.action;

import android.view.View;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

public final class VideoEnhanceHideViewsTask implements Runnable {
    public final VideoEnhanceFragment.PlayerPreparedListener outer;

    public VideoEnhanceHideViewsTask(VideoEnhanceFragment.PlayerPreparedListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        VideoEnhanceFragment.PlayerPreparedListener callback = this.outer;
        callback.outer.thumbnailView.setVisibility(View.GONE);
        callback.outer.playButton.setVisibility(View.GONE);
    }
}
