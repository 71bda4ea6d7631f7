/*
 * Pushes the body-sport fragment's value map into its performance popup; the map field is read
 * when the task runs, not when it is built.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.BodySportFragment;

public final class BodySportResultRunnable implements Runnable {
    public final BodySportFragment fragment;

    public BodySportResultRunnable(BodySportFragment bodySportFragment) {
        this.fragment = bodySportFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.performancePopup.setData(this.fragment.valueMap);
    }
}
