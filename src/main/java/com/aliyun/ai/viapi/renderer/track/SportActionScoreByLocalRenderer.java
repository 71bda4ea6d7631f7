/*
 * Holds the native action-score handle and the keypoint sequence, and draws one frame's keypoints
 * as green dots onto a black output texture. drawKeyPoints creates or re-creates the output
 * texture when needed and binds it to the first framebuffer. It then fills the texture with black,
 * either by clearing it or by drawing the black texture through the copy program, and draws every
 * joint with PointTex2DFilter. The GL fields (program, handles, frame buffers, black texture) are
 * filled in from outside before drawing, and all drawing must run on the GL thread.
 * InitErrorConsumer reports a failed match setup as a toast.
 */
package com.aliyun.ai.viapi.renderer.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.OVSportActionScore;
import com.aliyun.ai.viapi.gles.base.NormalCoord;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.filter.PointTex2DFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.result.OVPoint2f;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import com.aliyun.ai.viapi.util.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * 本地关键点评分Renderer：持有评分句柄与关键点序列，把每帧关键点画在黑底输出纹理上
 */
public class SportActionScoreByLocalRenderer {
    public final Context context;
    public final Object lock = new Object();
    /** Set by SportScoreLocalInitAction once the licence and the match handle are ready. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final OVSportActionScore actionScore;
    /** Keypoints per frame, per joint: x, y (pixels). */
    public float[][][] keyPoints;
    /** Copy program for the black background, set up by the fragment on the GL thread. */
    public int program;
    public int positionHandle;
    public int textureCoordHandle;
    public int textureHandle;
    /**
     * Only index 0 is used; it must already hold a framebuffer before drawKeyPoints is first
     * called.
     */
    public int[] frameBuffers;
    public Bitmap blackBitmap;
    /**
     * -1 means no texture yet; both this and outputTexture count as present only when greater than
     * 0.
     */
    public int blackTextureId = -1;
    public int outputTexture = -1;
    public int outputWidth;
    public int outputHeight;
    public PointTex2DFilter pointFilter;
    public final TakePictureUtil takePictureUtil = new TakePictureUtil();
    public final AtomicBoolean captureRequested = new AtomicBoolean(false);

    public SportActionScoreByLocalRenderer(Context context) {
        this.context = context;
        this.actionScore = new OVSportActionScore();
    }

    /**
     * Draws the black background and then the points into the output texture (made at the first
     * call and after a size change); texture is the output texture the caller holds.
     */
    public void drawKeyPoints(int texture, int height, int width, float[][] points) {
        // The output texture is re-created when the caller has none yet (texture <= 0) or when the
        // size changes. Note the parameter order is height, then width.
        if (texture <= 0 || outputWidth != width || outputHeight != height) {
            // The previous texture is deleted before a new one is made, so a size change does not
            // leave it allocated.
            if (outputTexture > 0) {
                OpenGLUtil.deleteTextures(new int[]{outputTexture});
            }
            outputTexture = OpenGLUtil.createTexture(GLES20.GL_TEXTURE_2D);
            // Null data allocates width x height RGBA storage with no contents; the clear below
            // fills it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            // A new point filter is built for the new size so that pixel coordinates map onto the
            // new texture.
            pointFilter = new PointTex2DFilter(context, width, height);
            outputWidth = width;
            outputHeight = height;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Until the black texture exists, the glClear to opaque black alone gives the background.
        if (blackTextureId > 0) {
            GLES20.glUseProgram(program);
            // A full-screen quad of four vertices, drawn as a triangle strip, copies the black
            // texture over the whole viewport.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, Normal2DTexFilter.toBuffer(NormalCoord.VERTEX_COORDS));
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, Normal2DTexFilter.toBuffer(NormalCoord.TEXTURE_COORDS));
            GLES20.glEnableVertexAttribArray(textureCoordHandle);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blackTextureId);
            GLES20.glUniform1i(textureHandle, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(textureCoordHandle);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // A single point object is reused for every joint; each joint array must have at least two
        // entries (x, y).
        OVPoint2f point = new OVPoint2f();
        for (float[] joint : points) {
            point.x = joint[0];
            point.y = joint[1];
            pointFilter.drawPoint(point, Color.GREEN, 8);
        }
        // Unbinding restores the default framebuffer so later drawing does not land in the output
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Error consumer for the keypoint-match setup: shows the throwable's text in a toast.
     */
    public static class InitErrorConsumer implements Consumer<Throwable> {
        public final SportActionScoreByLocalRenderer renderer;

        public InitErrorConsumer(SportActionScoreByLocalRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void accept(Throwable e) {
            ToastUtils.show(renderer.context, "initActionScoreMatch exception :" + e);
        }
    }
}
