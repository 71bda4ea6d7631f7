package com.aliyun.ai.viapi.ui.fragment;

import android.view.View;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;

/**
 * Media events from the video renderer; when playback recording ends, the mp4 is finalized and
 * saving becomes possible.
 */
public class VideoSportFragment$1 implements LocalVideoGLRenderer.OnMediaEventListener {
    public final VideoSportFragment fragment;

    public VideoSportFragment$1(VideoSportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {
        // Runs on the UI thread because it touches savebt and shares the muxer teardown with
        // onDestroy.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.muxer != null) {
                    // Cleared before stopping, matching onDestroy, so no further frames reach the
                    // encoder.
                    fragment.videoEncoder = null;
                    fragment.muxer.stopRecording();
                    fragment.muxer = null;
                }
                fragment.savebt.setVisibility(View.VISIBLE);
            }
        });
    }
}
