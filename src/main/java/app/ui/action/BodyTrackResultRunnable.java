/*
 * Hands the body-track fragment's debug info to its performance popup; the field is read at run
 * time, so later updates are shown.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.BodyTrackFragment;

public final class BodyTrackResultRunnable implements Runnable {
    public final BodyTrackFragment fragment;

    public BodyTrackResultRunnable(BodyTrackFragment bodyTrackFragment) {
        this.fragment = bodyTrackFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.performancePopup.setData(this.fragment.debugInfo);
    }
}
