/*
 * Runs face detection on the fragment's first bitmap on the calling thread. It returns the native
 * result object, or null when the native call reports a non-zero status. Before the call, the
 * bitmap's pixels are copied into a direct buffer and passed as RGBA, with a row stride of width
 * times four bytes.
 */
package app.ui.action;

import android.graphics.Bitmap;

import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.result.OVFaceDetectResult;
import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

/**
 * Detects faces in the first bitmap; returns null when detection fails.
 */
public final class FaceDetectCallable implements Callable<OVFaceDetectResult> {
    public final FaceRecognitionFragment fragment;

    /**
     * Constructs the callable.
     *
     * @param fragment the fragment
     */
    public FaceDetectCallable(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public OVFaceDetectResult call() {
        FaceRecognitionFragment fragment = this.fragment;
        // Input is prepared first, so firstBitmap must be non-null after generateFileName.
        fragment.generateFileName();
        OVFaceDetectResult detectResult = new OVFaceDetectResult();
        Bitmap firstBitmap = fragment.firstBitmap;
        int firstWidth = firstBitmap.getWidth();
        int firstHeight = fragment.firstBitmap.getHeight();
        // Four bytes per pixel matches RGBA, so a 100x80 bitmap needs 32000 bytes.
        // copyPixelsToBuffer throws if the buffer is smaller than the bitmap's pixel data.
        ByteBuffer firstBuffer = ByteBuffer.allocateDirect(firstWidth * firstHeight * 4);
        fragment.firstBitmap.copyPixelsToBuffer(firstBuffer);
        int detectStatus = fragment.faceRecognition.nativeStartFaceDetectFromBuffer(
                firstBuffer,
                fragment.firstBitmap.getWidth(),
                fragment.firstBitmap.getHeight(),
                fragment.firstBitmap.getWidth() * 4,
                0,
                OVImageFormat.OV_IMG_FMT_RGBA.formatType,
                detectResult);
        // Only a zero status counts as success. Any other value discards the partly filled result.
        if (detectStatus != 0) {
            return null;
        }
        return detectResult;
    }
}
