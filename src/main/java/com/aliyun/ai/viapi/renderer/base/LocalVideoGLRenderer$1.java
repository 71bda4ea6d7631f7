package com.aliyun.ai.viapi.renderer.base;

import com.aliyun.ai.viapi.media.SimplePlayer;

/**
 * The player's listener: it reads renderer for the media events, and hands decoded YUV frames to
 * the renderer.
 */
public class LocalVideoGLRenderer$1 implements SimplePlayer.IPlayStateListener {
    public final LocalVideoGLRenderer renderer;

    public LocalVideoGLRenderer$1(LocalVideoGLRenderer renderer) {
        this.renderer = renderer;
    }

    /** Called on the decoder thread with player.frameBuffer. */
    public void onFrameCaptured(byte[] frame, int width, int height) {
        if (renderer instanceof VideoYUVGLRenderer) {
            ((VideoYUVGLRenderer) renderer).queueFrame(frame, width, height);
        }
    }
}
