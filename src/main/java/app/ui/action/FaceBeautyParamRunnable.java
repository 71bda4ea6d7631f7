/*
 * Applies one face-beauty setting to the native beauty engine: the fragment, parameter name and
 * integer value are captured at construction and applied when run. The integer is divided by 100
 * (75 gives 0.75) and passed through R$style.roundToTwoDecimals before nativeFaceBeautySetParam
 * receives it with the matching mode.
 */
package app.ui.action;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVFaceBeautyMode;
import com.aliyun.ai.viapi.ui.fragment.FaceBeautyFragment;

public final class FaceBeautyParamRunnable implements Runnable {
    public final FaceBeautyFragment fragment;
    public final String beautyType;
    public final int value;

    public FaceBeautyParamRunnable(FaceBeautyFragment faceBeautyFragment, String beautyType, int value) {
        this.fragment = faceBeautyFragment;
        this.beautyType = beautyType;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public void run() {
        FaceBeautyFragment faceBeautyFragment = this.fragment;
        String str = this.beautyType;
        int i = this.value;
        // Nothing is applied unless the fragment's processing flag is set, so a value chosen while
        // it is off is dropped, not queued.
        if (faceBeautyFragment.processing.get()) {
            // Names other than Whiten, Blush and Sharpen match no branch and are ignored.
            if ("Whiten".equals(str)) {
                faceBeautyFragment.faceBeautyRenderer.beautyEngine.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_WHITEN.mode, R$style.roundToTwoDecimals(((float) i) / 100.0f));
            } else if ("Blush".equals(str)) {
                // The "Blush" name selects the OV_BEAUTIFY_SKIN_BLUR mode.
                faceBeautyFragment.faceBeautyRenderer.beautyEngine.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_BLUR.mode, R$style.roundToTwoDecimals(((float) i) / 100.0f));
            } else if ("Sharpen".equals(str)) {
                faceBeautyFragment.faceBeautyRenderer.beautyEngine.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_SHARPEN.mode, R$style.roundToTwoDecimals(((float) i) / 100.0f));
            }
        }
    }
}
