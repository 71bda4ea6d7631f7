/*
 * Same as PointTex2DFilter but for 3D points: only x and y, in pixels, are drawn as one GL_POINTS
 * vertex; z is ignored.
 */
package com.aliyun.ai.viapi.gles.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.result.OVPoint3f;

/**
 * 画人体关键点（x、y为像素坐标）
 */
public class PointTexFilter extends LineTexFilter {
    public PointTexFilter(Context context, int width, int height) {
        super(context, width, height);
    }

    public void drawPoint(OVPoint3f point, int color, float size) {
        draw(new float[]{point.x, point.y}, GLES20.GL_POINTS, color, size);
    }
}
