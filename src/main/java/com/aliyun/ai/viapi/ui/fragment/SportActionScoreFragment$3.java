package com.aliyun.ai.viapi.ui.fragment;

import java.util.TimerTask;

/**
 * Fires every second from a Timer thread and posts to the handler, so the UI is only touched on
 * the handler's thread.
 */
public class SportActionScoreFragment$3 extends TimerTask {
    public final SportActionScoreFragment fragment;

    public SportActionScoreFragment$3(SportActionScoreFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.countdownHandler.sendEmptyMessage(1);
    }
}
