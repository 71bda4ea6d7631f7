/*
 * JNI binding for image and video enhancement. A handle is created either from model and parameter
 * files or from parameter, mask and weight files, each with target scale sizes and a device type.
 * nativeGetOutSize writes the output size for an input size into an OVSize. Processing covers
 * picture buffers, video buffers or byte arrays, tint calls that take no output buffer, and a
 * texture path. Five getters return stage values.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVSize;

import java.nio.ByteBuffer;

public class OVImageEnhance implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeCreateHandle(String modelPath, String paramPath, int tScaleW, int tScaleH, int deviceType);

    public native int nativeCreateTreeModelHandle(String paramPath, String maskPath, String weightPath, int tScaleW, int tScaleH, int deviceType);

    public native int nativeSetTintColor(boolean enable);

    public native int nativeGetOutSize(int width, int height, OVSize size);

    public native int nativeProcessPictureBuffer(ByteBuffer rgb, int width, int height, int stride, int rotation, ByteBuffer outBuffer);

    public native int nativeProcessVideoBuffer(ByteBuffer rgb, int width, int height, int stride, int rotation, int pixlFormat, ByteBuffer outBuffer);

    public native int nativeProcessVideoBufferByte(byte[] rgb, int width, int height, int stride, int rotation, int pixlFormat, ByteBuffer outBuffer);

    public native int nativeProcessVideoBufferWithTint(ByteBuffer rgb, int width, int height, int stride, int pixlFormat);

    public native int nativeProcessVideoBufferWithTintByte(byte[] rgb, int width, int height, int stride, int pixlFormat);

    /**
     * Texture variant: input and output are GL texture ids, with an image orientation and a filter
     * type.
     */
    public native int nativeProcessVideoTint(int inputTexture, int width, int height, int outTexture, int imageOrientation, int filterType);

    public native int nativeDestroyHandle();

    public native int nativeCheckLicense(String licenseBase64);

    public native String nativeGetLicenseExpireTime();

    public native long nativeGetConvertTime();

    public native long nativeGetPreInferTime();

    public native long nativeGetInferTime();

    public native long nativeGetPostInferTime();

    public native long nativeGetPostConvertTime();

}
