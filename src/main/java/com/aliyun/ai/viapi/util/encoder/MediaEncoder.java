package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;

import java.io.IOException;

/**
 * One track of a recording: prepared first, then run on its own thread, writing into the muxer
 * until stopRecording.
 */
public abstract class MediaEncoder implements Runnable {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    public final MediaMuxerWrapper muxer;
    public final MediaEncoderListener listener;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until the muxer has given this encoder a track.
     */
    public int trackIndex = -1;
    /**
     * Microseconds from System.nanoTime, set in startRecording. Pacing and timestamps are measured
     * from it.
     */
    public long startTimeUs;
    /**
     * Volatile because it is written by the caller's thread and read on the encoder's thread.
     */
    public volatile boolean stopRequested;

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        // Registering here makes the muxer wait for this encoder's track before starting.
        muxer.addEncoder(this);
    }

    public abstract void prepare() throws IOException;

    public void startRecording() {
        startTimeUs = System.nanoTime() / 1000;
        new Thread(this, getClass().getSimpleName()).start();
    }

    public void stopRecording() {
        stopRequested = true;
    }

    /** Waits until the muxer has every track and started, or until recording is stopped. */
    public void awaitMuxer() throws InterruptedException {
        synchronized (muxer) {
            while (!muxer.started && !stopRequested) {
                // The 100 ms timeout lets a stop be noticed without a notify. The notifyAll in
                // addTrack wakes waiters early.
                muxer.wait(100);
            }
        }
    }
}
