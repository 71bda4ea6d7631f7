/*
 * Shows a face-detection result in the fragment's views. It first returns the controls to idle,
 * then shows the fixed output path. If that file exists, it loads the file scaled into the output
 * image and keeps it as the result bitmap. Score and quality come from the first detected face
 * only, and the match text reports how many faces were found.
 */
package app.ui.action;

import android.graphics.Bitmap;

import com.aliyun.ai.viapi.result.OVFaceDetectInfo;
import com.aliyun.ai.viapi.result.OVFaceDetectResult;
import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Renders a face-detection result.
 */
public final class FaceDetectResultConsumer implements Consumer<OVFaceDetectResult> {
    public final FaceRecognitionFragment fragment;

    /**
     * Constructs the consumer.
     *
     * @param fragment the fragment
     */
    public FaceDetectResultConsumer(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(OVFaceDetectResult result) {
        FaceRecognitionFragment fragment = this.fragment;
        fragment.setControlsIdle();
        fragment.outPathView.setText("/sdcard/demo_user/FACE_DETECT_RESULT.png");
        File file = new File("/sdcard/demo_user/FACE_DETECT_RESULT.png");
        // When no output file was written, the output image view is left unchanged.
        if (file.exists()) {
            Bitmap detectBitmap = fragment.loadScaledBitmap("/sdcard/demo_user/FACE_DETECT_RESULT.png");
            fragment.resultBitmap = detectBitmap;
            fragment.outImageView.setImageBitmap(detectBitmap);
        }
        OVFaceDetectInfo[] objects = result.getObjects();
        int faceCount = 0;
        // A null or empty array shows zero for both score and quality. With three faces,
        // objects[0] supplies both values and the count reads 3.
        if (objects == null || objects.length <= 0) {
            fragment.scoreView.setText("0");
            fragment.qualityView.setText("0");
        } else {
            StringBuilder scoreBuilder = RegexUtils.builder("");
            fragment.scoreView.setText(scoreBuilder.append(objects[0].getScore()).toString());
            StringBuilder qualityBuilder = RegexUtils.builder("");
            fragment.qualityView.setText(qualityBuilder.append(objects[0].getQuality()).toString());
        }
        if (objects != null) {
            faceCount = objects.length;
        }
        fragment.matchResultView.setText("人脸个数：" + faceCount);
    }
}
