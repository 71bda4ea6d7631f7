/*
 * Writes the fragment's lutTime into lutTimeText as colored text built with the caller's label.
 * lutTime is read when run executes, not when the task is built, and run touches a view, so it
 * belongs on the UI thread.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

public final class FaceCartoonCounterTask implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;

    public FaceCartoonCounterTask(FaceCartoonFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        fragment.lutTimeText.setText(fragment.buildColoredText(7, text, String.valueOf(fragment.lutTime), R.color.blue));
    }
}
