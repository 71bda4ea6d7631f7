/*
 * A two-dimensional point whose x and y the native side fills in as image pixel coordinates and
 * which Java reads through the getters.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 2D关键点，坐标为图像像素，由SDK写入
 */
public class OVPoint2f implements KeepAll {
    public float x;
    public float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "OVPoint2f{x=" + x + ", y=" + y + "}";
    }
}
