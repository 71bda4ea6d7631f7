/*
 * Runs photo segmentation on one bitmap as a Callable: it copies the pixels into a buffer, passes
 * them with width, height and a channel count of 4 to the native segment API, and returns the
 * output buffer.
 */
package app.ui.action;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.ai.viapi.ui.fragment.ImageSegmentFragment;

import app.util.RegexUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

public final class ImageSegmentTask implements Callable {
    public final ImageSegmentFragment fragment;
    public final Bitmap bitmap;

    public ImageSegmentTask(ImageSegmentFragment imageSegmentFragment, Bitmap bitmap) {
        this.fragment = imageSegmentFragment;
        this.bitmap = bitmap;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        ImageSegmentFragment imageSegmentFragment = this.fragment;
        Bitmap bitmap2 = this.bitmap;
        // Both buffers are sized width × height × 4 bytes, e.g. 1080 × 1920 gives 8,294,400 bytes,
        // which assumes four bytes per pixel.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(bitmap2.getWidth() * bitmap2.getHeight() * 4);
        ByteBuffer allocateDirect2 = ByteBuffer.allocateDirect(bitmap2.getWidth() * bitmap2.getHeight() * 4);
        bitmap2.copyPixelsToBuffer(allocateDirect);
        Log.d(ImageSegmentFragment.TAG, RegexUtils.newBuilder("width is [").append(bitmap2.getWidth()).append("], height is [").append(bitmap2.getHeight()).append("]").toString());
        // The native return code is only logged; the caller gets the output buffer whatever that
        // code was.
        RegexUtils.logValue("lastProcessResult的值: ", imageSegmentFragment.segmentApi.nativeSegmentProcess(allocateDirect.array(), bitmap2.getWidth(), bitmap2.getHeight(), 4, allocateDirect2.array()), ImageSegmentFragment.TAG);
        return allocateDirect2;
    }
}
