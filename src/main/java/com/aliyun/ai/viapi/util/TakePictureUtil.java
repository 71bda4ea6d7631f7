/*
 * Turns an RGBA buffer, an NV21 frame or a GL texture into a saved picture by wrapping a capture
 * action in a Completable that runs on the RxJava io scheduler. saveTexture first reads the
 * texture into an RGBA buffer on the calling thread, which must own the GL context, and then hands
 * that buffer to savePicture. None of these calls waits for the save to finish.
 */
package com.aliyun.ai.viapi.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.gles.util.OnCaptureBitmapListener;
import com.aliyun.ai.viapi.util.opengl.ByteBufferHolder;

import java.nio.ByteBuffer;

import app.capture.BitmapFromBufferNamedAction;
import app.capture.PictureSaveListener;
import app.capture.YuvToBitmapAction;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * 截图：把RGBA缓冲、NV21帧或GL纹理保存为图片（在io线程完成）
 */
public class TakePictureUtil {
    public static final Object LOCK = new Object();
    /** Set while a capture is requested or being saved; PictureSaveListener clears it. */
    public static final java.util.concurrent.atomic.AtomicBoolean takingPicture = new java.util.concurrent.atomic.AtomicBoolean(false);
    /** The listener used when a caller passes none. */
    public static OnCaptureBitmapListener listener = PictureSaveListener.instance;

    public boolean isTakingPicture() {
        return takingPicture.get();
    }

    public static void savePicture(String name, ByteBuffer rgba, int width, int height, OnCaptureBitmapListener listener) {
        // subscribeOn moves the action onto an io thread, so this returns before the bitmap
        // exists, and the buffer is read later on that thread.
        Completable.fromAction(new BitmapFromBufferNamedAction(width, height, rgba, listener, name)).subscribeOn(Schedulers.io()).subscribe();
    }

    public void saveImage(String name, byte[] nv21, int width, int height, OnCaptureBitmapListener listener) {
        Completable.fromAction(new YuvToBitmapAction(nv21, width, height, listener, name)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Reads the texture back on the calling (GL) thread, then saves it on the io thread.
     */
    public static void saveTexture(String name, int textureId, boolean isOES, float[] texMatrix, float[] mvpMatrix, int width, int height, OnCaptureBitmapListener listener) {
        ByteBufferHolder holder = new ByteBufferHolder();
        // isOES selects the external-texture target, which makes the holder draw through its
        // camera filter instead of its 2D filter.
        ByteBuffer rgba = holder.readTextureToBuffer(textureId, mvpMatrix, texMatrix, width, height, isOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D);
        // Release frees the holder's framebuffer, texture and filters. The returned buffer is a
        // plain heap buffer, so it stays usable for the save.
        holder.release();
        savePicture(name, rgba, width, height, listener);
    }
}
