/*
 * Initialises the face cartoon engine unless the renderer is already running. It first hides the
 * UI, then under the renderer's lock checks the license, creates the cartoon handle and loads the
 * face-tracking models. On success it sets running to true and hands a UI-show task to
 * ThreadExecutor; on failure it clears running, logs and shows a toast with the combined code.
 */
package app.render.cartoon.task;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.cartoon.CartoonRenderer;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Action;

/**
 * 初始化漫画引擎任务
 */

public final class CartoonInitTask implements Action {

    public final CartoonRenderer mRenderer;

    public CartoonInitTask(CartoonRenderer renderer) {
        this.mRenderer = renderer;
    }

    @Override
    public final void run() {
        // Returns at once when already running, so a repeated call neither hides the UI nor
        // creates another handle.
        if (mRenderer.running.get()) {
            return;
        }

        ThreadExecutor.execute(new CartoonUiResetTask(mRenderer));

        synchronized (mRenderer.lock) {
            final String licenseName = R$style.getLicenseName();
            final String licensePath = R$style.getLicensePath();
            final String faceTrackModelDirPath = R$style.getFaceTrackModelDir();
            final String cartoonModelDirPath = R$style.getCartoonModelDir();

            final String faceTrackLmkPath = faceTrackModelDirPath + "/face_det_0.0.1.nn";
            final String faceTrackModel1Path = faceTrackModelDirPath + "/small_face_lmk_base_0.0.1.nn";
            final String faceTrackModel2Path = faceTrackModelDirPath + "/small_face_lmk_extra_0.0.1.nn";
            final String faceTrackModel3Path = faceTrackModelDirPath + "/small_face_lmk_eyeball_0.0.1.nn";
            final String cartoonModelPath = cartoonModelDirPath + "/cartoon_1.0.0.mnn";

            // The three native results are ORed together, so zero means all of them succeeded.
            // Every call still runs after an earlier one fails, and the combined code, e.g. 0 | 0
            // | 3 = 3, does not say which step failed.
            int resultCode = 0;

            resultCode |= mRenderer.faceCartoon.nativeCheckLicense(licensePath, licenseName);
            resultCode |= mRenderer.faceCartoon.nativeCreateHandle(cartoonModelPath, cartoonModelDirPath, 0, 0);
            resultCode |= mRenderer.faceCartoon.nativeInitFaceTrackModel(faceTrackLmkPath, faceTrackModel1Path, faceTrackModel2Path, faceTrackModel3Path);

            if (resultCode != 0) {
                mRenderer.running.set(false);
                Logs.error("CartoonRenderer", "CartoonRenderer initFaceCartoon status = " + resultCode);
                ToastUtils.show(mRenderer.context, "face track fail code:" + resultCode);

            } else {
                mRenderer.running.set(true);
                Logs.info("CartoonRenderer", "CartoonRenderer initFaceCartoon  ok!! ! ");
                ThreadExecutor.execute(new CartoonUiCallbackTask(mRenderer));
            }
        }
    }

}
