/*
 * JNI binding for a face-cartoon filter in the viapi library. Frames arrive as NV21 byte arrays or
 * RGBA ByteBuffers, with stride and rotation, and the result is written to dsBuffer. The WithTrack
 * variants also take an OVFaceTrackInfo, and nativeInitFaceTrackModel takes detect, landmark,
 * extra and eyeball model paths.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;

import java.nio.ByteBuffer;

public class OVFaceCartoon implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    /**
     * filterType and deviceType are plain ints, and their values are defined by the native side.
     */
    public native int nativeCreateHandle(String modelsDir, String assetDir, int filterType, int deviceType);

    public native int nativeProcessBufferNv21(byte[] data, int width, int height, int stride, int rotation, ByteBuffer dsBuffer);

    public native int nativeProcessBufferNv21WithTrack(byte[] data, int width, int height, int stride, int rotation, ByteBuffer dsBuffer, OVFaceTrackInfo faceDetectResult);

    public native int nativeProcessBufferRgba(ByteBuffer buffer, int width, int height, int stride, int rotation, ByteBuffer dsBuffer);

    public native int nativeProcessBufferRgbaWithTrack(ByteBuffer buffer, int width, int height, int stride, int rotation, ByteBuffer dsBuffer, OVFaceTrackInfo faceDetectResult);

    public native int nativeInitFaceTrackModel(String detectModel, String landmarkModel, String extraModel, String eyeballModel);

    public native int nativeDestroyHandle();

    public native int nativeCheckLicense(String licenseBase64, String licenseFile);

    public native String nativeGetLicenseExpireTime();

    /**
     * These five getters return native long values named for the face-track, merge, LUT, infer and
     * total-infer stages.
     */
    public native long nativeGetFaceTrackTime();

    public native long nativeGetMergeTime();

    public native long nativeGetLutTime();

    public native long nativeGetInferTime();

    public native long nativeGetTotalInferTime();
}
