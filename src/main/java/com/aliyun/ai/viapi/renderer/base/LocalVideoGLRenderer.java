package com.aliyun.ai.viapi.renderer.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.aliyun.ai.viapi.media.SimplePlayer;
import com.aliyun.ai.viapi.media.VideoDataFormat;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.base.task.VideoLooperQuitTask;
import app.render.base.task.VideoPlayerCreateTask;
import app.render.base.task.VideoPlayerStopTask;
import app.render.base.task.VideoRenderUpdateTask;

/**
 * 本地视频渲染器：SimplePlayer在渲染线程（renderHandler）上解码，帧交给OnRendererStatusListener处理后画到屏幕。
 * 播放器的墙钟在暂停期间停走（timeOffset）。
 */
public abstract class LocalVideoGLRenderer implements GLSurfaceView.Renderer {
    public static final String TAG = "LocalVideoGLRenderer";

    public interface OnRendererStatusListener {
        void onSurfaceChanged(GL10 gl, int width, int height);

        /** The renderer made its GL objects (GL thread). */
        default void onRendererStart() {}

        /** The renderer is about to free its GL objects (GL thread). */
        default void onRendererStop() {}

        /**
         * One decoded frame: texture (OES for RGB video), its size, the display MVP matrix, the
         * SurfaceTexture matrix, the extra texture matrix and the mirror flag. Returns the texture
         * to show, or a value of 0 or below to show the frame itself.
         */
        default int onDrawTextureFrame(int texture, int width, int height, float[] mvpMatrix, float[] texMatrix, float[] extraMatrix, int flag) {
            // -1 means the renderer shows the decoded frame itself.
            return -1;
        }

        default void onRendererStatusChanged(int status, int extra) {}
    }

    public interface OnRendererYUVStatusListener extends OnRendererStatusListener {
        /** A decoded YUV frame; -1 lets the renderer convert it to RGB and go on with onDrawTextureFrame. */
        default int onDrawYuvFrame(byte[] yuv, int width, int height, float[] mvpMatrix, float[] texMatrix, float[] extraMatrix, int flag) {
            return -1;
        }
    }

    /** Playback events; called on the decoder thread. */
    public interface OnMediaEventListener {
        /** The video's size, rotation and frame rate are known and playback begins. */
        default void onPrepared() {}

        /** The end of the video was reached. */
        default void onCompletion() {}
    }

    public interface OnPlayerPreparedListener {
    }

    public final Context context;
    public final GLSurfaceView glSurfaceView;
    public final OnRendererStatusListener statusListener;
    public final VideoDataFormat format;
    public String videoPath;
    public SimplePlayer player;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public Handler renderHandler;
    public OnPlayerPreparedListener playerPreparedListener;
    public OnMediaEventListener mediaEventListener;

    /** Displayed size and rotation of the video, and its frame rate (set by the player). */
    public int videoWidth;
    public int videoHeight;
    public int rotation;
    public int frameRate;
    public int viewWidth;
    public int viewHeight;
    /** Decoded frame size. */
    public int frameWidth;
    public int frameHeight;
    public float fps;
    public int frameCount;
    public long fpsStartTime;
    public boolean performanceVisible;
    public boolean frameCallbackEnabled;
    /**
     * Play can be asked for before the player exists; startRender honours it later.
     */
    public boolean playRequested;
    /**
     * Wall-clock milliseconds at which the current pause began.
     */
    public long pauseStartTime;

    public LocalVideoGLRenderer(String videoPath, VideoDataFormat format, GLSurfaceView glSurfaceView, OnRendererStatusListener statusListener) {
        this.videoPath = videoPath;
        this.format = format;
        this.glSurfaceView = glSurfaceView;
        this.statusListener = statusListener;
        this.context = glSurfaceView.getContext();
        HandlerThread thread = new HandlerThread("LocalVideoRenderer");
        thread.start();
        // The render thread owns the player. release quits it after stopping the player.
        renderHandler = new Handler(thread.getLooper());
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        statusListener.onRendererStart();
        // The player is made on the render thread, not the GL thread.
        renderHandler.post(new VideoRenderUpdateTask(this));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        statusListener.onSurfaceChanged(gl, width, height);
    }

