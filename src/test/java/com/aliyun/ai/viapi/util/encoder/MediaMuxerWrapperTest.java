/*
 * Exercises MediaMuxerWrapper with a MediaVideoEncoder and a MediaAudioFileEncoder built against
 * it. The tests reach both through muxer.videoEncoder and muxer.audioEncoder, so the constructors
 * attach each encoder to the muxer. source() describes an mp4 to ShadowMediaExtractor in a
 * temporary folder, with a video track and optionally an audio track. The tests check four things:
 * the muxer starts only once every expected track is added; it stops only when the last one
 * finishes; it stays open after the audio ends; and it drops the audio encoder when the source has
 * no audio.
 */
package com.aliyun.ai.viapi.util.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaFormat;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** Recording a local video: the mp4 muxer fed by the video encoder and the source's audio track. */
// MainApplication is not in the build yet (build/sources-left-out.txt): the plain Application hosts this test.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class MediaMuxerWrapperTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each encoder's onStopped counts down its own latch, chosen by type, so audio and video can
     * be awaited separately.
     */
    private final CountDownLatch audioDone = new CountDownLatch(1);
    private final CountDownLatch videoDone = new CountDownLatch(1);
    private final MediaEncoder.MediaEncoderListener listener = new MediaEncoder.MediaEncoderListener() {
        @Override public void onPrepared(MediaEncoder encoder) {}
        @Override public void onStopped(MediaEncoder encoder) {
            (encoder instanceof MediaVideoEncoder ? videoDone : audioDone).countDown();
        }
    };

    private String source(boolean withAudio) {
        String path = new File(folder.getRoot(), "source.mp4").getPath();
        DataSource data = DataSource.toDataSource(path);
        // Video first, then audio, so the audio encoder has to find its track at index 1.
        ShadowMediaExtractor.addTrack(data, MediaFormat.createVideoFormat("video/avc", 64, 48), new byte[]{9, 9});
        if (withAudio) {
            ShadowMediaExtractor.addTrack(data, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[]{1, 2, 3, 4});
        }
        return path;
    }

    /** As VideoSportFragment does on play, then at the end of playback. */
    @Test
    public void recordingWritesTheSourceAudioIntoTheMp4() throws Exception {
        File out = new File(folder.getRoot(), "out.mp4");
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(out.getPath());
        new MediaVideoEncoder(muxer, listener, 64, 48);
        new MediaAudioFileEncoder(muxer, listener, source(true));
        // Both encoders are prepared before either starts recording.
        muxer.videoEncoder.prepare();
        muxer.audioEncoder.prepare();
        muxer.videoEncoder.startRecording();
        muxer.audioEncoder.startRecording();
        // the source's audio ends first; the muxer stays open for the video until recording stops
        assertTrue(audioDone.await(5, TimeUnit.SECONDS));
        assertTrue(muxer.started);
        muxer.stopRecording();
        assertTrue(videoDone.await(5, TimeUnit.SECONDS));
        assertFalse(muxer.started);
        // After stopRecording both tracks have finished, so the count is back to 0.
        assertEquals(0, muxer.trackCount);
        // The output holds exactly the source audio bytes {1, 2, 3, 4}.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aSourceWithoutAudioRecordsVideoOnly() throws Exception {
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(new File(folder.getRoot(), "out.mp4").getPath());
        new MediaVideoEncoder(muxer, listener, 64, 48);
        new MediaAudioFileEncoder(muxer, listener, source(false));
        // Preparing against a source with no audio clears muxer.audioEncoder, so the muxer then
        // expects only the video track.
        muxer.audioEncoder.prepare();
        assertNull(muxer.audioEncoder);
        muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 64, 48));
        // With the audio encoder gone, the single video track is enough to start the muxer.
        assertTrue(muxer.started);
    }

    @Test
    public void theMuxerWaitsForEveryTrackAndTheLastToFinishStopsIt() throws Exception {
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(new File(folder.getRoot(), "out.mp4").getPath());
        new MediaVideoEncoder(muxer, listener, 64, 48);
        new MediaAudioFileEncoder(muxer, listener, source(true));
        // Two encoders are attached, so one added track leaves the muxer waiting and the second
        // starts it.
        muxer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2));
        assertFalse(muxer.started);
        muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 64, 48));
        assertTrue(muxer.started);
        // Each finishTrack counts one track down: after the first the muxer still runs, after the
        // second it stops.
        muxer.finishTrack();
        assertTrue(muxer.started);
        muxer.finishTrack();
        assertFalse(muxer.started);
    }
}
