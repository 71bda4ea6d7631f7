/*
 * Refreshes the cartoon fragment's inference-time text view with a colored line built from the
 * captured label and the fragment's inferTime.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;

import meta.uemapp.aisport.R;

public final class FaceCartoonTextRunnable implements Runnable {
    public final FaceCartoonFragment fragment;
    public final String label;

    public FaceCartoonTextRunnable(FaceCartoonFragment faceCartoonFragment, String label) {
        this.fragment = faceCartoonFragment;
        this.label = label;
    }

    @Override // java.lang.Runnable
    public void run() {
        FaceCartoonFragment faceCartoonFragment = this.fragment;
        // inferTime is read when the task runs, not when it is created, and is turned into text
        // with String.valueOf before styling.
        faceCartoonFragment.inferTimeText.setText(faceCartoonFragment.buildColoredText(8, this.label, String.valueOf(faceCartoonFragment.inferTime), R.color.purple_200));
    }
}
