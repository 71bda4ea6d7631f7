package com.aliyun.ai.viapi.ui.fragment;

import android.util.Log;
import android.view.View;

import com.aliyun.ai.viapi.renderer.track.SportActionScoreRenderer;

import java.util.Timer;

/**
 * Toggles play and pause using the button label as state. "点击开始" means playback is stopped.
 */
public class VideoSportActionScoreFragment$2 implements View.OnClickListener {
    public final VideoSportActionScoreFragment fragment;

    public VideoSportActionScoreFragment$2(VideoSportActionScoreFragment videoSportActionScoreFragment) {
        this.fragment = videoSportActionScoreFragment;
    }

    public void onClick(View view) {
        if ("点击开始".equals(this.fragment.playButton.getText().toString())) {
            VideoSportActionScoreFragment videoSportActionScoreFragment = this.fragment;
            // The first press runs the 5-second countdown, and playback starts when the countdown
            // ends. Later presses resume at once.
            if (videoSportActionScoreFragment.firstPlay) {
                videoSportActionScoreFragment.timer = new Timer();
                this.fragment.timer.schedule(new VideoSportActionScoreFragment$5(videoSportActionScoreFragment), 0, 1000);
            } else {
                videoSportActionScoreFragment.playButton.setText("暂停");
            }
            this.fragment.videoView.start();
            VideoSportActionScoreFragment videoSportActionScoreFragment2 = this.fragment;
            // After the video has ended, the score is reset and the video replayed from the start.
            // Otherwise playback resumes where it paused.
            if (videoSportActionScoreFragment2.finished) {
                SportActionScoreRenderer sportActionScoreRenderer = videoSportActionScoreFragment2.renderer;
                if (sportActionScoreRenderer != null) {
                    int status = sportActionScoreRenderer.resetActionScore();
                    String tag = VideoSportActionScoreFragment.TAG;
                    Log.d(VideoSportActionScoreFragment.TAG, "onClick: 当前调用状态" + status);
                }
                this.fragment.videoRenderer.replay(this.fragment.localVideoPath);
                return;
            }
            videoSportActionScoreFragment2.videoRenderer.resume();
            return;
        }
        // Any other label means the video is playing, so this press pauses it.
        this.fragment.videoRenderer.pause();
        this.fragment.playButton.setText("点击开始");
    }
}
