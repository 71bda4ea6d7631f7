/*
 * Bundles the state for segmenting people in a locally played video: the native segmenter, a 2D
 * texture filter, frame buffers and sizes, and atomic flags for rendering, segmenting and capture.
 * Apart from creating the native segmenter and logging, the constructor does no work.
 */
package com.aliyun.ai.viapi.renderer.segment;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.ai.viapi.OVHumanLocalVideoSegment;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocalVideoRenderer {

    private static final String TAG = "LocalVideoRenderer";

    public Normal2DTexFilter filter;
    public final OVHumanLocalVideoSegment segment;

    public final AtomicBoolean rendering = new AtomicBoolean(false);
    public final AtomicBoolean segmenting = new AtomicBoolean(false);

    public final TakePictureUtil pictureUtil = new TakePictureUtil();
    /** Set to save the next segmented frame, on the io thread. */
    public final AtomicBoolean captureRequested = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler captureHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared monitor for callers that must not overlap while touching the native segmenter.
     */
    public final Object lock = new Object();

    /**
     * -1 marks that no texture has been created yet.
     */
    public int textureId = -1;
    public int frameWidth;
    public int frameHeight;

    public ByteBuffer frameBuffer;
    public ByteBuffer outBuffer;


    public LocalVideoRenderer() {
        this.segment = new OVHumanLocalVideoSegment();
        Logs.info(TAG, "create VIRenderer");
    }
}
