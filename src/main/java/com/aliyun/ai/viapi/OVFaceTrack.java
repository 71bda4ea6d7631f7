/*
 * JNI binding for face tracking on video frames. The handle is created from a recognition flag, a
 * license and a models directory, and extra and eyeball models can be added to it. Frames come
 * either as a ByteBuffer with pixel format, alignment, rotation and flip, or as NV21 bytes with
 * stride. Each frame carries a timestamp and fills an OVFaceTrackInfo.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;

import java.nio.ByteBuffer;

public class OVFaceTrack implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeFaceTrackCreateHandle(long recogFlag, String licenseBase64, String modelsDir);

    public native int nativeFaceTrackAddExtraModel(String modelsDir);

    public native int nativeFaceTrackAddEyeballModel(String modelsDir);

    public native int startFaceTrack(ByteBuffer buffer, int pixlFormat, int  width, int  height, int  align, int rotation, int flip, long timeStamp, OVFaceTrackInfo faceDetectResult);

    public native int startFaceTrackNv21(byte[] data, int width, int height, int stride, int rotation, long timeStamp, OVFaceTrackInfo faceDetectResult);

    public native int nativeFaceTrackDestroy();

    public native int nativeCheckLicense(String licenseBase64, String licenseFile);

    public native String nativeGetLicenseExpireTime();

}
