/*
 * Blends the input over an optional background: setBitmap only records a bitmap and a changed
 * flag, and bindExtraTextures, called by Normal2DTexFilter during each draw on the GL thread,
 * turns that into a texture on unit 1 before the quad is drawn. The shader mixes by the input's
 * alpha, so fg.a 0.25 gives 75% background, and always writes alpha 1; without a background the
 * input passes through.
 */
package com.aliyun.ai.viapi.gles.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.gles.util.OpenGLUtil;

/**
 * 双图混合滤镜：输入纹理按其alpha叠在背景图上；没有背景图时原样输出
 */
public class TwoImageBlendFilter extends Normal2DTexFilter {
    public static final String FRAGMENT_SHADER_BLEND = "precision mediump float;\nvarying vec2 vTextureCoord;\nvarying vec2 vBgCoord;\n"
            + "uniform sampler2D sTexture;\nuniform sampler2D sBackground;\nuniform int uHasBackground;\n"
            + "void main() {\n    vec4 fg = texture2D(sTexture, vTextureCoord);\n"
            + "    if (uHasBackground == 1) {\n        vec4 bg = texture2D(sBackground, vBgCoord);\n"
            + "        gl_FragColor = vec4(mix(bg.rgb, fg.rgb, fg.a), 1.0);\n    } else {\n        gl_FragColor = fg;\n    }\n}\n";

    public final int backgroundLocation;
    public final int hasBackgroundLocation;
    public int backgroundTexture = -1;
    /** Set from any thread; uploaded on the next draw, on the GL thread. */
    public volatile Bitmap pendingBitmap;
    public volatile boolean bitmapChanged;

    public TwoImageBlendFilter() {
        super(GLES20.GL_TEXTURE_2D, FRAGMENT_SHADER_BLEND);
        backgroundLocation = GLES20.glGetUniformLocation(program, "sBackground");
        hasBackgroundLocation = GLES20.glGetUniformLocation(program, "uHasBackground");
    }

    /**
     * The background image; null removes it.
     */
    public void setBitmap(Bitmap bitmap) {
        pendingBitmap = bitmap;
        bitmapChanged = true;
    }

    @Override
    protected void bindExtraTextures() {
        if (bitmapChanged) {
            // The flag is cleared before pendingBitmap is read, so a setBitmap arriving in between
            // sets it again and is picked up on the next frame.
            bitmapChanged = false;
            if (backgroundTexture > 0) {
                OpenGLUtil.deleteTextures(new int[]{backgroundTexture});
                backgroundTexture = -1;
            }
            Bitmap bitmap = pendingBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                // Uploaded with recycle false, so the caller still owns the bitmap.
                backgroundTexture = OpenGLUtil.loadTexture(bitmap, -1, false);
            }
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // Binds 0 when there is no background so no deleted name stays on unit 1; uHasBackground 0
        // tells the shader not to sample it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Math.max(backgroundTexture, 0));
        GLES20.glUniform1i(backgroundLocation, 1);
        GLES20.glUniform1i(hasBackgroundLocation, backgroundTexture > 0 ? 1 : 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void release() {
        if (backgroundTexture > 0) {
            OpenGLUtil.deleteTextures(new int[]{backgroundTexture});
            backgroundTexture = -1;
        }
        super.release();
    }
}
