/*
 * Records the view's measured size and its parent's current size in DragView fields. Values read
 * before measure and layout are 0, so this must run after layout.
 */
package app.ui.widget;

import android.view.ViewGroup;

import com.aliyun.ai.viapi.ui.widget.DragView;

public final class DragViewSizeUpdater implements Runnable {
    public final DragView view;

    public DragViewSizeUpdater(DragView dragView) {
        this.view = dragView;
    }

    @Override
    public final void run() {
        // Measured sizes come from the last measure pass, not from the view's laid-out bounds.
        this.view.viewWidth = this.view.getMeasuredWidth();
        this.view.viewHeight = this.view.getMeasuredHeight();
        ViewGroup parentView = (ViewGroup) this.view.getParent();
        // When the view has no parent, parentWidth and parentHeight keep their previous values.
        if (parentView != null) {
            this.view.parentWidth = parentView.getWidth();
            this.view.parentHeight = parentView.getHeight();
        }
    }
}
