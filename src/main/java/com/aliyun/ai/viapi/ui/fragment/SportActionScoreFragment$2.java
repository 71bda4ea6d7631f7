package com.aliyun.ai.viapi.ui.fragment;

import android.view.View;

import java.util.Timer;

public class SportActionScoreFragment$2 implements View.OnClickListener {
    public final SportActionScoreFragment fragment;

    public SportActionScoreFragment$2(SportActionScoreFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The button label acts as the play state. "点击开始" means paused, so a click resumes
        // playback or starts the first countdown.
        if ("点击开始".equals(this.fragment.playButton.getText().toString())) {
            // readyToStart is cleared when the countdown ends, so later clicks only resume without
            // counting down again.
            if (!this.fragment.readyToStart) {
                this.fragment.playButton.setText("暂停");
            } else {
                this.fragment.countdownTimer = new Timer();
                this.fragment.countdownTimer.schedule(new SportActionScoreFragment$3(this.fragment), 0, 1000);
            }
            this.fragment.videoView.start();
            return;
        }
        // Any other label means playing, so a click pauses and restores the start label.
        this.fragment.videoView.pause();
        this.fragment.playButton.setText("点击开始");
    }
}
