/*
 * Draws a texture into its own RGBA framebuffer through a filter that matches the texture target,
 * then reads the pixels back into a reusable heap buffer. The first call and every size change
 * rebuild the framebuffer and its texture. Each filter is created the first time its target is
 * used and kept until release.
 */
package com.aliyun.ai.viapi.util.opengl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;

import java.nio.ByteBuffer;

/**
 * 把纹理读回为RGBA像素。帧缓冲、滤镜与缓冲区跨帧复用，尺寸变化时重建；缓冲区有数组（array()可用）。须在GL线程使用。
 */
public class ByteBufferHolder {
    public ByteBuffer buffer;
    public int[] frameBuffers;
    public int[] textures;
    public int width;
    public int height;
    public CameraTexFilter cameraFilter;
    public Normal2DTexFilter normalFilter;

    /**
     * Returns buffer when it holds width x height RGBA pixels, otherwise a new, larger one.
     */
    public static ByteBuffer ensureCapacity(ByteBuffer buffer, int width, int height) {
        // Four bytes per pixel; for example, 720 x 1280 needs 3,686,400 bytes, and an existing
        // buffer that is large enough is reused.
        int size = width * height * 4;
        if (buffer == null || buffer.capacity() < size) {
            return ByteBuffer.allocate(size);
        }
        // clear sets the position to 0 and the limit to the capacity, so glReadPixels has room for
        // the whole frame.
        buffer.clear();
        return buffer;
    }

    /**
     * target is GL_TEXTURE_2D (3553) or GL_TEXTURE_EXTERNAL_OES (36197). Rows come back
     * bottom-first, as glReadPixels delivers them.
     */
    public ByteBuffer readTextureToBuffer(int textureId, float[] mvpMatrix, float[] texMatrix, int width, int height, int target) {
        if (frameBuffers == null || this.width != width || this.height != height) {
            deleteFrameBuffer();
            textures = new int[]{OpenGLUtil.createTexture(GLES20.GL_TEXTURE_2D)};
            // Null data only allocates the texture storage at the requested size.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            frameBuffers = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            this.width = width;
            this.height = height;
        }
        buffer = ensureCapacity(buffer, width, height);
        Normal2DTexFilter filter;
        // External OES textures go through the camera filter and all other targets through the 2D
        // filter; each filter is cached in its own field.
        if (target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            filter = cameraFilter == null ? cameraFilter = new CameraTexFilter() : cameraFilter;
        } else {
            filter = normalFilter == null ? normalFilter = new Normal2DTexFilter() : normalFilter;
        }
        int[] viewport = new int[4];
        // The caller's viewport is saved here and restored after the read.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // Clearing to transparent black makes any area the filter leaves undrawn read back as
        // zeros.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filter.drawFrame(textureId, texMatrix, mvpMatrix, width, height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        // Leaves framebuffer 0 bound, whatever the caller had bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        // Rewinding sets the position back to 0, so the caller reads from the first pixel.
        buffer.rewind();
        return buffer;
    }

    private void deleteFrameBuffer() {
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            OpenGLUtil.deleteTextures(textures);
            frameBuffers = null;
            textures = null;
        }
    }

    public void release() {
        // The buffer is kept, so a buffer already returned stays valid; the next read rebuilds the
        // GL objects.
        deleteFrameBuffer();
        if (cameraFilter != null) {
            cameraFilter.release();
            cameraFilter = null;
        }
        if (normalFilter != null) {
            normalFilter.release();
            normalFilter = null;
        }
    }
}
