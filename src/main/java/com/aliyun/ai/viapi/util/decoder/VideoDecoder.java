package com.aliyun.ai.viapi.util.decoder;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;

/**
 * Decodes a background video on its own looper thread (VideoDecoder$2), handing each decoded frame
 * to readPixelListener at its presentation time, and starting over at the end when looping.
 */
public class VideoDecoder {

    public interface OnReadPixelListener {
        /** A decoded frame in the codec's YUV 4:2:0 output layout. */
        default void onReadPixel(ByteBuffer frame, int width, int height) {
        }
    }

    public OnReadPixelListener readPixelListener;
    public Handler handler;
    public String filePath;
    public volatile boolean stopped;
    public boolean loop;

    /**
     * Starts the decoder's looper thread once. The frames go to the listener as decoded buffers,
     * so the caller's EGL context is not needed.
     */
    public void setup(EGLContext sharedContext, boolean loop) {
        this.loop = loop;
        if (handler == null) {
            HandlerThread thread = new HandlerThread("VideoDecoder");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void stop() {
        stopped = true;
    }
}
