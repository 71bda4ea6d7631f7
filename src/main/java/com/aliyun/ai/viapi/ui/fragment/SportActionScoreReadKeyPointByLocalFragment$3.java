package com.aliyun.ai.viapi.ui.fragment;

public class SportActionScoreReadKeyPointByLocalFragment$3 implements Runnable {
    public final SportActionScoreReadKeyPointByLocalFragment fragment;

    public SportActionScoreReadKeyPointByLocalFragment$3(SportActionScoreReadKeyPointByLocalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.performancePopup.showAsDropDown(fragment.backIcon);
    }
}
