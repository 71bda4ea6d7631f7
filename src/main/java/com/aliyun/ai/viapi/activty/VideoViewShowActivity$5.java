package com.aliyun.ai.viapi.activty;

import android.os.Message;
import android.widget.SeekBar;

public class VideoViewShowActivity$5 implements SeekBar.OnSeekBarChangeListener {
    public final VideoViewShowActivity activity;

    public VideoViewShowActivity$5(VideoViewShowActivity videoViewShowActivity) {
        this.activity = videoViewShowActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also fires when the handler sets the progress itself, so the pending tick is
        // replaced, keeping a single loop. Only user drags seek the video.
        this.activity.progressHandler.removeMessages(1);
        if (fromUser) {
            this.activity.videoView.seekTo(progress);
        }
        Message msg2 = Message.obtain();
        msg2.arg1 = this.activity.videoView.getDuration();
        msg2.arg2 = this.activity.videoView.getCurrentPosition();
        msg2.what = 1;
        this.activity.progressHandler.sendMessageDelayed(msg2, 1000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
