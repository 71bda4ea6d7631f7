/*
 * Adds single-point drawing to LineTexFilter: the point's pixel x, y is drawn as one GL_POINTS
 * vertex whose size in pixels is size.
 */
package com.aliyun.ai.viapi.gles.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.result.OVPoint2f;

/**
 * 画2D关键点（像素坐标）
 */
public class PointTex2DFilter extends LineTexFilter {
    public PointTex2DFilter(Context context, int width, int height) {
        super(context, width, height);
    }

    public void drawPoint(OVPoint2f point, int color, float size) {
        draw(new float[]{point.x, point.y}, GLES20.GL_POINTS, color, size);
    }
}
