package com.aliyun.ai.viapi.util.decoder;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import java.io.IOException;

/**
 * Decodes a background video on its own looper thread (DecodeLoop), handing each decoded frame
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
    /**
     * Volatile because it is set from other threads and read on the decoder's thread.
     */
    public volatile boolean stopped;
    public boolean loop;

    /**
     * Starts the decoder's looper thread once. The frames go to the listener as decoded buffers,
     * so the caller's EGL context is not needed.
     */
    public void setup(EGLContext sharedContext, boolean loop) {
        this.loop = loop;
        // The thread is created on the first call only. Later calls just update loop.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("VideoDecoder");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void stop() {
        stopped = true;
    }

    /**
     * The decode loop, posted to the decoder's thread for its filePath. It plays the file's first video
     * track in real time, once or looping, until the decoder is stopped or given another file.
     */
    public static class DecodeLoop implements Runnable {
        public final VideoDecoder decoder;

        public DecodeLoop(VideoDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public void run() {
            // The path is read once. Comparing it with filePath later ends this loop as soon as
            // another file is set.
            String path = decoder.filePath;
            do {
                MediaExtractor extractor = new MediaExtractor();
                MediaCodec codec = null;
                try {
                    extractor.setDataSource(path);
                    MediaFormat format = null;
                    // The loop stops at the first video track, because format becomes non-null.
                    for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                        if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                            format = extractor.getTrackFormat(i);
                            extractor.selectTrack(i);
                        }
                    }
                    // A file without video ends the loop even when looping is on.
                    if (format == null) {
                        Log.e("VideoDecoder", "no video track in " + path);
                        return;
                    }
                    codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                    // With no output surface, frames come back as ByteBuffers in the codec's YUV
                    // layout.
                    codec.configure(format, null, null, 0);
                    codec.start();
                    decode(path, extractor, codec, format.getInteger(MediaFormat.KEY_WIDTH),
                            format.getInteger(MediaFormat.KEY_HEIGHT));
                } catch (IOException | InterruptedException e) {
                    Log.e("VideoDecoder", "decode " + path, e);
                    return;
                } finally {
                    if (codec != null) {
                        codec.release();
                    }
                    extractor.release();
                }
            } while (decoder.loop && !decoder.stopped && path.equals(decoder.filePath));
        }

        /** Feeds samples and hands out frames until end of stream, a stop, or another file. */
        private void decode(String path, MediaExtractor extractor, MediaCodec codec, int width, int height)
                throws InterruptedException {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The clock restarts on every pass, so each replay is paced from zero again.
            long startUs = System.nanoTime() / 1000;
            boolean inputDone = false;
            while (!decoder.stopped && path.equals(decoder.filePath)) {
                if (!inputDone) {
                    // Timeout in microseconds: 10000 µs is 10 ms.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // readSampleData returns -1 at end of stream. An empty buffer flagged
                        // END_OF_STREAM is then queued, and Math.max keeps size and time (also -1
                        // there) at 0 or above.
                        inputDone = size < 0;
                        codec.queueInputBuffer(in, 0, Math.max(size, 0), Math.max(extractor.getSampleTime(), 0),
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                // Output is polled on every turn, even while input is still being fed.
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    // A frame stamped 2 000 000 µs is held until 2 s after startUs, checked every
                    // 10 ms. A stop breaks the wait, but a file change does not.
                    while (!decoder.stopped && info.presentationTimeUs > System.nanoTime() / 1000 - startUs) {
                        Thread.sleep(10);
                    }
                    // The end-of-stream buffer can have size 0 and is not handed out.
                    if (info.size > 0 && decoder.readPixelListener != null) {
                        // The buffer is only valid until releaseOutputBuffer, so the listener must
                        // finish with it before returning.
                        decoder.readPixelListener.onReadPixel(codec.getOutputBuffer(out), width, height);
                    }
                    // false because there is no surface to render to.
                    codec.releaseOutputBuffer(out, false);
                    // Returning here lets run start the next pass when looping.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                }
            }
        }
    }
}
