/*
 * Implements IVIAPISdk. init stores the Context once and, when asked, copies the bundled global
 * license from assets into files/license; initGlobalLicense then has native code validate the
 * license at the LicenseUtils path. State is shared through mInit, mContext and
 * mExistGlobalLicense, so init must come first. The path getters and
 * replaceGlobalLicenseFromAssets read mContext, and checkLicense and getLicenseExpireTime throw
 * before init. In debug mode an install failure shows a toast on the main thread, while an invalid
 * license is always toasted and deleted.
 */
package com.aliyun.ai.viapi.core;

import viapi.sdk.support.license.model.LicenseInfo;
import viapi.sdk.support.license.util.common.LicenseUtils;
import viapi.sdk.support.license.util.common.MainThread;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class VIAPISdkCore implements IVIAPISdk {
    private Context mContext;


    @Override
    public String getGlobalLicensePath() {
        // Reads mContext, so calling this before init throws a NullPointerException.
        return mContext.getFilesDir().getAbsolutePath() + File.separator + "license";
    }

    private boolean mExistGlobalLicense;
    private boolean mIsDebug;

    /**
     * The first init sets this to true; later init calls skip setup and only update mIsDebug.
     */
    private volatile AtomicBoolean mInit = new AtomicBoolean(false);
    private VIAPISdkNative mVIAPISdkNative = new VIAPISdkNative();

    @Override
    public int init(Context context, boolean debug) {
        return init(context, false, debug);
    }

    @Override
    public synchronized int init(Context context, boolean existGlobalLicense,
            boolean debug) {
        mIsDebug = debug;
        // Only the first call stores the context and flag, and a later call with different
        // arguments still returns 0 and changes nothing else. mInit stays true even if the install
        // below fails, so a repeated init returns 0 without retrying the copy.
        if (mInit.compareAndSet(false, true)) {
            mContext = context;
            mExistGlobalLicense = existGlobalLicense;

            if (mExistGlobalLicense) {
                // Passing false for coverExisted keeps a license file already on disk, so assets
                // are copied only when no file exists.
                if (!copyLicense(context, false)) {
                    int status = VIAPIStatusCode.GLOBAL_LICENSE_INSTALL_FAIL.getErrorCode();
                    if (mIsDebug) {
                        MainThread.handler.post(
                                () -> Toast.makeText(mContext, VIAPIStatusCode.getErrorMsg(status),
                                        Toast.LENGTH_LONG).show());
                    }
                    Log.w("VIAPISdkCore", "global license install fail");
                    return status;
                }
            }

        }
        return 0;
    }

    /**
     * 将 assets 中的 license 拷贝到 ${app.filesDir}/license 目录
     */
    private boolean copyLicense(Context context, boolean coverExisted) {
        String filePath = context.getFilesDir().getAbsolutePath();
        File outDir = new File(filePath, "license");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        try {
            File licenseFile = new File(outDir, "alibaba-damo-opensdk-global.license");
            // When overwrite is requested the file is deleted and then rewritten from assets;
            // otherwise an existing file counts as success.
            if (licenseFile.exists()) {
                if (coverExisted) {
                    licenseFile.delete();
                } else {
                    return true;
                }
            }
            String assets = "license" + File.separator + "alibaba-damo-opensdk-global.license";
            AssetManager assetManager = context.getAssets();
            InputStream is;
            try {
                is = assetManager.open(assets);
                FileOutputStream fileOutputStream = new FileOutputStream(licenseFile);
                byte[] b1 = new byte[1024];
                int bytesum = 0;
                // Reads 1024-byte chunks and writes only the count returned; a read of -1 at end
                // of stream stops the loop.
                while ((bytesum = is.read(b1)) > 0) {
                    fileOutputStream.write(b1, 0, bytesum);
                }
                fileOutputStream.close();
                is.close();

            } catch (IOException e) {
                // Any IO error, such as a missing asset, returns false, which init turns into
                // GLOBAL_LICENSE_INSTALL_FAIL.
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public synchronized void updateLicense(LicenseInfo licenseInfo) {
        MainThread.handler.post(
                () -> Toast.makeText(mContext, "暂不支持在线更新，请接入方自主更新",
                        Toast.LENGTH_LONG).show());
    }

    @Override
    public synchronized int initGlobalLicense() {
        // Without the flag from init this returns GLOBAL_LICENSE_NOT_EXIST_FAIL, value 2, and
        // never calls native code.
        if (mExistGlobalLicense) {
            return checkLicense();
        }
        return VIAPIStatusCode.GLOBAL_LICENSE_NOT_EXIST_FAIL.getErrorCode();
    }

    @Override
    public boolean replaceGlobalLicenseFromAssets() {
        return copyLicense(mContext, true);
    }

    private int checkLicense() {
        if (!mInit.get()) {
            throw new RuntimeException("sdk have not init ,please call init.");
        }

        int status = mVIAPISdkNative
                .nativeCheckLicense(
                        LicenseUtils.getLicenseFilePath(mContext));
        if (status != VIAPIStatusCode.SUCCESS.getErrorCode()) {
            // license不合法
            if (status == VIAPIStatusCode.LICENSE_INVALID.getErrorCode()) {
                MainThread.handler.post(
                        () -> Toast.makeText(mContext, VIAPIStatusCode.getErrorMsg(status),
                                Toast.LENGTH_LONG).show());
                String licensePath = LicenseUtils.getLicenseFilePath(mContext);
                File licenseFile = new File(licensePath);
                if (licenseFile.exists()) {
                    licenseFile.delete();
                }
            }
            Log.e("VIAPISdkCore", "global nativeCheckLicense fail status = " + status);
        }
        return status;
    }

    @Override
    public String getGlobalLicenseFilePath() {
        return LicenseUtils.getLicenseFilePath(mContext);
    }


    @Override
    public synchronized String getLicenseExpireTime() {
        if (!mInit.get()) {
            throw new RuntimeException("sdk have not init ,please call init.");
        }
        return mVIAPISdkNative.nativeGetLicenseExpireTime();
    }


}
