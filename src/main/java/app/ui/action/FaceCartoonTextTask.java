/*
 * Shows the frame resolution in resolutionText as width, an uppercase X, then height, so 640 and
 * 480 become "640X480". Both sizes are read from the fragment when run executes.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

public final class FaceCartoonTextTask implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String text;

    public FaceCartoonTextTask(FaceCartoonFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        FaceCartoonFragment fragment = this.fragment;
        String text = this.text;
        fragment.resolutionText.setText(fragment.buildColoredText(4, text, fragment.frameWidth + "X" + fragment.frameHeight, R.color.purple_200));
    }
}
