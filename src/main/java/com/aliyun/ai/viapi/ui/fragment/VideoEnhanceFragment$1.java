package com.aliyun.ai.viapi.ui.fragment;

import app.ui.action.VideoEnhanceLayoutRunnable;
import app.ui.action.VideoEnhanceRefreshTask;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.util.ThreadExecutor;

/**
 * Playback events of the enhance page's renderer. Layout and play-state callbacks may arrive off
 * the UI thread, so view work is posted to the main handler.
 */
public class VideoEnhanceFragment$1 implements LocalVideoGLRenderer.OnMediaEventListener {
    public final VideoEnhanceFragment this$0;

    public VideoEnhanceFragment$1(VideoEnhanceFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onPrepared() {
        ThreadExecutor.mainHandler.post(new VideoEnhanceLayoutRunnable(this));
    }

    @Override
    public void onCompletion() {
        ThreadExecutor.mainHandler.post(new VideoEnhanceRefreshTask(this));
    }
}
