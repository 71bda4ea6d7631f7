package com.aliyun.ai.viapi.gles.filter;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.PointF;

import org.junit.Test;

/** Keypoints and skeleton lines are given in read-back pixels and drawn in clip space. */
public class LineTexFilterTest {
    @Test
    public void pixelsMapToClipSpaceWithRowZeroAtTheBottom() {
        // In a 720x1280 frame, x maps to 2*px/720 - 1 and y to 2*py/1280 - 1, so (360, 320)
        // becomes (0, -0.5) and pixel row 0 becomes y = -1.
        float[] gl = LineTexFilter.toGlCoords(new float[]{0, 0, 720, 1280, 360, 320}, 720, 1280);
        assertArrayEquals(new float[]{-1, -1, 1, 1, 0, -0.5f}, gl, 1e-6f);
    }

    @Test
    public void lineEndsAreFlattenedInPairs() {
        // Each PointF gives two floats, x then y, in the order the points are given.
        float[] pixels = LineTexFilter.toPixels(new PointF[]{new PointF(1, 2), new PointF(3, 4)});
        assertArrayEquals(new float[]{1, 2, 3, 4}, pixels, 0f);
    }
}
