/*
 * Initializes body tracking for a BodyTrackRenderer as an RxJava Action, under the renderer's
 * lock, and at most once while its initialized flag is false. The steps run in a fixed order: a
 * license check, then handle creation for the chosen detect mode, then the detect interval, then
 * the maximum object count. Each step runs only if the one before it returned 0. Any nonzero code
 * shows a toast and stops, leaving initialized false so that a later run repeats the whole
 * sequence.
 */
package app.render.init;

import android.util.Log;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.track.BodyTrackRenderer;
import com.aliyun.ai.viapi.ui.fragment.BodyTrackFragment;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Action;

public final class BodyTrackInitAction implements Action {

    public final BodyTrackRenderer renderer;
    /**
     * Compared against the ids of BodyTrackFragment.DetectMode.STANDING and LAY to choose how the
     * handle is created.
     */
    public final int detectMode;

    public BodyTrackInitAction(BodyTrackRenderer renderer, int detectMode) {
        this.renderer = renderer;
        this.detectMode = detectMode;
    }

    @Override
    public void run() {
        // Holding the lock while reading the flag means two concurrent runs cannot both pass the
        // check before one of them sets initialized.
        synchronized (renderer.lock) {
            if (!renderer.initialized.get()) {
                String licensePath = R$style.getLicensePath();
                R$style.getBodyTrackModelDir();
                // check license
                int status = renderer.bodyTrack.nativeCheckLicense(licensePath);
                if (status != 0) {
                    ToastUtils.show(renderer.context, "body track nativeCheckLicense fail code:" + status);
                } else {
                    Log.e("BodyTrackRenderer", "mBodyTrack GetLicenseExpireTime" + renderer.bodyTrack.nativeGetLicenseExpireTime());
                    // The mode is stored on the renderer before the handle exists, so it stays set
                    // even if handle creation then fails.
                    renderer.detectMode = detectMode;

                    // Both branches load from the same body-track model directory. A mode matching
                    // neither id creates no handle here, yet still goes on to parameter setup.
                    if (detectMode == BodyTrackFragment.DetectMode.STANDING.id) {
                        // standing mode
                        String standingModelsPath = R$style.getBodyTrackModelDir();
                        Log.e("BodyTrackRenderer", "standingModelsPath: " + standingModelsPath);
                        status = renderer.bodyTrack.nativeBodyTrackCreateHandle(standingModelsPath);

                        if (status != 0) {
                            ToastUtils.show(renderer.context, "body track nativeBodyTrackCreateHandle fail code:" + status);
                            // Returning here skips the parameter calls and leaves initialized
                            // false.
                            return;
                        }
                    } else if (detectMode == BodyTrackFragment.DetectMode.LAY.id) {
                        // lay mode
                        String layModelsPath = R$style.getBodyTrackModelDir();
                        Log.e("BodyTrackRenderer", "layModelsPath: " + layModelsPath);
                        status = renderer.bodyTrack.nativeBodyTrackCreateHandle(layModelsPath);

                        if (status != 0) {
                            ToastUtils.show(renderer.context, "body track nativeBodyTrackCreateHandle fail code:" + status);
                            return;
                        }
                    }

                    // set detect params
                    status = renderer.bodyTrack.bodyTrackSetDetectInterval(0);
                    if (status != 0) {
                        ToastUtils.show(renderer.context, "body track bodyTrackSetDetectInterval fail code:" + status);
                    } else {
                        status = renderer.bodyTrack.bodyTrackSetDetectMaxObjects(1);
                        if (status != 0) {
                            ToastUtils.show(renderer.context, "body track bodyTrackSetDetectMaxObjects fail code:" + status);
                        } else {
                            // Reached only when every native call in this run returned 0.
                            renderer.initialized.set(true);
                        }
                    }
                }
            }
        }
    }
}
