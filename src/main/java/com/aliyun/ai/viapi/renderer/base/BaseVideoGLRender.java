/*
 * Adds mirror, rotation and scale state and its matrices to a video GL renderer. When the surface
 * is created it makes per-instance copies of the template texture and vertex arrays and fits an
 * initial model matrix. On each size change it refits that matrix. The rotated flag decides the
 * order in which the frame sides are passed and whether a -90° turn is applied.
 */
package com.aliyun.ai.viapi.renderer.base;

import android.opengl.GLSurfaceView;

import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.media.VideoDataFormat;
import com.aliyun.ai.viapi.renderer.TextureMatrix;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseVideoGLRender extends LocalVideoGLRenderer {
    //镜像翻转
    public boolean mirrored;
    //旋转90°
    public boolean rotated;
    //缩放
    public float scale;
    //纹理矩阵
    public float[] textureMatrix;
    //渲染矩阵
    public float[] modelMatrix;
    //顶点矩阵
    public float[] vertexCoords;

    /**
     * Only mirrored is set here, so rotated starts false and scale starts at 0 until setScale is
     * called.
     */
    public BaseVideoGLRender(String name, VideoDataFormat format, boolean mirrored, GLSurfaceView glSurfaceView, OnRendererStatusListener rendererStatusListener){
        super(name,format,glSurfaceView,rendererStatusListener);
        this.mirrored = mirrored;
    }

    /**
     * 更新渲染矩阵
     */
    public void updateModelMatrix() {
        // 考虑横屏/竖屏，重新根据画面比例计算
        if (rotated) {
            // When rotated, the frame is fitted as width by height and then turned -90°. For
            // example, a 1280x720 frame is fitted as 1280x720 before the turn.
            modelMatrix = OpenGLUtil.fitCenterMatrix(viewWidth, viewHeight, frameWidth, frameHeight);
            OpenGLUtil.rotate(modelMatrix, -90);
        } else {
            // When not rotated, width and height are passed swapped, so a 1280x720 frame is fitted
            // as 720x1280.
            modelMatrix = OpenGLUtil.fitCenterMatrix(viewWidth, viewHeight, frameHeight, frameWidth);
        }
    }

    /**
     * 缩放
     */
    public void setScale(float scale) {
        // Only stores the value; no matrix is rebuilt here.
        this.scale = scale;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The super call runs first, and the model matrix is refit afterwards.
        super.onSurfaceChanged(gl, width, height);
        updateModelMatrix();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        //渲染准备
        textureMatrix = Arrays.copyOf(TextureMatrix.b, TextureMatrix.b.length);
        vertexCoords = Arrays.copyOf(OpenGLUtil.a, OpenGLUtil.a.length);
        modelMatrix = OpenGLUtil.fitCenterMatrix(viewWidth, viewHeight, frameHeight, frameWidth);
    }
}
