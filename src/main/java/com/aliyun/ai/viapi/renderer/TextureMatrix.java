/*
 * Holds a 4x4 identity matrix in column-major float order.
 */
package com.aliyun.ai.viapi.renderer;

/**
 * 默认纹理矩阵（单位矩阵）
 */
public class TextureMatrix {
    public static final float[] b = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
}
