/*
 * Copies the source bitmap into a direct RGBA buffer, and has the enhancer write its output into a
 * second buffer sized from the fragment's outSize. It logs the status and returns the output
 * buffer, or null when the status is non-zero.
 */
package app.ui.action;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.ui.fragment.ImageEnhanceFragment;

import app.util.RegexUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

/**
 * Runs the image enhancer on a bitmap and returns the output pixels, or null on failure.
 */
public final class ImageEnhanceProcessCallable implements Callable<ByteBuffer> {
    public final ImageEnhanceFragment fragment;
    public final Bitmap bitmap;

    /**
     * Constructs the callable.
     *
     * @param fragment the fragment
     * @param bitmap the source bitmap
     */
    public ImageEnhanceProcessCallable(ImageEnhanceFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public ByteBuffer call() {
        ImageEnhanceFragment fragment = this.fragment;
        Bitmap sourceBitmap = this.bitmap;
        int srcWidth = sourceBitmap.getWidth();
        // The input needs four bytes per pixel; a 320x180 source needs 230400 bytes.
        ByteBuffer buf1 = ByteBuffer.allocateDirect(
                sourceBitmap.getHeight() * srcWidth * 4);
        sourceBitmap.copyPixelsToBuffer(buf1);
        int outWidth = fragment.outSize.getWidth();
        // The output buffer is sized from outSize rather than from the source; 640x360 gives
        // 921600 bytes. The result consumer later builds its bitmap from the same outSize.
        ByteBuffer buf2 = ByteBuffer.allocateDirect(
                fragment.outSize.getHeight() * outWidth * 4);
        int processStatus = fragment.enhancer.nativeProcessPictureBuffer(
                buf1,
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                sourceBitmap.getWidth() * 4,
                OVImageFormat.OV_IMG_FMT_RGBA.formatType,
                buf2);
        String tag = ImageEnhanceFragment.TAG;
        RegexUtils.logValue("nativeProcessBuffer status = ", processStatus, tag);
        // Any non-zero status means failure, and buf2 is dropped.
        if (processStatus != 0) {
            return null;
        }
        Log.e(tag, RegexUtils.builder("aliEnhanceImage: ").append(buf2.array().length).toString());
        return buf2;
    }
}
