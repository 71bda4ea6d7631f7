package com.aliyun.ai.viapi.renderer.track;

import android.content.Context;

import com.aliyun.ai.viapi.OVSportActionScore;

import java.util.concurrent.atomic.AtomicBoolean;
import com.aliyun.ai.viapi.util.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * 动作评分Renderer：持有OVSportActionScore，旋转、读回与画关键点沿用BodyTrackRenderer
 */
public class SportActionScoreRenderer extends BodyTrackRenderer {
    public final OVSportActionScore actionScore;
    /** Set by SportScoreInitAction once the licence and the handle are ready. */
    public final AtomicBoolean handleReady = new AtomicBoolean(false);
    /** The isVerticalDetect flag given to SportScoreInitAction. */
    public boolean isVertical;
    public boolean scoreEnabled;
    /** Duration of the last native scoring call, in ms. */
    public long detectCostTime;

    public SportActionScoreRenderer(Context context) {
        super(context);
        actionScore = new OVSportActionScore();
    }

    /**
     * Starts scoring from zero; returns the native status.
     */
    public int resetActionScore() {
        // Held under the shared lock so a reset cannot overlap other calls on the handle that hold
        // the same lock.
        synchronized (lock) {
            return actionScore.nativeActionScoreResetHandle();
        }
    }

    /**
     * Destroys only while handleReady is set; clearing it under the lock makes a second call a
     * no-op.
     */
    public void destroyActionScore() {
        synchronized (lock) {
            if (handleReady.get()) {
                actionScore.nativeActionScoreDestroyHandle();
                handleReady.set(false);
            }
        }
    }

    /**
     * Error consumer for the action-score setup: shows the throwable's text in a toast.
     */
    public static class InitErrorConsumer implements Consumer<Throwable> {
        public final SportActionScoreRenderer renderer;

        public InitErrorConsumer(SportActionScoreRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void accept(Throwable e) {
            ToastUtils.show(renderer.context, "initActionScore exception :" + e);
        }
    }
}
