/*
 * Gives VideoDecoder an audio track followed by a video track and posts its decode loop on the
 * decoder's handler thread. The test waits until the read-pixel listener has fired twice, which
 * shows the loop starts over at the end of the file. Stopping the decoder and quitting the looper
 * must end that thread. Every delivered frame must hold the video bytes at 32x16, so the audio
 * track was skipped.
 */
package com.aliyun.ai.viapi.util.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** The looping background video of the human-segmentation screen, as VideoRenderer starts it. */
// MainApplication is not in the build yet (build/sources-left-out.txt): the plain Application hosts this test.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class VideoDecoderTest {
    @Test
    public void theVideoTrackIsDecodedOverAndOverUntilStopped() throws Exception {
        String path = "/sdcard/bg_segment/beach_video.mp4";
        DataSource data = DataSource.toDataSource(path);
        // Audio is added first, so the decoder has to search for the video track instead of taking
        // track 0.
        ShadowMediaExtractor.addTrack(data, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[]{1, 1});
        ShadowMediaExtractor.addTrack(data, MediaFormat.createVideoFormat("video/avc", 32, 16), new byte[]{7, 8, 9});
        // The listener runs on the decoder thread while this thread reads the results, hence the
        // copy-on-write lists.
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        List<String> sizes = new CopyOnWriteArrayList<>();
        // Two deliveries are awaited, so at least one comes from a second pass over the single
        // video sample.
        CountDownLatch looped = new CountDownLatch(2);
        VideoDecoder decoder = new VideoDecoder();
        decoder.setup(null, true);
        decoder.readPixelListener = new VideoDecoder.OnReadPixelListener() {
            @Override public void onReadPixel(ByteBuffer frame, int width, int height) {
                sizes.add(width + "x" + height);
                byte[] bytes = new byte[frame.remaining()];
                frame.get(bytes);
                frames.add(bytes);
                looped.countDown();
            }
        };
        // The path and the stopped flag are set before DecodeLoop is posted, because the loop
        // reads them on the handler thread.
        decoder.filePath = path;
        decoder.stopped = false;
        decoder.handler.post(new VideoDecoder.DecodeLoop(decoder));
        assertTrue(looped.await(5, TimeUnit.SECONDS));
        // stop() comes before quitting the looper, and join bounds the wait at 5 s.
        decoder.stop();
        decoder.handler.getLooper().quitSafely();
        Thread thread = decoder.handler.getLooper().getThread();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals("32x16", sizes.get(0));
        for (byte[] frame : frames) {
            assertArrayEquals(new byte[]{7, 8, 9}, frame);
        }
    }
}
