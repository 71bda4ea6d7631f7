/*
 * Plays video through an external OES texture wrapped in a SurfaceTexture and exposed as the
 * surface field, with a VideoFrameAvailableListener registered on it. Each draw latches the newest
 * frame and its transform, refreshes the inherited model matrix when the video size changes, and
 * passes the OES texture to the status listener. It then draws the listener's texture, or the raw
 * OES frame, to the screen and counts the frame for fps. release stops playback through the base
 * class, then frees the surface, texture and drawers on the GL thread.
 */
package com.aliyun.ai.viapi.renderer.base;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.media.VideoDataFormat;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.base.task.VideoFrameAvailableListener;

/**
 * 本地视频（RGB）渲染器：解码到OES纹理，每帧交给onDrawTextureFrame，再把结果画到屏幕
 */
public class VideoRGBGLRenderer extends BaseVideoGLRender {
    public int oesTexture;
    /**
     * Cloned so that getTransformMatrix writes into this renderer's own array rather than into the
     * shared identity matrix.
     */
    public final float[] stMatrix = OpenGLUtil.IDENTITY_MATRIX.clone();
    public CameraTexFilter oesDrawer;
    public Normal2DTexFilter textureDrawer;

    public VideoRGBGLRenderer(String videoPath, boolean mirrored, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        this(videoPath, VideoDataFormat.RGBA, mirrored, glSurfaceView, listener);
    }

    public VideoRGBGLRenderer(String videoPath, VideoDataFormat format, boolean mirrored, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        super(videoPath, format, mirrored, glSurfaceView, listener);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        oesTexture = OpenGLUtil.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(oesTexture);
        surfaceTexture.setOnFrameAvailableListener(new VideoFrameAvailableListener(this));
        surface = new Surface(surfaceTexture);
        oesDrawer = new CameraTexFilter();
        textureDrawer = new Normal2DTexFilter();
        // The SurfaceTexture and Surface exist before the base class posts the
        // VideoRenderUpdateTask to the render thread.
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // videoWidth stays 0 until the player reports the video size, so only black is drawn
        // before then.
        if (surfaceTexture == null || videoWidth == 0) {
            return;
        }
        // Latches the newest decoded frame into oesTexture; this must happen on the GL thread,
        // which onDrawFrame runs on.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(stMatrix);
        // frameWidth starts at 0, so the first frame always sets the model matrix; after that it
        // changes only on a size change, such as 1280x720 to 720x1280.
        if (frameWidth != videoWidth || frameHeight != videoHeight) {
            frameWidth = videoWidth;
            frameHeight = videoHeight;
            updateModelMatrix();
        }
        int tex = statusListener.onDrawTextureFrame(oesTexture, frameWidth, frameHeight, modelMatrix, stMatrix, textureMatrix, mirrored ? 1 : 0);
        // The listener may have drawn into its own framebuffer, so the screen framebuffer and
        // viewport are restored.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // A result of 0 or below, or the OES texture itself, means no new 2D texture was made, so
        // the raw frame is drawn with the SurfaceTexture matrix; a 2D result is drawn with an
        // identity texture matrix.
        if (tex <= 0 || tex == oesTexture) {
            oesDrawer.drawFrame(oesTexture, stMatrix, modelMatrix, viewWidth, viewHeight);
        } else {
            textureDrawer.drawFrame(tex, OpenGLUtil.IDENTITY_MATRIX, modelMatrix, viewWidth, viewHeight);
        }
        countFrame(System.currentTimeMillis());
    }

    @Override
    public void release() {
        super.release();
        // GL objects are deleted in a queued event so they are freed on the GL thread.
        glSurfaceView.queueEvent(() -> {
            if (surfaceTexture != null) {
                surface.release();
                surfaceTexture.release();
                surfaceTexture = null;
            }
            OpenGLUtil.deleteTextures(new int[]{oesTexture});
            if (oesDrawer != null) {
                oesDrawer.release();
                textureDrawer.release();
            }
        });
    }
}
