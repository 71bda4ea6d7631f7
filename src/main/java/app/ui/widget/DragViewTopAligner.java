/*
 * Caches the view's RelativeLayout.LayoutParams in DragView.layoutParams and adds
 * ALIGN_PARENT_TOP, so later topMargin changes count from the parent's top edge.
 */
package app.ui.widget;

import android.widget.RelativeLayout;

import com.aliyun.ai.viapi.ui.widget.DragView;

public final class DragViewTopAligner implements Runnable {
    public final DragView view;

    public DragViewTopAligner(DragView dragView) {
        this.view = dragView;
    }

    @Override
    public final void run() {
        // The cast requires RelativeLayout params; any other params type throws
        // ClassCastException.
        this.view.layoutParams = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
        // The params are cached in layoutParams for later margin changes.
        this.view.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }
}
