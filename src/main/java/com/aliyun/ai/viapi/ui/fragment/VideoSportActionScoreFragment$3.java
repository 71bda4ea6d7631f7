package com.aliyun.ai.viapi.ui.fragment;

import android.media.MediaPlayer;

/**
 * Fires when the reference video ends. It marks the session finished, so the next start press
 * resets the score and replays.
 */
public class VideoSportActionScoreFragment$3 implements MediaPlayer.OnCompletionListener {
    public final VideoSportActionScoreFragment fragment;

    public VideoSportActionScoreFragment$3(VideoSportActionScoreFragment videoSportActionScoreFragment) {
        this.fragment = videoSportActionScoreFragment;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.finished = true;
        this.fragment.playButton.setText("点击开始");
    }
}
