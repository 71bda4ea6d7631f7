/*
 * JNI binding for video enhancement with the scale size fixed when the handle is created, either
 * from the scale alone or also from model and parameter files. nativeGetOutSize writes the size
 * for a given input into an OVSize. Frames come as a ByteBuffer or a byte array with pixel format
 * and rotation and are written to outBuffer.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVSize;

import java.nio.ByteBuffer;

public class OVVideoEnhance implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeCreateHandle(int wScaleWidth, int wScaleHeight);

    public native int nativeCreateHandleFromFile(String modelPath, String paramPath, int wScaleWidth, int wScaleHeight);

    public native int nativeGetOutSize(int width, int height, OVSize size);

    public native int nativeProcessVideoBuffer(ByteBuffer rgb, int width, int height, int stride, int rotation, int pixlFormat, ByteBuffer outBuffer);

    public native int nativeProcessVideoBufferByte(byte[] rgb, int width, int height, int stride, int rotation, int pixlFormat, ByteBuffer outBuffer);

    public native int nativeDestroyHandle();

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();
}
