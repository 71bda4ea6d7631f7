/*
 * Takes decoded YUV frames from the decoder thread through queueFrame, which copies them into a
 * reused buffer and requests a draw. onDrawFrame reads that buffer under the same monitor, so a
 * frame cannot change during upload. A YUV listener may handle the raw bytes itself. When it
 * returns -1, the planes are uploaded as textures and YuvFilter converts them to an RGB texture,
 * which the status listener may replace before it is drawn to the screen. The plane layout follows
 * format: I420, otherwise NV21 or NV12.
 */
package com.aliyun.ai.viapi.renderer.base;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.media.VideoDataFormat;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 本地视频（YUV）渲染器：解码出的I420/NV12/NV21帧先交给onDrawYuvFrame；返回-1时用着色器转成RGB纹理，
 * 再交给onDrawTextureFrame，最后画到屏幕
 */
public class VideoYUVGLRenderer extends BaseVideoGLRender {
    /**
     * Y comes from unit 0. Layout 0 reads U and V from separate textures. Layouts 1 and 2 read one
     * two-channel texture whose red and alpha hold the first and second byte of each chroma pair.
     * Chroma is centred by subtracting 0.5 before the RGB mix.
     */
    public static final String YUV_FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\nuniform sampler2D sTextureU;\nuniform sampler2D sTextureV;\nuniform int uLayout;\n"
            + "void main() {\n    float y = texture2D(sTexture, vTextureCoord).r;\n    float u;\n    float v;\n"
            + "    if (uLayout == 0) {\n        u = texture2D(sTextureU, vTextureCoord).r;\n        v = texture2D(sTextureV, vTextureCoord).r;\n"
            + "    } else if (uLayout == 1) {\n        vec4 uv = texture2D(sTextureU, vTextureCoord);\n        u = uv.r;\n        v = uv.a;\n"
            + "    } else {\n        vec4 vu = texture2D(sTextureU, vTextureCoord);\n        u = vu.a;\n        v = vu.r;\n    }\n"
            + "    u -= 0.5;\n    v -= 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n}\n";

    /**
     * Written on the decoder thread and read on the GL thread, always under this object's monitor.
     */
    public byte[] frame;
    public int yuvWidth;
    public int yuvHeight;
    public YuvFilter yuvFilter;
    public Normal2DTexFilter textureDrawer;
    /**
     * Y, U (or the interleaved UV pairs) and V; the V texture is not uploaded for the NV layouts.
     */
    public int[] planeTextures;

    /** Draws the Y plane (unit 0) with the U/V planes (units 1, 2) as RGB. */
    public static class YuvFilter extends Normal2DTexFilter {
        public final int uLocation;
        public final int vLocation;
        public final int layoutLocation;
        public int uTexture;
        public int vTexture;
        /** 0 = I420, 1 = NV12, 2 = NV21 */
        public int layout;

        public YuvFilter() {
            // The uniform locations are looked up in the program the super constructor built from
            // YUV_FRAGMENT_SHADER.
            super(GLES20.GL_TEXTURE_2D, YUV_FRAGMENT_SHADER);
            uLocation = GLES20.glGetUniformLocation(program, "sTextureU");
            vLocation = GLES20.glGetUniformLocation(program, "sTextureV");
            layoutLocation = GLES20.glGetUniformLocation(program, "uLayout");
        }

        @Override
        protected void bindExtraTextures() {
            // U goes to unit 1 and V to unit 2, matching the sampler values set here. The active
            // unit then returns to 0, so later binds land on the Y texture's unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTexture);
            GLES20.glUniform1i(uLocation, 1);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTexture);
            GLES20.glUniform1i(vLocation, 2);
            GLES20.glUniform1i(layoutLocation, layout);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    public VideoYUVGLRenderer(String videoPath, VideoDataFormat format, boolean mirrored, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        super(videoPath, format, mirrored, glSurfaceView, listener);
    }

