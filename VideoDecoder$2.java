package com.aliyun.ai.viapi.util.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;

/**
 * The decode loop, posted to the decoder's thread for its filePath. It plays the file's first video
 * track in real time, once or looping, until the decoder is stopped or given another file.
 */
public class VideoDecoder$2 implements Runnable {
    public final VideoDecoder decoder;

    public VideoDecoder$2(VideoDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void run() {
        String path = decoder.filePath;
        do {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            try {
                extractor.setDataSource(path);
                MediaFormat format = null;
                for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                    if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                        format = extractor.getTrackFormat(i);
                        extractor.selectTrack(i);
                    }
                }
                if (format == null) {
                    Log.e("VideoDecoder", "no video track in " + path);
                    return;
                }
                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                codec.configure(format, null, null, 0);
                codec.start();
                decode(extractor, codec, format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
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

    /** Feeds samples and hands out frames until end of stream, a stop, or a new file. */
    private void decode(MediaExtractor extractor, MediaCodec codec, int width, int height) throws InterruptedException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long startUs = System.nanoTime() / 1000;
        boolean inputDone = false;
        while (!decoder.stopped && decoder.filePath.equals(extractor == null ? null : decoder.filePath)) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    inputDone = size < 0;
                    codec.queueInputBuffer(in, 0, Math.max(size, 0), extractor.getSampleTime(),
                            inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    extractor.advance();
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10000);
            if (out >= 0) {
                while (!decoder.stopped && info.presentationTimeUs > System.nanoTime() / 1000 - startUs) {
                    Thread.sleep(10);
                }
                if (info.size > 0 && decoder.readPixelListener != null) {
                    decoder.readPixelListener.onReadPixel(codec.getOutputBuffer(out), width, height);
                }
                codec.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
