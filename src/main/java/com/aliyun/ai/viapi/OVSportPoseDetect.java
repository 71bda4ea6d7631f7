/*
 * JNI binding for pose-based counting: the handle is created from a models directory and a
 * length/permit string. Frames come as a ByteBuffer with format, alignment, rotation and flip, or
 * as NV21 bytes with stride. Each call fills an OVBodyTrackInfo and an OVCountResult.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVCountResult;

import java.nio.ByteBuffer;

public class OVSportPoseDetect implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativePoseCreateHandle(String modelsDir, String lengthFileAndPermit);

    public native int nativeStartPoseCount(ByteBuffer buffer, int pixlFormat, int  width, int  height, int align, int rotation, int flip, OVBodyTrackInfo bodyInfo, OVCountResult countResult);

    public native int nativeStartPoseCountNv21(byte[] data, int width, int height, int stride, int rotation, int flip, OVBodyTrackInfo bodyInfo, OVCountResult countResult);

    public native int nativePoseDestroyHandle();

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();

}
