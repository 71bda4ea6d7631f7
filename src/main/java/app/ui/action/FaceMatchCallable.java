/*
 * Compares two faces and returns the filled match result, after first preparing the fragment's
 * file name. When pendingFlag is false, the native engine reads both images from their paths and
 * writes its output into outputDir under fileName. Otherwise it works on the two in-memory
 * bitmaps, copied into direct RGBA buffers. The native call's return value is ignored in both
 * branches, so the caller gets a result object either way and must judge it by its contents.
 */
package app.ui.action;

import android.graphics.Bitmap;

import com.aliyun.ai.viapi.OVFaceRecognition;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.result.OVFaceMatchResult;
import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

/**
 * Matches two faces, either from the image paths or from the loaded bitmaps.
 */
public final class FaceMatchCallable implements Callable<OVFaceMatchResult> {
    public final FaceRecognitionFragment fragment;

    /**
     * Constructs the callable.
     *
     * @param fragment the fragment
     */
    public FaceMatchCallable(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public OVFaceMatchResult call() {
        FaceRecognitionFragment fragment = this.fragment;
        fragment.generateFileName();
        OVFaceMatchResult matchResult = new OVFaceMatchResult();
        // The path-based branch returns straight after the native call, so the bitmaps are not
        // read at all.
        if (!fragment.pendingFlag) {
            fragment.faceRecognition.nativeStartFace1V1Match(
                    fragment.firstImagePath,
                    fragment.secondImagePath,
                    true,
                    fragment.outputDir,
                    fragment.fileName,
                    matchResult);
            return matchResult;
        }
        String tag = "FACE-MATCH-TMP";
        // The buffer branch overwrites fileName with a fixed tag before matching.
        fragment.fileName = tag;
        Bitmap firstBitmap = fragment.firstBitmap;
        int firstWidth = firstBitmap.getWidth();
        int firstHeight = fragment.firstBitmap.getHeight();
        // Each buffer is width x height x 4 bytes; for example, 640x480 gives 1228800. The two
        // images may differ in size, and each is passed with its own width, height and stride.
        ByteBuffer firstBuffer = ByteBuffer.allocateDirect(firstWidth * firstHeight * 4);
        Bitmap secondBitmap = fragment.secondBitmap;
        int secondWidth = secondBitmap.getWidth();
        int secondHeight = fragment.secondBitmap.getHeight();
        ByteBuffer secondBuffer = ByteBuffer.allocateDirect(secondWidth * secondHeight * 4);
        fragment.firstBitmap.copyPixelsToBuffer(firstBuffer);
        fragment.secondBitmap.copyPixelsToBuffer(secondBuffer);
        OVFaceRecognition faceRecognition = fragment.faceRecognition;
        Bitmap firstBitmap2 = fragment.firstBitmap;
        int firstImageWidth = firstBitmap2.getWidth();
        int firstImageHeight = fragment.firstBitmap.getHeight();
        int firstImageStride = fragment.firstBitmap.getWidth() * 4;
        // Both images are declared RGBA, so both bitmaps are expected to hold four bytes per
        // pixel.
        OVImageFormat firstFormat = OVImageFormat.OV_IMG_FMT_RGBA;
        faceRecognition.nativeStartFace1V1MatchFromBuffer(
                firstBuffer,
                firstImageWidth,
                firstImageHeight,
                firstImageStride,
                0,
                firstFormat.formatType,
                secondBuffer,
                fragment.secondBitmap.getWidth(),
                fragment.secondBitmap.getHeight(),
                fragment.secondBitmap.getWidth() * 4,
                0,
                firstFormat.formatType,
                matchResult);
        return matchResult;
    }
}
