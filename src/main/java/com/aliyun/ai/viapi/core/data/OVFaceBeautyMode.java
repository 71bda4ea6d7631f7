/*
 * Face beautify modes, each carrying an int code from 0 to 2 in its public mode field.
 */
package com.aliyun.ai.viapi.core.data;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 人脸美化模式
 */
public enum OVFaceBeautyMode implements KeepAll {
    OV_BEAUTIFY_SKIN_WHITEN(0),
    OV_BEAUTIFY_SKIN_BLUR(1),
    OV_BEAUTIFY_SKIN_SHARPEN(2)
    ;
    public int mode;

    OVFaceBeautyMode(int mode) {
        this.mode = mode;
    }
}
