/*
 * JNI binding for texture filters: nativeFilterProcessTexture renders an input texture into an
 * output texture of a possibly different size, with rotation, and the effect is chosen by id or by
 * model path.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVFilter implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeFilterCreate(String modelsDir);

    public native int nativeFilterProcessTexture(int inputTexture, int width, int height, int ouputTexture, int width2, int height2, int rotation);

    public native int nativeFilterSetEffectId(int id);

    public native int nativeFilterSetEffectPath(String modelPath);

    public native int nativeFilterDestroy();

    public native int nativeCheckLicense(String licenseBase64);

}
