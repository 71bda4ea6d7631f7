package com.aliyun.ai.viapi.gles.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The display and rotation matrices the camera and video renderers draw with. */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class OpenGLUtilTest {
    /** A frame twice as wide as a square view: crop stretches x past the view, fit shrinks y inside it. */
    @Test
    public void cropCoversTheViewAndFitStaysInside() {
        // The frame's aspect is 2 and the view's is 1, so crop scales x by 2/1 = 2 and leaves y at
        // 1.
        float[] crop = OpenGLUtil.centerCropMatrix(1000, 1000, 2000, 1000);
        assertEquals(2f, crop[0], 1e-6);
        assertEquals(1f, crop[5], 1e-6);
        // Fit keeps x at 1 and scales y by 1/2 = 0.5, so the whole frame lies inside the view.
        float[] fit = OpenGLUtil.fitCenterMatrix(1000, 1000, 2000, 1000);
        assertEquals(1f, fit[0], 1e-6);
        assertEquals(0.5f, fit[5], 1e-6);
        // A portrait camera frame on a portrait view of the same aspect is drawn as it is.
        assertArrayEquals(OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.centerCropMatrix(720, 1280, 720, 1280), 1e-6f);
    }

    /** Front camera at device rotation 0: rotate by -(270 - 0) and mirror x, as the trackers do. */
    @Test
    public void frontCameraTurnsAQuarterAndMirrors() {
        float[] m = OpenGLUtil.IDENTITY_MATRIX.clone();
        // This is the front-camera angle at device rotation 0: -(270 - 0).
        OpenGLUtil.rotate(m, -270);
        OpenGLUtil.flip(m, true, false);
        float[] out = new float[4];
        // The unit x vector shows where the combined matrix sends the frame's x axis.
        Matrix.multiplyMV(out, 0, m, 0, new float[]{1, 0, 0, 1}, 0);
        // x is mirrored to -1, then -270 degrees (= +90) turns it to -y.
        assertEquals(0f, out[0], 1e-5);
        assertEquals(-1f, out[1], 1e-5);
    }
}
