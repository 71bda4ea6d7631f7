/*
 * Shows a face-match result. It returns the controls to idle, then shows the output path and the
 * confidence. If the output file exists, it loads that image. Finally it sets a pass or fail text
 * from the confidence.
 */
package app.ui.action;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.aliyun.ai.viapi.result.OVFaceMatchResult;
import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;

import app.util.RegexUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Renders a face-match result.
 */
public final class FaceMatchResultConsumer implements Consumer<OVFaceMatchResult> {
    public final FaceRecognitionFragment fragment;

    /**
     * Constructs the consumer.
     *
     * @param fragment the fragment
     */
    public FaceMatchResultConsumer(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(OVFaceMatchResult result) {
        FaceRecognitionFragment fragment = this.fragment;
        fragment.setControlsIdle();
        fragment.outPathView.setText(fragment.getOutputPath());
        TextView scoreView = fragment.scoreView;
        StringBuilder scoreBuilder = RegexUtils.builder("");
        scoreView.setText(scoreBuilder.append(result.confidence).toString());
        File file = new File(fragment.getOutputPath());
        // If no output file exists, the previous output image stays on screen.
        if (file.exists()) {
            Bitmap resultBitmap = fragment.loadScaledBitmap(fragment.getOutputPath());
            fragment.resultBitmap = resultBitmap;
            fragment.outImageView.setImageBitmap(resultBitmap);
        }
        String resultText = "比对失败";
        // Only values strictly above 0.55 count as a match: 0.56 passes, while 0.55 itself fails.
        if (result.confidence > 0.55d) {
            resultText = "比对成功";
        }
        fragment.matchResultView.setText(resultText);
    }
}
