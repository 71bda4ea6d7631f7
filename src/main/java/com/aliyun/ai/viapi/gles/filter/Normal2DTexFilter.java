/*
 * Draws a texture as a full-screen quad through one shared vertex shader: positions go through
 * uMVPMatrix, texture coordinates through uTexMatrix for the input and through the field texMatrix
 * (uBgMatrix) for a second image used by subclasses. drawFrame(textureId, texMatrix, mvpMatrix,
 * width, height) renders into the framebuffer already bound; drawFrame(textureId, width, height,
 * ...) wraps it with an offscreen framebuffer and colour texture owned by this filter, rebuilt
 * whenever the size changes, and returns that texture for the next stage. Subclasses swap the
 * sampler target and fragment shader through the protected constructor and bind extra textures in
 * bindExtraTextures.
 */
package com.aliyun.ai.viapi.gles.filter;

import android.opengl.GLES20;

import com.aliyun.ai.viapi.gles.base.NormalCoord;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 2D纹理滤镜：按纹理矩阵与MVP矩阵把输入纹理画进自己的帧缓冲纹理。须在GL线程创建与使用。
 */
public class Normal2DTexFilter {
    public static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nuniform mat4 uBgMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvarying vec2 vBgCoord;\n"
            + "void main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "    vBgCoord = (uBgMatrix * aTextureCoord).xy;\n}\n";
    public static final String FRAGMENT_SHADER_2D = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\n"
            + "void main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";

    /**
     * Texture matrix of the second (background) image; TwoImageBlendFilter samples it with this.
     */
    public float[] texMatrix = OpenGLUtil.IDENTITY_MATRIX;

    public final int target;
    public final int program;
    public final int positionLocation;
    public final int textureCoordLocation;
    public final int mvpMatrixLocation;
    public final int texMatrixLocation;
    public final int bgMatrixLocation;
    public final int textureLocation;
    /**
     * Direct, native-order buffers so GL can read them from client memory; each holds four
     * vertices of two floats.
     */
    public final FloatBuffer vertexBuffer = toBuffer(NormalCoord.VERTEX_COORDS);
    public final FloatBuffer texCoordBuffer = toBuffer(NormalCoord.TEXTURE_COORDS);

    /**
     * One framebuffer and its colour texture, sized frameWidth x frameHeight; null until the first
     * offscreen draw and again after release.
     */
    public int[] frameBuffers;
    public int[] frameTextures;
    public int frameWidth;
    public int frameHeight;

    public Normal2DTexFilter() {
        this(GLES20.GL_TEXTURE_2D, FRAGMENT_SHADER_2D);
    }

    protected Normal2DTexFilter(int target, String fragmentShader) {
        this.target = target;
        program = OpenGLUtil.createProgram(VERTEX_SHADER, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        bgMatrixLocation = GLES20.glGetUniformLocation(program, "uBgMatrix");
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
    }

    public static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 after put so GL reads from the first float.
        buffer.put(values).position(0);
        return buffer;
    }

    public void setTextureMatrix(float[] matrix) {
        texMatrix = matrix;
    }

    /**
     * Draws textureId into this filter's own width x height texture and returns that texture;
     * returns -1 when there is no input texture.
     */
    public int drawFrame(int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix) {
        if (textureId <= 0) {
            return -1;
        }
        // Rebuilds on first use or on any size change; a 1280x720 target followed by 720x1280
        // frees the old pair and allocates a new one.
        if (frameBuffers == null || frameWidth != width || frameHeight != height) {
            deleteFrameBuffer();
            frameBuffers = new int[1];
            frameTextures = new int[]{OpenGLUtil.createTexture(GLES20.GL_TEXTURE_2D)};
            // Allocates width x height RGBA storage with no pixel data on the texture that
            // createTexture left bound.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTextures[0], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            frameWidth = width;
            frameHeight = height;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // Clears to transparent black, so any area the quad does not cover has alpha 0.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        drawFrame(textureId, texMatrix, mvpMatrix, width, height);
        // Restores the default framebuffer; the viewport is left at width x height.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameTextures[0];
    }

    /**
     * Draws textureId into the framebuffer that is bound now (the screen or a caller's FBO).
     */
    public void drawFrame(int textureId, float[] texMatrix, float[] mvpMatrix, int width, int height) {
        GLES20.glUseProgram(program);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        // Uses the filter's own field, not the texMatrix parameter, which only transforms the
        // input texture.
        GLES20.glUniformMatrix4fv(bgMatrixLocation, 1, false, this.texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        // The input is always on unit 0; bindExtraTextures may bind further units.
        GLES20.glUniform1i(textureLocation, 0);
        bindExtraTextures();
        // Four vertices as a triangle strip form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    protected void bindExtraTextures() {
    }

    /**
     * Frees only what was built; nulling the arrays makes the next offscreen draw rebuild them.
     */
    private void deleteFrameBuffer() {
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            OpenGLUtil.deleteTextures(frameTextures);
            frameBuffers = null;
            frameTextures = null;
        }
    }

    /**
     * Needs the GL thread with the context current; program is final, so the filter cannot be
     * reused afterwards.
     */
    public void release() {
        deleteFrameBuffer();
        GLES20.glDeleteProgram(program);
    }
}
