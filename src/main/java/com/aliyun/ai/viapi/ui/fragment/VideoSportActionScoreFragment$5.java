package com.aliyun.ai.viapi.ui.fragment;

import java.util.TimerTask;

/**
 * Runs on the Timer thread every second and only posts a message. The handler updates the views on
 * the main thread.
 */
public class VideoSportActionScoreFragment$5 extends TimerTask {
    public final VideoSportActionScoreFragment fragment;

    public VideoSportActionScoreFragment$5(VideoSportActionScoreFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.countdownHandler.sendEmptyMessage(1);
    }
}
