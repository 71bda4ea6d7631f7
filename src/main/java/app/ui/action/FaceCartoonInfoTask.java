/*
 * Writes the fragment's memoryUsage string into memoryText as teal colored text with the caller's
 * label. The string is passed as is and read when run executes, which must happen on the UI
 * thread.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

public final class FaceCartoonInfoTask implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;

    public FaceCartoonInfoTask(FaceCartoonFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        fragment.memoryText.setText(fragment.buildColoredText(5, text, fragment.memoryUsage, R.color.teal_200));
    }
}
