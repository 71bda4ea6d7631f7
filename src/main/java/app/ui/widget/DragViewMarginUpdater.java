package app.ui.widget;

import com.aliyun.ai.viapi.ui.widget.DragView;

/**
 * Moves the view down by half of parentHeight, or back to the top when not visible.
 */
public final class DragViewMarginUpdater implements Runnable {
    public final DragView view;
    public final boolean visible;

    public DragViewMarginUpdater(DragView dragView, boolean visible) {
        this.view = dragView;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // Relies on layoutParams having been set beforehand, as the top aligner does.
        if (this.visible) {
            this.view.layoutParams.topMargin = this.view.parentHeight / 2;
        } else {
            this.view.layoutParams.topMargin = 0;
        }
        // The params are reapplied so the new margin takes effect.
        this.view.setLayoutParams(this.view.layoutParams);
    }
}
