/*
 * Declares native colour conversions between RGBA and the I420, NV12 and NV21 YUV layouts, plus
 * variants that rotate, mirror or crop; the native library loaded below implements them.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;

public class YUVUtil implements KeepAll {

    static {
        // Loaded when the class initializes, so the first use fails with UnsatisfiedLinkError if
        // the library is missing.
        System.loadLibrary("viapi");
    }

    public static native int I420_TO_RGBA(byte[] src, byte[] dst, int width, int height);

    public static native int NV12_TO_RGBA(byte[] src, byte[] dst, int width, int height);

    public static native int NV21_TO_RGBA(byte[] src, byte[] dst, int width, int height);

    public static native int RGBA_TO_I420(byte[] src, byte[] dst, int width, int height);

    public static native int RGBA_TO_NV12(byte[] src, byte[] dst, int width, int height);

    public static native int RGBA_TO_NV21(byte[] src, byte[] dst, int width, int height);

    public static native int YUV_CONVERT_RGBA_ROTATE(byte[] src, byte[] dst, int width, int height, int format, int rotation, boolean mirror);

    public static native int YUV_TO_RGBA_ROTATE(byte[] src, byte[] dst, int width, int height, int cropLeft, int cropTop, int cropWidth, int cropHeight, int format, int rotation);
}
