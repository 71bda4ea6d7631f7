/*
 * Drives human segmentation over decoded video frames, with face beautification and blending over
 * a chosen background. start must run on a thread with a current EGL context. It sets full skin
 * blur, sharpen and whiten values, builds the blend and copy filters, starts the decoder if a
 * video path is already set, and applies any background bitmap. It then runs SegmentStartTask on
 * an RxJava io thread. setVideoPath and the background setters can be called at any time, and the
 * background setters load on io threads. release frees GL and decoder resources, while
 * clearSegment tears down the native segmenter and beauty engine under the shared lock.
 */
package com.aliyun.ai.viapi.renderer.segment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.text.TextUtils;
import android.util.Log;

import app.util.RegexUtils;
import app.segment.callback.SegmentStartTask;
import app.segment.callback.VbBackgroundLoadAction;

import com.aliyun.ai.viapi.OVHumanSegment;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVFaceBeautyMode;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.filter.TwoImageBlendFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.renderer.TextureSize;
import com.aliyun.ai.viapi.renderer.beauty.FaceBeautyRenderer;
import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.model.VBCardType;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.decoder.VideoDecoder;
import com.aliyun.ai.viapi.util.opengl.ByteBufferHolder;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoRenderer{

    private static final String TAG = "VideoRenderer";

    public final Context context;
    public TwoImageBlendFilter blendFilter;
    public Normal2DTexFilter normalFilter;
    public long startTimestamp;
    public long lastTimestamp;
    public VideoDecoder decoder;
    public final OVHumanSegment humanSegment;

    public FaceBeautyRenderer beautyRenderer;

    /** Set by SegmentStartTask once licence, handle and model are ready. */
    public final AtomicBoolean segmentRunning = new AtomicBoolean(false);
    /** Set to save the next segmented frame. */
    public final AtomicBoolean takePicture = new AtomicBoolean(false);
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public final TakePictureUtil pictureUtil = new TakePictureUtil();

    public final Object lock = new Object();

    public int textureId = -1;
    public int frameWidth;
    public int frameHeight;

    public ByteBuffer pixelBuffer;
    /** RGBA output of the segmentation, uploaded into segmentTexId. */
    public ByteBuffer outputBuffer;
    /**
     * -1 until a segmentation texture has been created.
     */
    public int segmentTexId = -1;
    /** 0 for the first frame after start, then 1. */
    public int frameIndex;
    public ByteBufferHolder bufferHolder;

    public TextureSize textureSize;

    public IVIRendererUIStatus uiStatus;
    /**
     * Volatile, so a new array reference written by one thread is seen by the render thread.
     */
    public volatile float[] matrix = new float[16];

    public int frameCount = 0;
    public Bitmap bgBitmap;

    public String videoPath = "";

    public VideoRenderer(Context context) {
        this.context = context;
        this.humanSegment = new OVHumanSegment();
        this.beautyRenderer = new FaceBeautyRenderer(context);
        this.textureSize = new TextureSize(0, 0);
        this.textureSize.width = 1280;
        this.textureSize.height = 720;
        Logs.info(TAG, "create VIRenderer");
    }

    @SuppressLint("CheckResult")
    public void start() {
        // The beauty engine is set up before its parameters are set below.
        beautyRenderer.init();
        this.decoder = new VideoDecoder();
        // 100/100f is 1.0, passed through roundToTwoDecimals. Blur, sharpen and whiten all get
        // that same value.
        beautyRenderer.beautyEngine.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_BLUR.mode, R$style.roundToTwoDecimals(100/100f));
        beautyRenderer.beautyEngine.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_SHARPEN.mode, R$style.roundToTwoDecimals(100/100f));
        beautyRenderer.beautyEngine.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_WHITEN.mode, R$style.roundToTwoDecimals(100/100f));
        this.blendFilter = new TwoImageBlendFilter();
        this.normalFilter = new Normal2DTexFilter();
        if (!TextUtils.isEmpty(videoPath)) {
            // The decoder shares the EGL context current on the calling thread, which fixes which
            // thread start may run on.
            decoder.setup(EGL14.eglGetCurrentContext(), true);
            // The listener is attached before setVideoPath posts the decode loop, so it is in
            // place for the first frame.
            this.decoder.readPixelListener = pixelListener;
            // Calling setVideoPath again with the stored path now posts the loop, because decoder
            // is no longer null.
            setVideoPath(videoPath);
        }
        if (this.bgBitmap != null) {
            this.blendFilter.setBitmap(this.bgBitmap);
        }
        this.blendFilter.setTextureMatrix(OpenGLUtil.IDENTITY_MATRIX);
        bufferHolder = new ByteBufferHolder();
        // Completable.complete() finishes at once, so SegmentStartTask runs once as the completion
        // action on an io thread. The returned Disposable is dropped, hence the CheckResult
        // suppression.
        Completable.complete().subscribeOn(Schedulers.io()).subscribe(new SegmentStartTask(this));
    }

    public void release() {

        if(bufferHolder!= null) {
            bufferHolder.release();
        }

        if(textureId != -1) {
            OpenGLUtil.deleteTextures(new int[]{textureId});
            // Reset to -1 so a second release does not delete the same texture again.
            textureId = -1;
        }
        if (blendFilter != null) {
            blendFilter.release();
            blendFilter = null;
        }
        if (decoder != null) {
            Log.d("VideoDecoder", "release");
            // Stop decoding and shut down the decoder's worker looper
            if (decoder.handler != null) {
                decoder.stop();
                // quitSafely lets messages already due finish before the looper stops, then
                // decoder is dropped so start creates a new one.
                decoder.handler.getLooper().quitSafely();
            }
            decoder = null;
        }
    }

    public void clearSegment() {
        // The flag is cleared before the native teardown below.
        segmentRunning.set(false);

        frameCount = 0;
        pixelBuffer = null;
        // The native clear, destroy and beauty teardown run under the shared lock, so other code
        // that holds the same lock cannot call into them midway.
        synchronized (lock) {
            humanSegment.nativeSegmentClear();
            humanSegment.nativeSegmentDestroy();
            beautyRenderer.beautyEngine.nativeFaceBeautyDestroy();
            Logs.info(TAG, "VIRenderer -> segmentDestroy ok!! ! ");
        }
    }

    @SuppressLint("CheckResult")
    public void setBgItem(BaseVBItem item) {
        Logs.info(TAG, RegexUtils.newStringBuilder("set BgImageName = ").append(item.getBgImageName()).toString());
        String str = "";
        // A user's own picture is found by its path; any other card type is found by its image
        // name.
        if (item.getType() == VBCardType.USER_CUSTOM_PIC) {
            str = item.getBgImagePath();
        } else {
            str = item.getBgImageName();
        }
        final String name = str;
        Completable.complete().subscribeOn(Schedulers.io()).subscribe(new VbBackgroundLoadAction(this, name));
    }

    @SuppressLint("CheckResult")
    public void setBgImageName(final String video) {
        final String name = video;
        Completable.complete().subscribeOn(Schedulers.io()).subscribe(new VbBackgroundLoadAction(this, name));
    }

    public final void setVideoPath(String video) {
        // The path is stored even when decoder is null, so a later start picks it up.
        videoPath = video;
        if (decoder == null) {
            return;
        }
        if (video == null) {
            // A null path only stops decoding; the stored videoPath is null from then on.
            decoder.stop();
        } else {
            // Resolve against the app's external files dir, falling back to the internal one
            File externalFilesDir = context.getExternalFilesDir(null);

            // getExternalFilesDir(null) returns null when external storage is unavailable, so the
            // internal files dir is used instead. For example, "clip.mp4" resolves to
            // "<externalFilesDir>/clip.mp4".
            File videoFile = new File(externalFilesDir == null ? context.getFilesDir() : externalFilesDir, videoPath);

            String absolutePath = videoFile.getAbsolutePath();
            Log.d("VideoDecoder", "start: ");
            decoder.filePath = absolutePath;
            // stopped is reset before the loop is posted, so a decoder stopped earlier can decode
            // again.
            decoder.stopped = false;
            decoder.handler.post(new VideoDecoder.DecodeLoop(decoder));
        }
    }

    /**
     * Created during field initialisation, before the constructor body runs, and handed to the
     * decoder in start.
     */
    public VideoDecoder.OnReadPixelListener pixelListener = new VideoDecoder.OnReadPixelListener() {

    };
}
