package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

/**
 * Updates the latency text view.
 */
public final class FaceCartoonTextTask2 implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     * @param text the text
     */
    public FaceCartoonTextTask2(FaceCartoonFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        // The text is recoloured with addColor before display, passing 4, the latency tail and
        // purple_500.
        fragment.latencyText.setText(
                fragment.addColor(4, text, fragment.latencyTail, R.color.purple_500));
    }
}
