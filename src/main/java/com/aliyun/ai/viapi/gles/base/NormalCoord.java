/*
 * Holds the shared full-screen quad: four clip-space vertices and their matching texture
 * coordinates, one x, y pair each.
 */
package com.aliyun.ai.viapi.gles.base;

/**
 * 全屏四边形的顶点与纹理坐标，三角带顺序；纹理t翻转，与ImageRenderer相同
 */
public class NormalCoord {
    public static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_COORDS = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
}
