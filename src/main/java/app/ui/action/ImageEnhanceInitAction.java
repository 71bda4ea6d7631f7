/*
 * Sets up the image enhancer once per fragment, and does nothing if initialized is already true.
 * Otherwise, under the fragment's lock, it checks the license, logs its expiry time, and creates
 * the native handle from the model path and resource path. If either native step returns a
 * non-zero status, that status is logged and a toast task carrying it is handed to ThreadExecutor.
 * The action then returns without setting the flag.
 */
package app.ui.action;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.ui.fragment.ImageEnhanceFragment;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import app.util.RegexUtils;

import io.reactivex.functions.Action;

import java.io.File;

/**
 * Checks the license and creates the image-enhance handle once.
 */
public final class ImageEnhanceInitAction implements Action {
    public final ImageEnhanceFragment fragment;

    /**
     * Constructs the action.
     *
     * @param fragment the fragment
     */
    public ImageEnhanceInitAction(ImageEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ImageEnhanceFragment fragment = this.fragment;
        if (!fragment.initialized.get()) {
            // A one-element array lets the posted failure task read the status after this method
            // has returned.
            Integer[] status = new Integer[1];
            // The model file path is built from the root directory, the models and enhance folder
            // names, and the file name, joined with the platform separator.
            String modelPath = R$style.getRootDir()
                    + File.separator
                    + RegexUtils.join(
                            RegexUtils.builder("resource/models"),
                            File.separator,
                            "enhance")
                    + File.separator
                    + "STSRv2.mnn";
            String resourcePath = R$style.getResourcePath();
            String key = R$style.getLicense();
            // The license check and handle creation run under one lock, so other holders of that
            // lock cannot use the enhancer in between.
            synchronized (fragment.lock) {
                status[0] = fragment.enhancer.nativeCheckLicense(key);
                if (status[0] != 0) {
                    String tag = ImageEnhanceFragment.TAG;
                    Logs.error(tag, "VIRenderer -> checkingAuth error =  " + status[0]);
                    ThreadExecutor.execute(new ImageEnhanceAuthFailedTask(status));
                    // Returning here skips handle creation. initialized stays false, so a later
                    // run retries the license check.
                    return;
                }
                String licenseExpireTime = fragment.enhancer.nativeGetLicenseExpireTime();
                String tag = ImageEnhanceFragment.TAG;
                Logs.info(tag, "VIRenderer -> license expireTime =  " + licenseExpireTime);
                status[0] = fragment.enhancer.nativeCreateHandle(modelPath, resourcePath, 640, 360, 2);
            }
            if (status[0] != 0) {
                fragment.initialized.set(false);
                String tag = ImageEnhanceFragment.TAG;
                Logs.error(tag, "VIRenderer -> initImageEnhance error = " + status[0]);
                ThreadExecutor.execute(new ImageEnhanceInitFailedTask(status));
                return;
            }
            // The flag is set only after both the license check and handle creation succeed.
            fragment.initialized.set(true);
            Logs.info(ImageEnhanceFragment.TAG, "VIRenderer -> initImageEnhance ok!! ! ");
        }
    }
}
