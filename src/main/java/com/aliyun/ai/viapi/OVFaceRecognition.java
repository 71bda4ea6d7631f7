/*
 * JNI binding for face detection and one-to-one face matching. Inputs come either as image file
 * paths or as two ByteBuffers. Detection writes into OVFaceDetectResult and matching writes into
 * OVFaceMatchResult. The license string goes to handle creation with four model directories, apart
 * from the separate nativeCheckLicense.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVFaceDetectResult;
import com.aliyun.ai.viapi.result.OVFaceMatchResult;

import java.nio.ByteBuffer;

public class OVFaceRecognition implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeFaceTrackCreateHandle(String detectModelDir, String landmarkModelDir, String trackLiveModelDir, String recogModelDir, String licenceBase64);

    public native int nativeStartFaceDetect(String inputImgPath, OVFaceDetectResult faceDetectResult);

    public native int nativeStartFace1V1Match(String inputImgPath, String matchPath, boolean enableQuality, String matchImgDir1, String matchImgDir2, OVFaceMatchResult faceMatchResult);

    public native int nativeFaceRecognitionDestroy();

    /**
     * Each image has its own pixel format, size, alignment and rotation, so the two inputs need
     * not share a layout.
     */
    public native int nativeStartFace1V1MatchFromBuffer(ByteBuffer input1, int pixelFormat1, int width1, int height1, int align1, int rotation1, ByteBuffer input2, int pixelFormat2, int width2, int height2, int align2, int rotation2, OVFaceMatchResult faceMatchResult);

    public native int nativeStartFaceDetectFromBuffer(ByteBuffer buffer, int pixlFormat, int  width, int  height, int  align, int rotation, OVFaceDetectResult faceDetectResult);

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();

}
