/*
 * JNI binding for human segmentation of video frames: create, init from a model directory, then
 * process input bytes into an output byte array, with reset and clear besides destroy.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVHumanLocalVideoSegment implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeSegmentCreate();

    public native int nativeSegmentDestroy();

    public native int nativeSegmentInit(String modelDir);

    public native int nativeSegmentReset();

    public native int nativeSegmentClear();

    public native int nativeSegmentProcess(byte[] input, int width, int height, int stride, byte[] output);

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();

}
