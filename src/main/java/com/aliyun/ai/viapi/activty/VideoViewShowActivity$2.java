package com.aliyun.ai.viapi.activty;

import android.view.View;

/**
 * The on-screen return button behaves like the Back key: it reports RESULT_OK (-1) and closes.
 */
public class VideoViewShowActivity$2 implements View.OnClickListener {
    public final VideoViewShowActivity activity;

    public VideoViewShowActivity$2(VideoViewShowActivity videoViewShowActivity) {
        this.activity = videoViewShowActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
