/*
 * Posts UiStatusResetTask, then runs the native segmentation start-up on renderer.humanSegment
 * while holding renderer.lock: licence check, handle creation, model load, each returning 0 on
 * success. The first non-zero status goes, as a one-element array, to the matching notify task and
 * ends the run.
 */
package app.segment.callback;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.segment.VideoRenderer;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import io.reactivex.functions.Action;

/**
 * Starts camera human segmentation: licence, handle, model. The UI shows loading until it
 * succeeds; each failure is toasted and leaves segmentRunning false.
 */
public final class SegmentStartTask implements Action {
    public final VideoRenderer renderer;

    public SegmentStartTask(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // Posted before the lock is taken and before any native step runs.
        ThreadExecutor.execute(new UiStatusResetTask(renderer));
        synchronized (renderer.lock) {
            int status = renderer.humanSegment.nativeCheckLicense(R$style.getLicensePath());
            if (status != 0) {
                ThreadExecutor.execute(new AuthFailedNotifyTask(new Integer[]{status}));
                return;
            }
            status = renderer.humanSegment.nativeSegmentCreate();
            if (status != 0) {
                ThreadExecutor.execute(new HandleFailedNotifyTask(new Integer[]{status}));
                return;
            }
            status = renderer.humanSegment.nativeSegmentInit(R$style.getVideoSegModelPath());
            if (status != 0) {
                ThreadExecutor.execute(new InitFailedNotifyTask(new Integer[]{status}));
                return;
            }
            renderer.segmentRunning.set(true);
        }
        // Reached only on success: each failure path returns from inside the synchronized block,
        // so UiStatusStopTask is not posted then.
        ThreadExecutor.execute(new UiStatusStopTask(renderer));
    }
}
