/*
 * Points the fragment's renderer at the fragment's current videoFilePath, reaching the fragment
 * through a MediaEventListener. The path is read when run executes, not when the task is built.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

public final class VideoEnhanceRefreshTask implements Runnable {
    public final VideoEnhanceFragment.MediaEventListener outer;

    public VideoEnhanceRefreshTask(VideoEnhanceFragment.MediaEventListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        VideoEnhanceFragment.MediaEventListener callback = this.outer;
        callback.fragment.renderer.setVideoPath(callback.fragment.videoFilePath);
    }
}
