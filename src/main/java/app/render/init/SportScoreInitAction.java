package app.render.init;

import android.util.Log;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.track.SportActionScoreRenderer;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Action;

public final class SportScoreInitAction implements Action {
    /**
     * The run method reads only renderer and mirrored. modelPath and configPath are stored but not
     * read there.
     */
    public final SportActionScoreRenderer renderer;
    public final String modelPath;
    public final String configPath;
    public final boolean mirrored;

    public SportScoreInitAction(SportActionScoreRenderer renderer, String modelPath, String configPath, boolean mirrored) {
        this.renderer = renderer;
        this.modelPath = modelPath;
        this.configPath = configPath;
        this.mirrored = mirrored;
    }

    /**
     * Guarded by handleReady rather than an initialized flag. handleReady becomes true only when
     * both the license check and handle creation return 0. Any failure leaves it false, so a later
     * run retries both steps.
     */
    @Override
    public void run() {
        synchronized (renderer.lock) {
            // Checking the flag while holding the lock means concurrent runs create the handle at
            // most once.
            if (!renderer.handleReady.get()) {
                String licensePath = R$style.getLicensePath();
                R$style.getBodyTrackModelDir();
                String templatePath;

                // The mirrored argument is written to the renderer's isVertical field before the
                // license check, whatever the outcome.
                renderer.isVertical = mirrored;
                int status = renderer.actionScore.nativeCheckLicense(licensePath);
                if (status != 0) {
                    Log.e("SportActionScoreRenderer", "SportActionScoreRenderer nativeCheckLicense = status " + status);
                    ToastUtils.show(renderer.context, "nativeCheckLicense fail code:" + status);
                } else {
                    // The expiry time is logged only after a license check that returned 0.
                    Log.e("SportActionScoreRenderer", "SportActionScoreRenderer GetLicenseExpireTime" + renderer.actionScore.nativeGetLicenseExpireTime());

                    String standingModelsPath = R$style.getBodyTrackModelDir();
                    // The template is a file named template.json inside the same body-track model
                    // directory that is passed as the models path.
                    templatePath = R$style.getBodyTrackModelDir() + "/template.json";
                    // A nonzero code shows a toast and leaves handleReady false.
                    status = renderer.actionScore.nativeActionScoreCreateHandle(standingModelsPath, templatePath);
                    if (status != 0) {
                        ToastUtils.show(renderer.context, "nativeActionScoreCreateHandle fail code:" + status);
                    } else {
                        renderer.handleReady.set(true);
                    }

                }
            }
        }
    }
}
