/*
 * Initializes sport pose detection for a BodySportRenderer under its lock, at most once while
 * initialized is false. It stores the mirrored flag, checks the license and then creates the pose
 * handle from the model and config paths given by the caller. The initialized flag is set only if
 * both native calls return 0. Any failure shows a toast and leaves the flag false so that a later
 * run retries.
 */
package app.render.init;

import android.util.Log;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.track.BodySportRenderer;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Action;

public final class SportPoseInitAction implements Action {
    public final BodySportRenderer renderer;
    public final String modelPath;
    public final String configPath;
    public final boolean mirrored;

    public SportPoseInitAction(BodySportRenderer renderer, String modelPath, String configPath, boolean mirrored) {
        this.renderer = renderer;
        this.modelPath = modelPath;
        this.configPath = configPath;
        this.mirrored = mirrored;
    }

    @Override
    public void run() {
        synchronized (renderer.lock) {
            if (!renderer.initialized.get()) {
                String licensePath = R$style.getLicensePath();
                // The mirrored argument goes into isVertical before the license check, so it is
                // updated even when initialization fails.
                renderer.isVertical = mirrored;
                // check license
                int status = renderer.sportPoseDetect.nativeCheckLicense(licensePath);
                // The expiry time is logged straight after the check, whatever its status.
                Log.e("BodySportRenderer", "mSportPoseDetect GetLicenseExpireTime" + renderer.sportPoseDetect.nativeGetLicenseExpireTime());
                if (status != 0) {
                    Log.e("BodySportRenderer", "BodySportRenderer nativeCheckLicense = status " + status);
                    ToastUtils.show(renderer.context, "nativeCheckLicense fail code:" + status);
                } else {
                    // Runs only after a license check that returned 0. The handle is built from
                    // the paths passed to the constructor, not from the shared model directory.
                    status = renderer.sportPoseDetect.nativePoseCreateHandle(modelPath, configPath);
                    if (status != 0) {
                        ToastUtils.show(renderer.context, "nativePoseCreateHandle fail code:" + status);
                    } else {
                        renderer.initialized.set(true);
                    }
                }
            }
        }
    }
}
