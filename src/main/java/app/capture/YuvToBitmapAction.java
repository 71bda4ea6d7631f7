/*
 * Converts an NV21 camera frame into a bitmap by compressing the whole frame to an in-memory JPEG
 * at quality 100 and decoding that JPEG. The result and the stored name then go to the given
 * listener, or to the shared one in TakePictureUtil.
 */
package app.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.aliyun.ai.viapi.gles.util.OnCaptureBitmapListener;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import io.reactivex.functions.Action;

import java.io.ByteArrayOutputStream;

public final class YuvToBitmapAction implements Action {
    public final byte[] data;
    public final int width;
    public final int height;
    public final OnCaptureBitmapListener listener;
    public final String name;

    public YuvToBitmapAction(byte[] data, int width, int height, OnCaptureBitmapListener onCaptureBitmapListener, String name) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.listener = onCaptureBitmapListener;
        this.name = name;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            // 17 = ImageFormat.NV21
            YuvImage image = new YuvImage(this.data, 17, this.width, this.height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The crop rect spans the full frame, so the JPEG keeps the frame's width and height;
            // NV21 data for 640x480 is 640*480*3/2 = 460,800 bytes.
            image.compressToJpeg(new Rect(0, 0, this.width, this.height), 100, stream);
            byte[] jpegData = stream.toByteArray();
            // An empty JPEG skips decoding and leaves bitmap null.
            if (jpegData.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
            }
        } catch (Exception e) {
            // A failed conversion is only printed; bitmap stays null and is still passed to the
            // listener below.
            e.printStackTrace();
        }
        // With no listener and no shared TakePictureUtil.listener, nothing is saved.
        if (this.listener != null) {
            this.listener.saveBitmap(this.name, bitmap);
        } else if (TakePictureUtil.listener != null) {
            TakePictureUtil.listener.saveBitmap(this.name, bitmap);
        }
    }
}
