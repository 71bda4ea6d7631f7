/*
 * Stateless GLES 2.0 helpers for the filters and renderers: shader compile and program link that
 * log and return 0 on failure, texture creation and upload from a ByteBuffer or Bitmap, in-place
 * matrix rotate and flip, and scale matrices that fit or centre-crop a frame into a view. Every GL
 * call needs a current context on the calling thread; both loadTexture variants leave
 * GL_TEXTURE_2D unbound when they return.
 */
package com.aliyun.ai.viapi.gles.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * OpenGL ES 2.0 工具：着色器、纹理、矩阵
 */
public class OpenGLUtil {
    private static final String TAG = "OpenGLUtil";

    /**
     * A shared array: passing it to in-place functions such as rotate or flip would change it for
     * every user, and BaseRenderer clones it before use.
     */
    public static final float[] IDENTITY_MATRIX = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /**
     * Full-screen quad vertex coordinates, as a triangle strip.
     */
    public static final float[] a = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A zero status means compilation failed; the log is written, the shader deleted and 0
        // returned so createProgram can detect it.
        if (compiled[0] == 0) {
            Log.e(TAG, "compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // 0 serves as the failed program id, since GL never hands out 0 as a program name.
        if (vs == 0 || fs == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        return program;
    }

    public static void checkLocation(int location, String name) {
        if (location < 0) {
            // -1 is what glGetAttribLocation and glGetUniformLocation return for a name that is
            // absent or optimised out.
            throw new RuntimeException("Unable to locate '" + name + "' in program");
        }
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Creates a texture of the given size when reuseTex is -1 (or 0), otherwise writes into it.
     */
    public static int loadTexture(ByteBuffer data, int width, int height, int reuseTex) {
        // reuseTex <= 0 allocates new storage of exactly width x height; otherwise the existing
        // texture must already be at least that large, because glTexSubImage2D cannot grow it.
        if (reuseTex <= 0) {
            reuseTex = createTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, reuseTex);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return reuseTex;
    }

    /**
     * GLUtils takes format and size from the bitmap; recycle frees its pixels once uploaded, so
     * the caller must not use the bitmap afterwards.
     */
    public static int loadTexture(Bitmap bitmap, int reuseTex, boolean recycle) {
        if (reuseTex <= 0) {
            reuseTex = createTexture(GLES20.GL_TEXTURE_2D);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, reuseTex);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (recycle) {
            bitmap.recycle();
        }
        return reuseTex;
    }

    /**
     * Generates a texture bound to target (GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES) with linear
     * filtering and edge clamping; it stays bound.
     */
    public static int createTexture(int target) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(target, tex[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return tex[0];
    }

    public static void deleteTextures(int[] textures) {
        if (textures != null && textures.length > 0) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
    }

    /** Rotates the matrix about the z axis by degree. */
    public static void rotate(float[] matrix, float degree) {
        // Post-multiplies, so the rotation applies to coordinates before any transform already in
        // the matrix; the angle is in degrees, counter-clockwise about z.
        Matrix.rotateM(matrix, 0, degree, 0, 0, 1);
    }

    /** Mirrors the matrix on x and/or y. */
    public static void flip(float[] matrix, boolean x, boolean y) {
        if (x || y) {
            // Scale -1 mirrors around the origin; no scale call is made when neither axis is
            // flipped.
            Matrix.scaleM(matrix, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
    }

    /**
     * Centre-crop MVP: the frame covers the whole view and the overflow is cut off.
     */
    public static float[] centerCropMatrix(int viewWidth, int viewHeight, int frameWidth, int frameHeight) {
        return scaleMatrix(viewWidth, viewHeight, frameWidth, frameHeight, true);
    }

    /**
     * Fit MVP: the whole frame shows inside the view, with bars on the short side.
     */
    public static float[] fitCenterMatrix(int viewWidth, int viewHeight, int frameWidth, int frameHeight) {
        return scaleMatrix(viewWidth, viewHeight, frameWidth, frameHeight, false);
    }

    private static float[] scaleMatrix(int viewWidth, int viewHeight, int frameWidth, int frameHeight, boolean crop) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        if (viewWidth <= 0 || viewHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) {
            return matrix;
        }
        // Aspect ratio of the frame divided by that of the view; a 720x1280 frame in a 1080x1920
        // view gives 0.5625 / 0.5625 = 1, the identity.
        float ratio = ((float) frameWidth / frameHeight) / ((float) viewWidth / viewHeight);
        // ratio > 1: the frame is wider than the view. Crop stretches the long side past the view,
        // fit shrinks the short side inside it.
        if (ratio > 1) {
            // A 1280x720 frame (1.778) in a 1080x1080 view (1) gives ratio 1.778: crop scales x by
            // 1.778, pushing the sides past clip space, while fit scales y by 0.5625, leaving bars
            // above and below.
            Matrix.scaleM(matrix, 0, crop ? ratio : 1, crop ? 1 : 1 / ratio, 1);
        } else {
            // ratio <= 1 mirrors this on the other axis: crop scales y by 1/ratio, fit scales x by
            // ratio, and ratio 1 keeps the identity.
            Matrix.scaleM(matrix, 0, crop ? 1 : ratio, crop ? 1 / ratio : 1, 1);
        }
        return matrix;
    }

    public static int getSupportGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion packs the major version in the upper 16 bits, so 0x30000 is 3.0; anything
        // lower reports 2.
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000 ? 3 : 2;
    }
}
