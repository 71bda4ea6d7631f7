/*
 * JNI binding for human segmentation that writes its output into a ByteBuffer rather than a byte
 * array.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;

import java.nio.ByteBuffer;

public class OVHumanSegment implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeSegmentCreate();

    public native int nativeSegmentDestroy();

    public native int nativeSegmentInit(String modelDir);

    public native int nativeSegmentClear();

    public native int nativeSegmentProcessBuffer(byte[] input, int width, int height, int stride, int rotation, ByteBuffer output);

    /**
     * The RGBA variant also takes a frameIndex, which the plain buffer call does not.
     */
    public native int nativeSegmentProcessBufferRgba(byte[] input, int width, int height, int stride, int rotation, int frameIndex, ByteBuffer output);

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();

}
