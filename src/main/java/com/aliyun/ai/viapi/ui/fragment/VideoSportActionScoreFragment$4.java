package com.aliyun.ai.viapi.ui.fragment;

import android.util.Log;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;

public class VideoSportActionScoreFragment$4 implements LocalVideoGLRenderer.OnMediaEventListener {
    public final VideoSportActionScoreFragment fragment;

    public VideoSportActionScoreFragment$4(VideoSportActionScoreFragment videoSportActionScoreFragment) {
        this.fragment = videoSportActionScoreFragment;
    }

    /**
     * Takes the frame rate from the decoder once playback begins. It falls back to 0 when no
     * decoder exists, and the scorer and onDrawFrame then receive that value.
     */
    @Override
    public void onPrepared() {
        VideoSportActionScoreFragment videoSportActionScoreFragment = this.fragment;
        LocalVideoGLRenderer videoRenderer = videoSportActionScoreFragment.videoRenderer;
        int decodeFps;
        if (videoRenderer.player != null) {
            decodeFps = videoRenderer.frameRate;
        } else {
            decodeFps = 0;
        }
        videoSportActionScoreFragment.fps = decodeFps;
        this.fragment.actionScore.setFps(decodeFps);
        Log.d(VideoSportActionScoreFragment.TAG, "initView: 当前视频的帧率" + this.fragment.fps);
    }

    @Override
    public void onCompletion() {
        this.fragment.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }
}
