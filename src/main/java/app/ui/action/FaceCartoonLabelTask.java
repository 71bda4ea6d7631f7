/*
 * Writes the fragment's faceTrackTime into facialReasoningTimeText as colored text with the
 * caller's label. The time is read when run executes, not at construction, and the view update
 * needs the UI thread.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

public final class FaceCartoonLabelTask implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;

    public FaceCartoonLabelTask(FaceCartoonFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        fragment.facialReasoningTimeText.setText(fragment.buildColoredText(7, text, String.valueOf(fragment.faceTrackTime), R.color.purple_500));
    }
}
