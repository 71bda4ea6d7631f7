/*
 * JNI bridge that loads the viapi library when the class initializes; VIAPISdkCore uses it to
 * check a license file and read its expiry time.
 */
package com.aliyun.ai.viapi.core;

import com.aliyun.ai.viapi.keep.KeepAll;

public class VIAPISdkNative implements KeepAll {
    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeCreateHandle();

    public native int nativeDestroyHandle();

    public native int nativeCheckLicense(String licensePath);

    public native String nativeGetLicenseExpireTime();


    public native String nativeGetVersion();
}
