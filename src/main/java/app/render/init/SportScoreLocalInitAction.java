/*
 * Prepares local action scoring for a SportActionScoreByLocalRenderer under its lock. It checks
 * the license and then creates a match handle from t1.json in the body-track model directory. If
 * both steps return 0, it reads key points from jackjumping.txt in that directory into the
 * renderer and only then sets the flag. Each failure shows a toast with the native code and stops,
 * so the next run repeats the sequence from the license check.
 */
package app.render.init;

import android.util.Log;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.track.SportActionScoreByLocalRenderer;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Action;

/**
 * Prepares local action scoring; initialized doubles as the "already initialized" guard and is
 * set only when both the license check and match handle creation return 0.
 */
public final class SportScoreLocalInitAction implements Action {

    public final SportActionScoreByLocalRenderer renderer;

    public SportScoreLocalInitAction(SportActionScoreByLocalRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        synchronized (renderer.lock) {
            if (!renderer.initialized.get()) {
                String licensePath = R$style.getLicensePath();
                R$style.getBodyTrackModelDir();
                String keypointsPath;

                int status = renderer.actionScore.nativeCheckLicense(licensePath);
                if (status != 0) {
                    Log.e("SportActionScoreByLocalRenderer", "SportActionScoreRenderer nativeCheckLicense = status " + status);
                    ToastUtils.show(renderer.context, "nativeCheckLicense fail code:" + status);
                } else {
                    Log.e("SportActionScoreByLocalRenderer", "SportActionScoreRenderer GetLicenseExpireTime" + renderer.actionScore.nativeGetLicenseExpireTime());

                    R$style.getBodyTrackModelDir();
                    String standingModelsPath = R$style.getBodyTrackModelDir();
                    // Both the template file and the key-point file are resolved against the same
                    // body-track model directory.
                    String templatePath = standingModelsPath + "/t1.json";
                    keypointsPath = standingModelsPath + "/jackjumping.txt";
                    // Only the template path is passed here. The key-point file is read
                    // afterwards, as a separate step.
                    status = renderer.actionScore.nativeActionScoreCreateMatchHandle(templatePath);
                    if (status != 0) {
                        ToastUtils.show(renderer.context, "nativeActionScoreCreateHandle fail code:" + status);
                    } else {
                        // Stores the key points returned by the read, passing the file path, 720,
                        // 1280 and null. The assignment happens before initialized is set, so the
                        // renderer has its key points by the time the flag reads true.
                        renderer.keyPoints = renderer.actionScore.nativeActionScoreMatchReadKeypoints(keypointsPath, 720, 1280, null);
                        if (status != 0) {
                            ToastUtils.show(renderer.context, "nativeActionScoreReadKeypoints fail code:" + status);
                        } else {
                            renderer.initialized.set(true);
                        }
                    }

                }
            }
        }
    }
}
