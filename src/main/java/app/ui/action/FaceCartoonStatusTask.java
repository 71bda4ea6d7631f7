/*
 * Writes the fragment's mergeTime into mergeTimeText as colored text in the accent color, using
 * the caller's label. mergeTime is read when run executes, and the view update needs the UI
 * thread.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;
import meta.uemapp.aisport.R;

public final class FaceCartoonStatusTask implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;

    public FaceCartoonStatusTask(FaceCartoonFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        fragment.mergeTimeText.setText(fragment.buildColoredText(7, text, String.valueOf(fragment.mergeTime), R.color.colorAccent));
    }
}
