/*
 * Initialises the native enhancer. It checks the license, logs the license expiry time, creates a
 * handle with fixed arguments, and sets enhanceEnabled when that succeeds. useImageEnhancer
 * decides whether the image or the video enhancer is used. VideoEnhanceSwitchListener queues this
 * task on the GL thread, and failures are reported through toast tasks passed to ThreadExecutor.
 */
package app.ui.action;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ThreadExecutor;

public final class VideoEnhanceInitTask implements Runnable {
    public final VideoEnhanceFragment fragment;

    public VideoEnhanceInitTask(VideoEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        VideoEnhanceFragment fragment = this.fragment;
        //当前未开启增强
        synchronized (fragment) {
            if (!fragment.enhanceEnabled.get()) {
                int errorCode = -1;

                String modelName = R$style.resolveModelFile("el5_4k_1105_yonly_01.plain.clip255.cast.model");
                String modelPath = R$style.getModelDir();
                String licensePath = R$style.getLicensePath();

                // All native license and handle calls run under syncLock, so nothing else that
                // takes that lock can use the enhancers partway through setup.
                synchronized (fragment.syncLock) {
                    if (fragment.useImageEnhancer) {
                        errorCode = fragment.imageEnhancer.nativeCheckLicense(licensePath);
                    } else {
                        errorCode = fragment.videoEnhancer.nativeCheckLicense(licensePath);
                    }

                    final Integer[] result = new Integer[]{errorCode};
                    // A non-zero license code stops here. enhanceEnabled stays false, no handle is
                    // created, and the toast task receives the code in a one-element array.
                    if (errorCode != 0) {
                        Logs.error(VideoEnhanceFragment.TAG, "VIRenderer -> checkingAuth error =  " + errorCode);
                        ThreadExecutor.execute(new AuthFailedToastTask(result));
                        return;
                    }
                    String expireTime = fragment.useImageEnhancer ? fragment.imageEnhancer.nativeGetLicenseExpireTime() : fragment.videoEnhancer.nativeGetLicenseExpireTime();
                    Logs.info(VideoEnhanceFragment.TAG, "VIRenderer -> enhance license expireTime =  " + expireTime);

                    if (fragment.useImageEnhancer) {
                        errorCode = fragment.imageEnhancer.nativeCreateHandle(modelName, modelPath, 640, 360, 3);
                    } else {
                        errorCode = fragment.videoEnhancer.nativeCreateHandle(640, 360);
                    }
                }
                // Only a zero result from nativeCreateHandle sets enhanceEnabled. Any other code
                // leaves it false and queues the error toast.
                if (errorCode == 0) {
                    fragment.enhanceEnabled.set(true);
                    Logs.info(VideoEnhanceFragment.TAG, "VIRenderer -> initImageEnhance ok!! ! ");
                } else {
                    final Integer[] type = new Integer[]{errorCode};
                    fragment.enhanceEnabled.set(false);
                    Logs.error(VideoEnhanceFragment.TAG, "VIRenderer -> initImageEnhance initProcess error = " + errorCode);
                    ThreadExecutor.execute(new VideoEnhanceInitErrorTask(type));
                }
            }
        }
    }
}
