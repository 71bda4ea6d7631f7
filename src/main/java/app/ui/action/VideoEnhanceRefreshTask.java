package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment$1;

public final class VideoEnhanceRefreshTask implements Runnable {
    public final VideoEnhanceFragment$1 outer;

    public VideoEnhanceRefreshTask(VideoEnhanceFragment$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        VideoEnhanceFragment$1 callback = this.outer;
        callback.this$0.renderer.setVideoPath(callback.this$0.videoFilePath);
    }
}
