/*
 * Writes the fragment's totalInferTime into totalInferTimeText as colored text with the caller's
 * label. The value is read when run executes, not when the task is created, and it runs on the UI
 * thread.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

public final class FaceCartoonStringTask implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;

    public FaceCartoonStringTask(FaceCartoonFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        fragment.totalInferTimeText.setText(fragment.buildColoredText(4, text, String.valueOf(fragment.totalInferTime), R.color.purple_700));
    }
}
