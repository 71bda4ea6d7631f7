/*
 * Shows a frame rate in fpsText as colored text with the caller's label. The value is captured at
 * construction and the cast truncates it toward zero, so 29.8 displays as 29.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

public final class FaceCartoonScoreTask implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;
    public final double value;

    public FaceCartoonScoreTask(FaceCartoonFragment fragment, String text, double value) {
        this.fragment = fragment;
        this.text = text;
        this.value = value;
    }

    @Override
    public final void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        fragment.fpsText.setText(fragment.buildColoredText(4, text, String.valueOf((int) this.value), R.color.purple_500));
    }
}
