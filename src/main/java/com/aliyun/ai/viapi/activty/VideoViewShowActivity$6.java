package com.aliyun.ai.viapi.activty;

import android.media.MediaPlayer;

import meta.uemapp.aisport.R;

/**
 * Resets the icon to play when playback ends; the progress loop has already stopped because
 * isPlaying is false.
 */
public class VideoViewShowActivity$6 implements MediaPlayer.OnCompletionListener {
    public final VideoViewShowActivity activity;

    public VideoViewShowActivity$6(VideoViewShowActivity videoViewShowActivity) {
        this.activity = videoViewShowActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.playButton.setImageResource(R.mipmap.img_playback_play);
    }
}
