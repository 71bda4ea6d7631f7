package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The recording's audio: the source video's compressed audio samples are copied into the muxer as
 * they are, each once its time has come since recording started, so the sound keeps pace with the
 * replayed frames.
 */
public class MediaAudioFileEncoder extends MediaEncoder {

    public final String sourcePath;
    public MediaExtractor extractor;
    public MediaFormat format;

    public MediaAudioFileEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, String sourcePath) {
        super(muxer, listener);
        this.sourcePath = sourcePath;
    }

    /** Selects the source's first audio track; a source without one leaves the muxer video-only. */
    @Override
    public void prepare() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = trackFormat;
                // onPrepared is reported only when an audio track exists.
                listener.onPrepared(this);
                return;
            }
        }
        extractor.release();
        // Clearing audioEncoder lowers the track count the muxer waits for, so it starts with
        // video alone. This must happen before the video track is added.
        muxer.audioEncoder = null;
    }

    @Override
    public void run() {
        // Valid only after prepare found an audio track, because format stays null otherwise.
        trackIndex = muxer.addTrack(format);
        ByteBuffer buffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024);
        try {
            // Samples written before the muxer starts would be dropped by writeSampleData.
            awaitMuxer();
            while (!stopRequested && (bufferInfo.size = extractor.readSampleData(buffer, 0)) >= 0) {
                bufferInfo.presentationTimeUs = extractor.getSampleTime();
                // SAMPLE_FLAG_SYNC has the value of BUFFER_FLAG_KEY_FRAME
                bufferInfo.flags = extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC;
                // Paced to the recording clock: a sample at 1 500 000 µs is written 1.5 s after
                // startRecording.
                while (!stopRequested && bufferInfo.presentationTimeUs > System.nanoTime() / 1000 - startTimeUs) {
                    Thread.sleep(10);
                }
                muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                extractor.advance();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        extractor.release();
        // Always reached, because run added a track at its start.
        muxer.finishTrack();
        listener.onStopped(this);
    }
}
