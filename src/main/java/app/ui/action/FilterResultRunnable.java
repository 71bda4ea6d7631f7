/*
 * Sends the filter fragment's stats info to its performance popup, reading the field when run so
 * the latest stats are shown.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.FilterFragment;

public final class FilterResultRunnable implements Runnable {
    public final FilterFragment fragment;

    public FilterResultRunnable(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.performancePopup.setData(this.fragment.statsInfo);
    }
}
