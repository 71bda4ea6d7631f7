/*
 * JNI binding for body tracking in the viapi native library; every method is native, and the Java
 * code never touches mNativePtr, which is left to that native code.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;

import java.nio.ByteBuffer;

public class OVBodyTrack implements KeepAll {

    static {
        // The library loads when the class is initialized, so a missing libviapi.so shows up as
        // UnsatisfiedLinkError on first use.
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeBodyTrackCreateHandle(String modelsDir);

    public native int bodyTrackSetDetectInterval(int detectInterval);

    public native int bodyTrackSetDetectMaxObjects(int detectMaxNum);

    public native int startBodyTrack(ByteBuffer buffer, int pixlFormat, int width, int height,
                                             int align, int rotation, int flip, OVBodyTrackInfo bodyInfo);

    public native int startBodyTrackNv21(byte[] data, int width, int height, int stride, int rotation, int flip, OVBodyTrackInfo bodyInfo);

    public native int nativeBodyTrackDestroy();

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();
}
