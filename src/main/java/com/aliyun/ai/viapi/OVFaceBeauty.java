/*
 * JNI binding for face beautification on OpenGL texture ids: an input texture of a given size is
 * processed into an output texture, with intensity set per type through nativeFaceBeautySetParam.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVFaceBeauty implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeFaceBeautyCreate(String assetPath);

    public native int nativeFaceBeautyProcessTexture(int inputTexture, int width, int height, int ouputTexture);

    public native int nativeFaceBeautySetParam(int type, float intensity);

    public native int nativeFaceBeautyDestroy();

    public native int nativeCheckLicense(String licenseBase64);

}
