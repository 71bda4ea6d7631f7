package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the tracks of the registered encoders into one mp4. It starts once every registered
 * encoder has added its track, and the last encoder to finish stops and releases it.
 */
public class MediaMuxerWrapper {

    public final MediaMuxer muxer;
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;
    public int trackCount;
    public boolean started;

    public MediaMuxerWrapper(String path) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Any encoder that is not MediaVideoEncoder counts as audio. A second encoder of the same kind
     * replaces the first.
     */
    public void addEncoder(MediaEncoder encoder) {
        if (encoder instanceof MediaVideoEncoder) {
            videoEncoder = encoder;
        } else {
            audioEncoder = encoder;
        }
    }

    public void stopRecording() {
        if (videoEncoder != null) {
            videoEncoder.stopRecording();
        }
        if (audioEncoder != null) {
            audioEncoder.stopRecording();
        }
    }

    public synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        // MediaMuxer needs every track before start. With video and audio registered, it starts on
        // the second addTrack.
        if (++trackCount == (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0)) {
            muxer.start();
            started = true;
            // Wakes encoders blocked in awaitMuxer.
            notifyAll();
        }
        return track;
    }

    public synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples arriving before start or after stop are dropped.
        if (started) {
            muxer.writeSampleData(track, data, info);
        }
    }

    /** Called once by each encoder that added a track, when it is done writing. */
    public synchronized void finishTrack() {
        // trackCount now counts down. With 2 tracks, the first finish leaves 1 and returns, and
        // the second reaches 0 and stops the muxer.
        if (--trackCount > 0) {
            return;
        }
        // stop() on a MediaMuxer that never started throws IllegalStateException, so it is only
        // called when started.
        if (started) {
            muxer.stop();
            started = false;
        }
        muxer.release();
    }
}
