/*
 * Plays a media file by decoding its first video track and its first audio track on two threads of
 * their own. Each thread paces its output against wall-clock time, counted from startTime minus
 * timeOffset. The video thread renders each frame to the surface, and when it gets a readable
 * image it copies the frame into the shared frameBuffer in the chosen YUV 4:2:0 layout and passes
 * it to the listener. The audio thread writes PCM to an AudioTrack. Nothing is decoded until
 * start2 sets playing, and both loops end once release sets stopped.
 */
package com.aliyun.ai.viapi.media;

import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.Surface;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SimplePlayer {

    public interface IPlayStateListener {
    }

    public String source;
    public Surface surface;
    /**
     * Wall-clock milliseconds taken in start2; both threads measure elapsed playback from this
     * value minus timeOffset.
     */
    public long startTime;
    /**
     * Moves the playback clock ahead. With timeOffset 2000, a frame stamped at 3 s is shown about
     * 1 s after start2 instead of 3 s.
     */
    public long timeOffset;
    /**
     * Both decode loops go round without decoding while playing is false or paused is true, so the
     * stream holds its position.
     */
    public boolean playing;
    public boolean paused;
    public int width;
    public int height;
    /**
     * Holds one frame of width*height*3/2 bytes and is overwritten in place for every decoded
     * image, so listeners see the latest frame only.
     */
    public byte[] frameBuffer;
    /**
     * Set only when the video track format carries a frame rate; otherwise it keeps its earlier
     * value, which starts at 0.
     */
    public int frameRate;

    /**
     * Read by both decode loops on every pass; once true, each loop exits and frees its codec.
     */
    public boolean stopped = false;

    /**
     * Picks where copyImageToBuffer puts the chroma samples; only I420, NV12 and NV21 choose a
     * chroma position and step.
     */
    public VideoDataFormat format;
    public IPlayStateListener listener;

    /**
     * Created at most once by start2 and never cleared, so later start2 calls reuse the running
     * threads.
     */
    public VideoDecodeThread videoThread;
    public AudioDecodeThread audioThread;

    public SimplePlayer(Surface surface, String source, VideoDataFormat format) {
        this.surface = surface;
        this.source = source;
        this.format = format;
        this.playing = false;
        this.paused = false;
    }

    /**
     * Begins playback; calling it again while the threads run only resets the pacing clock that
     * both threads read.
     */
    public void start2() {
        playing = true;
        stopped = false;
        // Resetting the clock here makes the first frames line up with elapsed time from this
        // call.
        startTime = System.currentTimeMillis();
        Log.e("Player", "mVideoDecodeThread: " + videoThread);
        if (videoThread == null) {
            videoThread = new VideoDecodeThread();
            videoThread.start();
        }
        Log.e("Player", "mVideoDecodeThread: " + videoThread.isInterrupted());
        if (audioThread == null) {
            audioThread = new AudioDecodeThread();
            audioThread.start();
        }
    }

    /** Ends both decode threads; each releases its codec and extractor on the way out. */
    public void release() {
        stopped = true;
    }

    /**
     * Finds the video track, reports its size and rotation to the renderer, then feeds, decodes,
     * paces and renders frames until end of stream, release or interrupt.
     */
    public class VideoDecodeThread extends Thread {

        @Override
        public void run() {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec decoder = null;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            // Without a source the thread ends before any decoding starts.
            if (source == null) {
                return;
            }

            // A path the retriever rejects ends the thread here.
            try {
                mmr.setDataSource(source);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }

            try {
                extractor.setDataSource(source);
                mmr.setDataSource(source);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Stays -1 when no track is video, which leaves decoder null and ends the thread
            // below.
            int trackIndex = -1;
            try {
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("video/")) {
                        trackIndex = i;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (trackIndex >= 0) {
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                String mime = format.getString(MediaFormat.KEY_MIME);

                width = format.getInteger(MediaFormat.KEY_WIDTH);
                height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }

                long duration = format.getLong("durationUs") / 1000000;

                // YUV 4:2:0 size: full luma plus two quarter-size chroma planes, e.g. 1280x720
                // gives 921600 + 2*230400 = 1382400 bytes.
                int frameSize = width * height * 3 / 2;
                // The buffer is reallocated only when the frame size changes.
                if (frameBuffer == null || frameBuffer.length != frameSize) {
                    frameBuffer = new byte[frameSize];
                }

                String sRotation =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // Rotation comes back as a string of degrees; when it is absent, rotation counts
                // as 0.
                int rotation = sRotation != null ? Integer.valueOf(sRotation) : 0;
                if (listener != null) {
                    // Hand the displayed size, rotation and frame rate to the renderer
                    int displayWidth = rotation % 180 == 0 ? width : height;
                    // A rotation of 90 or 270 swaps the axes, so a 1920x1080 track at 90 degrees
                    // reports 1080x1920.
                    int displayHeight = rotation % 180 == 0 ? height : width;
                    // The listener is always cast to LocalVideoGLRenderer.PlayStateListener, so any other listener
                    // type throws ClassCastException here.
                    LocalVideoGLRenderer renderer = ((LocalVideoGLRenderer.PlayStateListener) listener).renderer;
                    renderer.videoWidth = displayWidth;
                    renderer.videoHeight = displayHeight;
                    renderer.rotation = rotation;
                    renderer.frameRate = renderer.player.frameRate;
                    LocalVideoGLRenderer.OnMediaEventListener mediaEventListener = renderer.mediaEventListener;
                    if (mediaEventListener != null) {
                        // onPrepared runs on this decode thread, before the first sample is fed.
                        mediaEventListener.onPrepared();
                    }
                }

                // Selecting only this track makes readSampleData return video samples alone.
                extractor.selectTrack(trackIndex);
                try {
                    decoder = MediaCodec.createDecoderByType(mime);
                    // With a surface configured, decoded frames go to it, and getOutputImage
                    // returns null for them.
                    decoder.configure(format, surface, null, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached when there is no video track or the codec could not be created.
            if (null == decoder) {
                Log.d("Player", "video decoder is unexpectedly null");
                return;
            }

            decoder.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean sawEOS = false;
            // Uses the array-based buffer API; feedInputBuffer indexes this array with the
            // dequeued input index.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            try {
                while (!Thread.interrupted() && !stopped) {
                    if (!playing || paused) {
                        continue;
                    }
                    // After the end-of-stream marker is queued, no more input is sent, but output
                    // is still drained until the flag comes back.
                    if (!sawEOS) {
                        sawEOS = feedInputBuffer(extractor, decoder, inputBuffers, 0);
                    }
                    // Waits up to 10000 microseconds (10 ms); negative status codes such as format
                    // changes are skipped on this path.
                    int decodeStatus = decoder.dequeueOutputBuffer(info, 10000);
                    if (decodeStatus >= 0) {
                        Image image = decoder.getOutputImage(decodeStatus);
                        if (image != null) {
                            // The copy must come before image.close, since the planes can't be
                            // read after the image is closed.
                            copyImageToBuffer(SimplePlayer.this, image, format, width, height);
                            image.close();
                            if (listener != null) {
                                ((LocalVideoGLRenderer.PlayStateListener) listener).
                                        onFrameCaptured(frameBuffer, width, height);
                            }
                        }
                        // Sleeps until the frame's presentation time, so releasing with render
                        // true shows it on schedule.
                        syncToPresentationTime(SimplePlayer.this, info, startTime - timeOffset);
                        decoder.releaseOutputBuffer(decodeStatus, true);
                    }
                    // Tests the flags from the most recent dequeue; the end-of-stream flag fires
                    // the completion callback and ends the loop.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Log.v("Player", "buffer stream end");
                        if (listener != null) {
                            LocalVideoGLRenderer.PlayStateListener stateListener = (LocalVideoGLRenderer.PlayStateListener) listener;
                            Log.d(LocalVideoGLRenderer.TAG,
                                    "onPlayerStateChanged: completion " + Thread.currentThread().getName());
                            LocalVideoGLRenderer.OnMediaEventListener mediaEventListener =
                                    stateListener.renderer.mediaEventListener;
                            if (mediaEventListener != null) {
                                mediaEventListener.onCompletion();
                            }
                        }
                        break;
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // Runs after a normal exit or after an IllegalStateException from the codec.
            decoder.stop();
            decoder.release();
            extractor.release();
        }
    }

    /**
     * Sleeps in 10 ms steps until elapsed time since startTime reaches the buffer's presentation
     * time. For a 1500000 µs stamp with 1200 ms elapsed, that is about 30 sleeps. An interrupt
     * stops the wait early.
     */
    public static void syncToPresentationTime(SimplePlayer player, MediaCodec.BufferInfo info, long startTime) {
        while (info.presentationTimeUs / 1000 > System.currentTimeMillis() - (startTime)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Packs a YUV_420_888 image (planes Y, U, V) into player.frameBuffer, which must hold
     * width*height*3/2 bytes. For a 4x2 frame in NV21, Y fills 0 to 7, V goes to 8 and 10, and U
     * goes to 9 and 11. In I420, U goes to 8 and 9 and V to 10 and 11.
     */
    public static void copyImageToBuffer(SimplePlayer player, Image image,
                                         VideoDataFormat format, int width, int height) {

        final VideoDataFormat NV12 = VideoDataFormat.NV12;
        final VideoDataFormat NV21 = VideoDataFormat.NV21;
        final VideoDataFormat I420 = VideoDataFormat.I420;

        Rect crop = image.getCropRect();
        int format_ = image.getFormat();
        Log.d("Player", "crop width: " + crop.width() + ", height: " + crop.height());

        Image.Plane[] planes = image.getPlanes();
        // One scratch row sized from the luma stride, reused for strided rows of every plane.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int bufferIndex = 0;
        int pos = 0;
        int step = 1;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    pos = 0;
                    step = 1;
                    break;
                case 1:
                    if (format == I420) {
                        // I420 stores the whole U plane right after luma and the V plane after
                        // that, a quarter of the luma size further on.
                        pos = width * height;
                        step = 1;
                    } else if (format == NV21) {
                        // NV21 interleaves V then U, so U goes to the odd offsets after luma.
                        pos = width * height + 1;
                        step = 2;
                    } else if (format == NV12) {
                        pos = width * height;
                        step = 2;
                    }
                    break;
                case 2:
                    if (format == I420) {
                        pos = (int) ((width * height) * 1.25);
                        step = 1;
                    } else if (format == NV21) {
                        pos = width * height;
                        step = 2;
                    } else if (format == NV12) {
                        pos = width * height + 1;
                        step = 2;
                    }
                    break;
                default:
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // The chroma planes are subsampled by two in each direction, so they have half the
            // columns and rows.
            int w = (i == 0) ? width : width / 2;
            int h = (i == 0) ? height : height / 2;
            // crop
            bufferIndex = (i == 0) ? 0 : 1;
            // Skips to the crop corner; for chroma planes the crop top and left are halved by the
            // shift to match the subsampling.
            buffer.position(rowStride * (crop.top >> bufferIndex)
                    + pixelStride * (crop.left >> bufferIndex));
            for (int row = 0; row < h; row++) {
                int length;
                // Samples that sit next to each other, with a contiguous target, allow one bulk
                // copy per row.
                if (pixelStride == 1 && step == 1) {
                    length = w;
                    buffer.get(player.frameBuffer, pos, length);
                    pos += length;
                } else {
                    // Reads only up to the row's last sample, e.g. w=640 with pixel stride 2 reads
                    // 1279 bytes, then takes every pixelStride-th byte.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        player.frameBuffer[pos] = rowData[col * pixelStride];
                        pos += step;
                    }
                }
                // Skips the row padding to reach the next row; after the last row no skip is made,
                // because the buffer may end before a full stride.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
    }

    /**
     * Waits up to 10 ms for a free input buffer and returns false without queuing if none is free.
     * A negative sample size means the extractor has no samples left, so an empty buffer flagged
     * end-of-stream is queued and true is returned; otherwise the sample is queued with its time
     * in microseconds and the extractor advances.
     */
    public static boolean feedInputBuffer(MediaExtractor extractor, MediaCodec decoder,
                                          ByteBuffer[] inputBuffers, int trackType) {
        boolean sawEOS = false;
        int inputBufferIndex = decoder.dequeueInputBuffer(10000L);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            int sampleSize = extractor.readSampleData(inputBuffer, 0);
            if (sampleSize < 0) {
                decoder.queueInputBuffer(inputBufferIndex, 0, 0,
                        0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                sawEOS = true;
                Log.d("Player", "end of stream");
            } else {
                decoder.queueInputBuffer(inputBufferIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                extractor.advance();
            }
        }
        return sawEOS;
    }

    /**
     * Decodes the first audio track to 16-bit PCM and streams it to an AudioTrack, paced by the
     * same clock as the video.
     */
    public class AudioDecodeThread extends Thread {

        /**
         * Stays null until an audio track is found.
         */
        public AudioTrack audioTrack;
        public int bufferSize;

        public void run() {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec decoder = null;
            try {
                extractor.setDataSource(source);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An exception while reading one track is logged and the search goes on to the next
            // track.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                try {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        extractor.selectTrack(i);
                        int sampleRateInHz = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        // Any channel count other than 1 is set up as stereo.
                        int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO :
                                AudioFormat.CHANNEL_OUT_STEREO;
                        int pcmFormat = AudioFormat.ENCODING_PCM_16BIT;
                        int bufferSize1 = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig,
                                pcmFormat);
                        int maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        // Takes four times the platform minimum; a non-positive minimum falls back
                        // to the track's max input size.
                        bufferSize = bufferSize1 > 0 ? bufferSize1 * 4 : maxInputSize;
                        // Rounds down to whole 16-bit frames: with 2 channels (4 bytes per frame),
                        // 7058 becomes 7056.
                        bufferSize = bufferSize / (2 * channelCount) * (2 * channelCount);
                        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                sampleRateInHz, channelConfig, pcmFormat,
                                bufferSize, AudioTrack.MODE_STREAM);
                        // The track plays before any data arrives, so each write in stream mode
                        // sounds at once.
                        audioTrack.play();
                        try {
                            decoder = MediaCodec.createDecoderByType(mime);
                            // No surface is given, so decoded audio comes back in output
                            // ByteBuffers.
                            decoder.configure(format, null, null, 0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached when there is no audio track or the codec could not be created; the thread
            // ends before any cleanup.
            if (null == decoder) {
                Log.d("Player", "audio decoder is unexpectedly null");
                return;
            }
            decoder.start();
            // The starting scratch size comes from the first output buffer's capacity, with
            // bufferSize as the fallback.
            int audioOutputBufferSize = decoder.getOutputBuffers()[0].capacity();
            if (audioOutputBufferSize <= 0) {
                audioOutputBufferSize = bufferSize;
            }
            byte[] audioOutArray = new byte[audioOutputBufferSize];
            boolean sawEOS = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            ByteBuffer[] decodeOutputBuffers = decoder.getOutputBuffers();
            while (!Thread.interrupted() && !stopped) {
                if (!playing || paused)
                    continue;
                if (!sawEOS) {
                    sawEOS = feedInputBuffer(extractor, decoder, inputBuffers, 1);
                }
                int decodeStatus = decoder.dequeueOutputBuffer(info, 10000);
                // Negative status codes are informational; a buffers-changed code means the cached
                // output array must be fetched again.
                switch (decodeStatus) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        decodeOutputBuffers = decoder.getOutputBuffers();
                        Log.d("Player", "INFO_OUTPUT_BUFFERS_CHANGED");
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Log.d("Player", "INFO_OUTPUT_FORMAT_CHANGED");
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        Log.d("Player", "INFO_TRY_AGAIN_LATER");
                        break;
                    default:
                        // A non-negative status is the index of a filled output buffer.
                        ByteBuffer outBuffer = decodeOutputBuffers[decodeStatus];
                        syncToPresentationTime(SimplePlayer.this, info, startTime - timeOffset);
                        if (info.size > 0) {
                            // The scratch array grows when a decoded chunk is larger than it.
                            if (audioOutArray.length < info.size) {
                                audioOutArray = new byte[info.size];
                            }
                            outBuffer.position(0);
                            outBuffer.get(audioOutArray, 0, info.size);
                            // Resets position and limit before the buffer goes back to the codec.
                            outBuffer.clear();
                            if (audioTrack != null) {
                                audioTrack.write(audioOutArray, 0, info.size);
                            }
                        }
                        // Render false, since an audio buffer is only handed back to the codec,
                        // not drawn.
                        decoder.releaseOutputBuffer(decodeStatus, false);
                        break;
                }
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d("Player", "BUFFER_FLAG_END_OF_STREAM");
                    break;
                }
            }
            // The AudioTrack exists here, because the decoder is created only after it.
            decoder.stop();
            decoder.release();
            extractor.release();
            audioTrack.stop();
            audioTrack.release();
        }
    }
}
