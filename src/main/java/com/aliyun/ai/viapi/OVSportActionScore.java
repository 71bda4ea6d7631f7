/*
 * JNI binding for scoring sport actions, with two separate handle lifecycles. One is created by
 * nativeActionScoreCreateHandle and fed camera frames. The other is created by
 * nativeActionScoreCreateMatchHandle and fed keypoint arrays against a template file. Each has its
 * own destroy call, and the class keeps two native pointer fields that Java never touches.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;

import java.nio.ByteBuffer;

public class OVSportActionScore implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    private long mNativePtrScoreMatch;

    public native int nativeActionScoreCreateHandle(String modelsDir, String lengthFileAndPermit);

    /**
     * Each frame call receives both a body track info object and an action score object, together
     * with a type int.
     */
    public native int nativeStartActionScoreCount(ByteBuffer buffer, int pixlFormat, int width, int height,
                                            int align, int rotation, int flip, int type, OVBodyTrackInfo bodyInfo,
                                            OVBodyActionScore bodyActionScore);

    public native int nativeStartActionScoreCountNv21(byte[] data, int width, int height, int stride, int rotation,
                                                int flip, int type, OVBodyTrackInfo bodyInfo, OVBodyActionScore bodyActionScore);

    public native int nativeActionScoreDestroyHandle();

    public native int nativeActionScoreResetHandle();

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();

    public native int nativeActionScoreCreateMatchHandle(String modelsDir);

    public native int nativeActionScoreMatchProcess(float[][] keypoints, OVBodyActionScore bodyActionScore);

    /**
     * Returns a float[][][] and also takes ptJoints of that shape, along with the file path, frame
     * count and keypoint parameter.
     */
    public native float[][][] nativeActionScoreMatchReadKeypoints(String filePath, int frameCount, int keypointsParam, float[][][] ptJoints);

    public native int nativeActionScoreMatchUpdateTemplate(String filePath);

    public native int nativeActionScoreMatchDestroyHandle();
}