    /** Makes the player for videoPath (render thread). */
    public void setupRender() {
        if (player == null && videoPath != null) {
            // Runs inline, so setupRender must itself run on the render thread.
            new VideoPlayerCreateTask(this).run();
        }
    }

    /** Starts decoding if play was asked for before the player existed. */
    public void startRender() {
        if (playRequested && player != null) {
            player.start2();
        }
    }

    public void startPlay() {
        playRequested = true;
        if (player != null) {
            player.start2();
        }
    }

    /** Stops the player's clock: frames wait until resume. */
    public void pause() {
        // A second pause is ignored, so pauseStartTime keeps the start of the first one.
        if (player != null && !player.paused) {
            pauseStartTime = System.currentTimeMillis();
            player.paused = true;
        }
    }

    /** Restarts the clock where it stopped. */
    public void resume() {
        if (player != null && player.paused) {
            // Paused at 10 000 ms and resumed at 12 500 ms, timeOffset drops by 2 500, the length
            // of the pause.
            player.timeOffset -= System.currentTimeMillis() - pauseStartTime;
            player.paused = false;
        }
    }

    /** Plays path from its start, with a new player. */
    public void replay(String path) {
        setVideoPath(path);
        playRequested = true;
        // The new player is made on the render thread, and playRequested makes it start there.
        renderHandler.post(new VideoRenderUpdateTask(this));
    }

    /** Stops the current player; the next setupRender plays path. */
    public void setVideoPath(String path) {
        videoPath = path;
        if (player != null) {
            // Stops on the calling thread, not the render thread.
            new VideoPlayerStopTask(this).run();
            player = null;
        }
    }

    public void onResume() {
        glSurfaceView.onResume();
        // The clock restarts only after the view is back.
        resume();
    }

    public void onPause() {
        // The clock stops before the view pauses.
        pause();
        glSurfaceView.onPause();
    }

    /** Stops the player and ends the render thread. */
    public void release() {
        Handler handler = renderHandler;
        if (handler != null) {
            if (player != null) {
                // Queued before the quit task, so the player stops before the looper ends.
                handler.post(new VideoPlayerStopTask(this));
            }
            handler.post(new VideoLooperQuitTask(this));
        }
        // Runs on the GL thread, so the listener can free its GL objects while their context
        // exists.
        glSurfaceView.queueEvent(statusListener::onRendererStop);
    }

    /**
     * Counts a drawn frame; fps is the rate over the last window of at least one second.
     */
    public float countFrame(long now) {
        if (fpsStartTime == 0) {
            fpsStartTime = now;
        }
        frameCount++;
        long elapsed = now - fpsStartTime;
        // For example, 61 frames over 2 000 ms gives 30.5 fps. The count then starts again.
        if (elapsed >= 1000) {
            fps = frameCount * 1000f / elapsed;
            frameCount = 0;
            fpsStartTime = now;
        }
        return fps;
    }

    /**
     * The player's listener: it reads renderer for the media events, and hands decoded YUV frames to
     * the renderer.
     */
    public static class PlayStateListener implements SimplePlayer.IPlayStateListener {
        public final LocalVideoGLRenderer renderer;

        public PlayStateListener(LocalVideoGLRenderer renderer) {
            this.renderer = renderer;
        }

        /** Called on the decoder thread with player.frameBuffer. */
        public void onFrameCaptured(byte[] frame, int width, int height) {
            // Only the YUV renderer takes raw bytes. The RGB renderer gets its frames through its
            // SurfaceTexture.
            if (renderer instanceof VideoYUVGLRenderer) {
                ((VideoYUVGLRenderer) renderer).queueFrame(frame, width, height);
            }
        }
    }
}
