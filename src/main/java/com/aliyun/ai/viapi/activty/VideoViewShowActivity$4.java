package com.aliyun.ai.viapi.activty;

import android.media.MediaPlayer;
import android.os.Message;

/**
 * Starts the one-second progress loop once the media is ready and the duration is known.
 */
public class VideoViewShowActivity$4 implements MediaPlayer.OnPreparedListener {
    public final VideoViewShowActivity activity;

    public VideoViewShowActivity$4(VideoViewShowActivity videoViewShowActivity) {
        this.activity = videoViewShowActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Message msg2 = Message.obtain();
        msg2.arg1 = this.activity.videoView.getDuration();
        msg2.arg2 = this.activity.videoView.getCurrentPosition();
        msg2.what = 1;
        this.activity.progressHandler.sendMessageDelayed(msg2, 1000L);
    }
}
