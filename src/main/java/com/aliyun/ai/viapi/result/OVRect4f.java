/*
 * An axis-aligned box given by its left, top, right and bottom edges in image pixels, filled in by
 * the native side; the class only exposes and prints these values.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 矩形框，图像像素坐标，由SDK写入
 */
public class OVRect4f implements KeepAll {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    @Override
    public String toString() {
        return "OVRect4f{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
