/*
 * Turns a raw pixel buffer into an ARGB_8888 bitmap when run as an RxJava Action and hands it,
 * with a null name, to a capture listener. The fields are fixed at construction, so each instance
 * converts one frame.
 */
package app.capture;

import android.graphics.Bitmap;

import com.aliyun.ai.viapi.gles.util.OnCaptureBitmapListener;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import io.reactivex.functions.Action;

import java.nio.ByteBuffer;

public final class BitmapFromBufferAction implements Action {
    public final int width;
    public final int height;
    public final ByteBuffer buffer;
    public final OnCaptureBitmapListener listener;

    public BitmapFromBufferAction(int width, int height, ByteBuffer byteBuffer, OnCaptureBitmapListener onCaptureBitmapListener) {
        this.width = width;
        this.height = height;
        this.buffer = byteBuffer;
        this.listener = onCaptureBitmapListener;
    }

    @Override
    public final void run() {
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer reads from the buffer's current position and needs at least
        // width*height*4 bytes; for example 640x480 needs 1,228,800 bytes, or it throws before any
        // listener is called.
        bitmap.copyPixelsFromBuffer(this.buffer);
        // The given listener wins over the shared one in TakePictureUtil.listener; with neither present
        // the bitmap is dropped.
        if (this.listener != null) {
            this.listener.saveBitmap(null, bitmap);
        } else if (TakePictureUtil.listener != null) {
            TakePictureUtil.listener.saveBitmap(null, bitmap);
        }
    }
}
