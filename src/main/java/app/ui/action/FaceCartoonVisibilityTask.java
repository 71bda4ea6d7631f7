/*
 * Sets the visibility of showTimeContainer on the fragment held by a FaceCartoonCallback. The int
 * is an Android View visibility constant such as View.VISIBLE or View.GONE, and the call must
 * happen on the UI thread.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FaceCartoonCallback;

public final class FaceCartoonVisibilityTask implements Runnable {
    public final FaceCartoonCallback outer;
    public final int visibility;

    public FaceCartoonVisibilityTask(FaceCartoonCallback outer, int visibility) {
        this.outer = outer;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        FaceCartoonCallback callback = this.outer;
        int visibility = this.visibility;
        callback.fragment.showTimeContainer.setVisibility(visibility);
    }
}
