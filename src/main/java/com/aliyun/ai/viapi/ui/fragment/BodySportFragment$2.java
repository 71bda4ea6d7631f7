package com.aliyun.ai.viapi.ui.fragment;

import app.ui.action.SportTimerRunnable;

import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.TimerTask;

/**
 * The plank timer's tick: once a second the elapsed time is shown on the main thread.
 */
public class BodySportFragment$2 extends TimerTask {
    public final BodySportFragment this$0;
    /** Seconds shown so far; the first tick shows 00:00:00. */
    public int seconds = 0;

    public BodySportFragment$2(BodySportFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void run() {
        ThreadExecutor.execute(new SportTimerRunnable(this));
    }
}
