package com.aliyun.ai.viapi.renderer.cartoon;

import android.content.Context;

import com.aliyun.ai.viapi.OVFaceCartoon;
import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.renderer.TextureSize;
import com.aliyun.ai.viapi.renderer.track.FaceTrackRenderer;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 人脸漫画Renderer：持有OVFaceCartoon与输出缓冲；读回像素与画人脸点沿用FaceTrackRenderer
 */
public class CartoonRenderer extends FaceTrackRenderer {
    /**
     * Created once per renderer; destroy frees only the native handle, so this Java object stays
     * usable when CartoonInitTask initialises it again.
     */
    public final OVFaceCartoon faceCartoon;
    /** Set by CartoonInitTask once licence, model and face tracking are loaded. */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean takePicture = new AtomicBoolean(false);
    public IVIRendererUIStatus uiStatus;
    public TextureSize inputTextureSize;
    public TextureSize outputTextureSize;
    /** The frame size the model was created for; a larger frame re-creates it. */
    public final TextureSize bufferSize = new TextureSize(0, 0);
    public ByteBuffer outputBuffer;
    public long processTime;
    public long totalInferTime;
    public long inferTime;
    public long lutTime;
    public long mergeTime;
    public long faceTrackTime;

    public CartoonRenderer(Context context) {
        super(context);
        faceCartoon = new OVFaceCartoon();
    }

    /**
     * Destroys the native handle; CartoonInitTask may then initialise it again.
     */
    public void destroy() {
        // The native handle is destroyed before running is cleared, and both happen under the
        // shared lock, so code holding the same lock sees both or neither.
        synchronized (lock) {
            faceCartoon.nativeDestroyHandle();
            running.set(false);
        }
    }
}
