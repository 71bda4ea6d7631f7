/*
 * Listens for new frames on a SurfaceTexture and asks the renderer's GLSurfaceView for a redraw
 * each time one arrives, so video drawing is driven by incoming frames.
 */
package app.render.base.task;

import android.graphics.SurfaceTexture;

import com.aliyun.ai.viapi.renderer.base.VideoRGBGLRenderer;

/**
 * video 帧可用监听器
 */

public final class VideoFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    public final VideoRGBGLRenderer renderer;

    public VideoFrameAvailableListener(VideoRGBGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.renderer.glSurfaceView.requestRender();
    }

}
