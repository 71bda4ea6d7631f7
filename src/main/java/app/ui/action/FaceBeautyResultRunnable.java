/*
 * Hands the face-beauty fragment's debug info to its performance popup; the field is read at run
 * time, so the latest values are shown.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceBeautyFragment;

public final class FaceBeautyResultRunnable implements Runnable {
    public final FaceBeautyFragment fragment;

    public FaceBeautyResultRunnable(FaceBeautyFragment faceBeautyFragment) {
        this.fragment = faceBeautyFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.performancePopup.setData(this.fragment.debugInfo);
    }
}