    /** Keeps the newest decoded frame (decoder thread) and asks for a draw. */
    public synchronized void queueFrame(byte[] data, int width, int height) {
        // The buffer is reallocated only when the frame size changes; for example, a 1280x720 I420
        // frame keeps a 1382400-byte buffer.
        if (frame == null || frame.length != data.length) {
            frame = new byte[data.length];
        }
        // The bytes are copied because the caller passes the player's frame buffer, which the next
        // decoded frame overwrites.
        System.arraycopy(data, 0, frame, 0, data.length);
        yuvWidth = width;
        yuvHeight = height;
        glSurfaceView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        yuvFilter = new YuvFilter();
        textureDrawer = new Normal2DTexFilter();
        planeTextures = new int[]{OpenGLUtil.createTexture(GLES20.GL_TEXTURE_2D), OpenGLUtil.createTexture(GLES20.GL_TEXTURE_2D), OpenGLUtil.createTexture(GLES20.GL_TEXTURE_2D)};
        // Byte alignment lets rows whose width is not a multiple of 4 upload correctly; for
        // example, a 90-byte chroma row for a 180-wide video.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int tex;
        synchronized (this) {
            // Until the first frame is queued, only the black clear is shown.
            if (frame == null) {
                return;
            }
            if (frameWidth != yuvWidth || frameHeight != yuvHeight) {
                frameWidth = yuvWidth;
                frameHeight = yuvHeight;
                updateModelMatrix();
            }
            OnRendererYUVStatusListener yuvListener = statusListener instanceof OnRendererYUVStatusListener ? (OnRendererYUVStatusListener) statusListener : null;
            // A listener without onDrawYuvFrame takes the conversion path, as if it had returned
            // -1.
            tex = yuvListener == null ? -1 : yuvListener.onDrawYuvFrame(frame, frameWidth, frameHeight, modelMatrix, OpenGLUtil.IDENTITY_MATRIX, textureMatrix, mirrored ? 1 : 0);
            // Only -1 triggers the conversion. Any other value is used as is, so 0 or below draws
            // nothing.
            if (tex == -1) {
                int rgb = yuvFilter.drawFrame(uploadPlanes(), frameWidth, frameHeight, OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX);
                tex = statusListener.onDrawTextureFrame(rgb, frameWidth, frameHeight, modelMatrix, OpenGLUtil.IDENTITY_MATRIX, textureMatrix, mirrored ? 1 : 0);
                // If the status listener does not return its own texture, the converted RGB
                // texture is shown.
                if (tex <= 0) {
                    tex = rgb;
                }
            }
        }
        // The filters may leave an offscreen framebuffer bound, so the screen framebuffer and
        // viewport are restored.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        if (tex > 0) {
            textureDrawer.drawFrame(tex, OpenGLUtil.IDENTITY_MATRIX, modelMatrix, viewWidth, viewHeight);
        }
        countFrame(System.currentTimeMillis());
    }

    /** Uploads the planes of frame; returns the Y texture. */
    private int uploadPlanes() {
        // For a 640x480 frame, ySize is 307200. I420 puts U at 307200 and V at 384000, each 76800
        // bytes as 320x240. NV layouts put 153600 interleaved bytes at 307200 as 320x240 two-byte
        // texels.
        int w = frameWidth;
        int h = frameHeight;
        int ySize = w * h;
        yuvFilter.uTexture = planeTextures[1];
        yuvFilter.vTexture = planeTextures[2];
        upload(planeTextures[0], GLES20.GL_LUMINANCE, w, h, 0, ySize);
        if (format == VideoDataFormat.I420) {
            yuvFilter.layout = 0;
            upload(planeTextures[1], GLES20.GL_LUMINANCE, w / 2, h / 2, ySize, ySize / 4);
            upload(planeTextures[2], GLES20.GL_LUMINANCE, w / 2, h / 2, ySize + ySize / 4, ySize / 4);
        } else {
            // NV21 stores V before U, so it uses layout 2; any other non-I420 format is read as
            // NV12.
            yuvFilter.layout = format == VideoDataFormat.NV21 ? 2 : 1;
            upload(planeTextures[1], GLES20.GL_LUMINANCE_ALPHA, w / 2, h / 2, ySize, ySize / 2);
        }
        return planeTextures[0];
    }

    private void upload(int texture, int glFormat, int width, int height, int offset, int length) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The wrapped buffer starts at offset, and storage is specified again on every upload, so
        // size changes need no separate reallocation.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, glFormat, width, height, 0, glFormat, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(frame, offset, length));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
