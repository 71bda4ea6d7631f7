/*
 * Initializes face tracking for a FaceTrackRenderer under its lock, at most once while initialized
 * is false. It builds four model file paths under the face-track model directory. It then calls
 * the license check, handle creation, extra-model load and eyeball-model load, and joins their
 * codes into one status. The flag is set only if that status is 0. Otherwise a toast shows it and
 * the next run tries again.
 */
package app.render.init;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.track.FaceTrackRenderer;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Action;

public final class FaceTrackInitAction implements Action {

    public final FaceTrackRenderer renderer;

    public FaceTrackInitAction(FaceTrackRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        synchronized (renderer.lock) {
            if (!renderer.initialized.get()) {
                String licensePath = R$style.getLicensePath();
                String appid = R$style.getLicenseName();
                String modelPath = R$style.getFaceTrackModelDir();
                String det = modelPath + "/face_det_0.0.1.nn";
                String lmkBase = modelPath + "/small_face_lmk_base_0.0.1.nn";
                String lmkExtra = modelPath + "/small_face_lmk_extra_0.0.1.nn";
                String lmkEyeball = modelPath + "/small_face_lmk_eyeball_0.0.1.nn";
                // The non-short-circuit | means all four calls always run, even after the license
                // check fails. The status is nonzero whenever any code is nonzero, but the codes
                // merge: for example 1 | 2 gives 3, so the toast cannot say which call failed.
                int status = renderer.faceTrack.nativeCheckLicense(licensePath, appid)
                        | renderer.faceTrack.nativeFaceTrackCreateHandle(454L, det, lmkBase)
                        | renderer.faceTrack.nativeFaceTrackAddExtraModel(lmkExtra)
                        | renderer.faceTrack.nativeFaceTrackAddEyeballModel(lmkEyeball)
                        ;

                if (status != 0) {
                    ToastUtils.show(renderer.context, "face track fail code:" + status);
                } else {
                    renderer.initialized.set(true);
                }
            }
        }
    }
}
