/*
 * Applies the filter fragment's selected position as the effect on its second renderer; the
 * position is read at run time, not construction.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FilterFragment;

public final class FilterUpdateRunnable implements Runnable {
    public final FilterFragment fragment;

    public FilterUpdateRunnable(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.renderer2.setEffect(this.fragment.selectedPosition);
    }
}
