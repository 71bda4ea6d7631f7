/*
 * Builds an ARGB_8888 bitmap from the buffer in the same way as the unnamed action, but passes the
 * stored name to saveBitmap along with the bitmap. A listener such as PictureSaveListener uses
 * that name as the file name prefix.
 */
package app.capture;

import android.graphics.Bitmap;

import com.aliyun.ai.viapi.gles.util.OnCaptureBitmapListener;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import io.reactivex.functions.Action;

import java.nio.ByteBuffer;

public final class BitmapFromBufferNamedAction implements Action {
    public final int width;
    public final int height;
    public final ByteBuffer buffer;
    public final OnCaptureBitmapListener listener;
    public final String name;

    public BitmapFromBufferNamedAction(int width, int height, ByteBuffer byteBuffer, OnCaptureBitmapListener onCaptureBitmapListener, String name) {
        this.width = width;
        this.height = height;
        this.buffer = byteBuffer;
        this.listener = onCaptureBitmapListener;
        this.name = name;
    }

    @Override
    public final void run() {
        // Four bytes per pixel, so the buffer must hold width*height*4 bytes from its position, or
        // copyPixelsFromBuffer throws.
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(this.buffer);
        // The given listener is preferred, with TakePictureUtil.listener as the fallback; with neither,
        // nothing is saved.
        if (this.listener != null) {
            this.listener.saveBitmap(this.name, bitmap);
        } else if (TakePictureUtil.listener != null) {
            TakePictureUtil.listener.saveBitmap(this.name, bitmap);
        }
    }
}
