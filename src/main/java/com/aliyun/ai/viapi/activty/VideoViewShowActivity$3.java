package com.aliyun.ai.viapi.activty;

import android.os.Message;
import android.view.View;

import meta.uemapp.aisport.R;

public class VideoViewShowActivity$3 implements View.OnClickListener {
    public final VideoViewShowActivity activity;

    public VideoViewShowActivity$3(VideoViewShowActivity videoViewShowActivity) {
        this.activity = videoViewShowActivity;
    }

    @Override
    public void onClick(View view) {
        // Toggles playback. The icon shows the action that the next tap will perform.
        if (this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();//暂停
            this.activity.playButton.setImageResource(R.mipmap.img_playback_play);
            return;
        }
        // Clears any pending tick before scheduling a new one, so two update loops never run in
        // parallel.
        this.activity.progressHandler.removeMessages(1);
        this.activity.videoView.start();//播放
        this.activity.playButton.setImageResource(R.mipmap.img_playback_pause);
        Message msg2 = Message.obtain();
        msg2.arg1 = this.activity.videoView.getDuration();
        msg2.arg2 = this.activity.videoView.getCurrentPosition();
        msg2.what = 1;
        this.activity.progressHandler.sendMessageDelayed(msg2, 1000L);
    }
}
