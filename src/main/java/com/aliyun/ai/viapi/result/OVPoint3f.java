/*
 * A three-dimensional keypoint whose fields the native side fills in; x and y are image pixels,
 * and the getters and toString only read them.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 3D关键点，x、y为图像像素，由SDK写入
 */
public class OVPoint3f implements KeepAll {
    public float x;
    public float y;
    public float z;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    @Override
    public String toString() {
        return "OVPoint3f{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
