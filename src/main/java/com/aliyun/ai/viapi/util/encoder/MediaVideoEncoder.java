/*
 * Encodes the rendered frames as H.264 for the muxer. prepare configures the codec and its input
 * surface. setEglContext runs on the renderer's GL thread and wraps that surface in an EGL window
 * surface that uses the renderer's config. drawFrame then switches to that surface, draws the
 * texture and switches back on every frame. run, on the encoder's own thread, drains the codec
 * into the muxer and adds the track when the output format appears; stopRecording ends the input
 * so the drain can reach end of stream.
 */
package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The recording's video: an H.264 encoder fed through its input surface. The renderer's GL thread
 * draws each processed texture into that surface (drawFrame), and this encoder's thread drains the
 * encoded frames into the muxer.
 */
public class MediaVideoEncoder extends MediaEncoder {

    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    /**
     * Four vertices of x, y, s, t in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right), covering the whole viewport.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    public final int width;
    public final int height;
    public MediaCodec codec;
    public Surface inputSurface;
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public int program;
    public FloatBuffer quad;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    @Override
    public void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate is four bits per pixel per second; for example, 720 x 1280 gives 3,686,400
        // bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        inputSurface = codec.createInputSurface();
        codec.start();
        listener.onPrepared(this);
    }

    /** On the renderer's GL thread: a window surface on the encoder's input, in that thread's context. */
    public void setEglContext(EGLContext context) {
        eglContext = context;
        // The calling thread must have a current EGL context, because the display is taken from
        // it.
        eglDisplay = EGL14.eglGetCurrentDisplay();
        int[] values = new int[1];
        EGL14.eglQueryContext(eglDisplay, context, EGL14.EGL_CONFIG_ID, values, 0);
        EGLConfig[] configs = new EGLConfig[1];
        // Picks the config whose ID matches the given context's config, so the window surface can
        // be made current with that context.
        EGL14.eglChooseConfig(eglDisplay, new int[]{EGL14.EGL_CONFIG_ID, values[0], EGL14.EGL_NONE}, 0,
                configs, 0, 1, values, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], inputSurface,
                new int[]{EGL14.EGL_NONE}, 0);
    }

    /** On the GL thread: draws the texture into the encoder's surface, stamped with the time since start. */
    public void drawFrame(int texture, float[] texMatrix, float[] mvpMatrix) {
        if (stopRequested || eglSurface == null) {
            return;
        }
        // The renderer's current surfaces and viewport are saved so they can be restored after the
        // encoder frame is drawn.
        EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        // The program and quad are built on the first drawn frame, inside the renderer's context,
        // and reused for every later frame.
        if (program == 0) {
            program = GLES20.glCreateProgram();
            attachShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            attachShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
            GLES20.glLinkProgram(program);
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD);
        }
        // Framebuffer 0 now means the encoder's window surface, not any offscreen target the
        // renderer had bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(0);
        // A stride of 16 bytes is one vertex of four floats; positions are read from float 0 and
        // texture coordinates from float 2.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Only a 2D texture is sampled here, through unit 0, which is where the unset sampler
        // uniform points by default.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        // The timestamp is in nanoseconds since startRecording; for example, a frame drawn 33 ms
        // after start gets 33,000,000.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, System.nanoTime() - startTimeUs * 1000);
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        // Restores the renderer's own surfaces, so its next draw goes to its own surface again.
        EGL14.eglMakeCurrent(eglDisplay, draw, read, eglContext);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    private void attachShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glAttachShader(program, shader);
        GLES20.glDeleteShader(shader);
    }

    @Override
    public void stopRecording() {
        super.stopRecording();
        // The flag is set first so drawFrame stops feeding the surface before end of input is
        // signalled. The codec then emits an end-of-stream buffer, which ends run.
        codec.signalEndOfInputStream();
    }

    /**
     * Drains the encoder into the muxer until end of stream; once stopped, an encoder that stays
     * silent for five polls is taken as drained.
     */
    @Override
    public void run() {
        int idlePolls = 0;
        try {
            while (idlePolls < 5) {
                int index = codec.dequeueOutputBuffer(bufferInfo, 10000);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Timeouts count only after a stop, so about 5 x 10 ms of silence ends the
                    // drain; before a stop, the loop keeps waiting.
                    idlePolls += stopRequested ? 1 : 0;
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The output format carries the codec config data, so the track is added here,
                    // and the thread then blocks until the muxer has every track.
                    trackIndex = muxer.addTrack(codec.getOutputFormat());
                    awaitMuxer();
                } else if (index >= 0) {
                    // Codec-config buffers are skipped because that data is already in the track
                    // format.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0) {
                        muxer.writeSampleData(trackIndex, codec.getOutputBuffer(index), bufferInfo);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        codec.stop();
        codec.release();
        if (eglSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
        }
        // Only an encoder that added a track takes part in the muxer's finish count.
        if (trackIndex >= 0) {
            muxer.finishTrack();
        }
        listener.onStopped(this);
    }
}
