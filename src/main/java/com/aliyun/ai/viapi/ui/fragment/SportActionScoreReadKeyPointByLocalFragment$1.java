package com.aliyun.ai.viapi.ui.fragment;

import android.os.Handler;
import android.os.Message;

import app.ui.action.KeyPointProcessRunnable;

/**
 * The key-point page's frame handler, bound to the looper of the thread that builds the fragment:
 * message 1 moves key-point work onto the GL thread through queueEvent.
 */
public class SportActionScoreReadKeyPointByLocalFragment$1 extends Handler {
    public final SportActionScoreReadKeyPointByLocalFragment this$0;

    public SportActionScoreReadKeyPointByLocalFragment$1(SportActionScoreReadKeyPointByLocalFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this$0.glSurface.queueEvent(new KeyPointProcessRunnable(this));
        }
    }
}
