/*
 * Draws solid-colour primitives from pixel coordinates into whatever framebuffer is bound: draw
 * converts each x, y pair to clip space using the filter's width and height, passes them as a
 * vertex array, sets colour, point size and line width, and issues one glDrawArrays. drawRect
 * sends four corners as a line loop, drawLines sends pairs of points as separate segments, and
 * subclasses add single points. The program is built in the constructor, so the filter has to be
 * created on a thread with a current GL context.
 */
package com.aliyun.ai.viapi.gles.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.gles.util.OpenGLUtil;

/**
 * 在当前绑定的帧缓冲上按像素坐标画线、框（点由子类画）。坐标与glReadPixels读出的像素一致：第0行在底部。
 */
public class LineTexFilter {
    public static final String VERTEX_SHADER = "attribute vec2 aPosition;\nuniform float uPointSize;\n"
            + "void main() {\n    gl_Position = vec4(aPosition, 0.0, 1.0);\n    gl_PointSize = uPointSize;\n}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\nuniform vec4 uColor;\n"
            + "void main() {\n    gl_FragColor = uColor;\n}\n";

    public final int width;
    public final int height;
    public final int program;
    public final int positionLocation;
    public final int colorLocation;
    public final int pointSizeLocation;

    public LineTexFilter(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        program = OpenGLUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        colorLocation = GLES20.glGetUniformLocation(program, "uColor");
        pointSizeLocation = GLES20.glGetUniformLocation(program, "uPointSize");
    }

    /**
     * Pixel (x, y) pairs to clip space: x / width * 2 - 1, y / height * 2 - 1.
     */
    public static float[] toGlCoords(float[] pixels, int width, int height) {
        float[] coords = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Even indices are x and divide by width, odd ones are y and divide by height; with
            // width 720, x 360 maps to 0 and x 0 to -1, and pixel row 0 maps to -1, the bottom of
            // clip space.
            coords[i] = pixels[i] / (i % 2 == 0 ? width : height) * 2f - 1f;
        }
        return coords;
    }

    /**
     * Flattens line end points, two per segment, to x, y pairs.
     */
    public static float[] toPixels(PointF[] points) {
        float[] pixels = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            pixels[i * 2] = points[i].x;
            pixels[i * 2 + 1] = points[i].y;
        }
        return pixels;
    }

    protected void draw(float[] pixels, int mode, int color, float size) {
        // With fewer than one x, y pair there is nothing to draw; an odd trailing value is dropped
        // by the integer division in the vertex count.
        if (pixels.length < 2) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, Normal2DTexFilter.toBuffer(toGlCoords(pixels, width, height)));
        GLES20.glEnableVertexAttribArray(positionLocation);
        // The ARGB int is split into channels scaled from 0..255 to 0..1; 0xFFFF0000 gives 1, 0,
        // 0, 1.
        GLES20.glUniform4f(colorLocation, Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glUniform1f(pointSizeLocation, size);
        GLES20.glLineWidth(size);
        GLES20.glDrawArrays(mode, 0, pixels.length / 2);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glUseProgram(0);
    }

    public void drawRect(RectF rect, int color, float lineWidth) {
        draw(new float[]{rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom}, GLES20.GL_LINE_LOOP, color, lineWidth);
    }

    public void drawLines(PointF[] points, int color, float lineWidth) {
        draw(toPixels(points), GLES20.GL_LINES, color, lineWidth);
    }
}
