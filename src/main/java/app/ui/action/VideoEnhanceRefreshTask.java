package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceCallback;

public final class VideoEnhanceRefreshTask implements Runnable {
    public final VideoEnhanceCallback outer;

    public VideoEnhanceRefreshTask(VideoEnhanceCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        VideoEnhanceCallback callback = this.outer;
        callback.fragment.renderer.setVideoPath(callback.fragment.videoPath);
    }
}
