/*
 * Runs the native segmentation start-up as one sequence while holding renderer.lock: licence
 * check, handle creation, then model load, each returning a status where 0 means success. The
 * first non-zero status is wrapped in a one-element Integer array, handed to the matching notify
 * task through ThreadExecutor, and ends the run.
 */
package app.core.common.base.segment.callback;

import app.segment.callback.AuthFailedNotifyTask;
import app.segment.callback.HandleFailedNotifyTask;
import app.segment.callback.InitFailedNotifyTask;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.segment.LocalVideoRenderer;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import io.reactivex.functions.Action;

/**
 * Starts local-video human segmentation: licence, handle, model. Each failure is toasted and
 * leaves rendering false, so the video plays unsegmented.
 */
public final class RendererInitCallback implements Action {
    public final LocalVideoRenderer renderer;

    public RendererInitCallback(LocalVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        synchronized (renderer.lock) {
            int status = renderer.segment.nativeCheckLicense(R$style.getLicensePath());
            // A non-zero status returns at once, so the later steps and the flag at the end are
            // skipped.
            if (status != 0) {
                ThreadExecutor.execute(new AuthFailedNotifyTask(new Integer[]{status}));
                return;
            }
            status = renderer.segment.nativeSegmentCreate();
            if (status != 0) {
                ThreadExecutor.execute(new HandleFailedNotifyTask(new Integer[]{status}));
                return;
            }
            status = renderer.segment.nativeSegmentInit(R$style.getVideoSegModelPath());
            if (status != 0) {
                ThreadExecutor.execute(new InitFailedNotifyTask(new Integer[]{status}));
                return;
            }
            // Reached only when all three statuses were 0; the flag is set inside the lock, after
            // the model has loaded.
            renderer.rendering.set(true);
        }
    }
}
