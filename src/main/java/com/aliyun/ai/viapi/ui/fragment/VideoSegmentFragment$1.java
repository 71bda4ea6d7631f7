package com.aliyun.ai.viapi.ui.fragment;

import app.ui.action.VideoSegmentStopTask;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.util.ThreadExecutor;

public class VideoSegmentFragment$1 implements LocalVideoGLRenderer.OnMediaEventListener {
    public final VideoSegmentFragment fragment;

    public VideoSegmentFragment$1(VideoSegmentFragment videoSegmentFragment) {
        this.fragment = videoSegmentFragment;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onCompletion() {
        // The stop callback can come off the main thread, so the UI work is posted to the
        // main-thread handler.
        ThreadExecutor.mainHandler.post(new VideoSegmentStopTask(this));
    }
}
