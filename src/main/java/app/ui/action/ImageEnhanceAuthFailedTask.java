/*
 * Shows a toast with the failing license-check status, taken from the first slot of the array it
 * was given.
 */
package app.ui.action;

import android.content.Context;

import com.aliyun.ai.viapi.ui.fragment.ImageEnhanceFragment;

import app.util.RegexUtils;

import meta.uemapp.aisport.aliyun.SportInit;

/**
 * Shows a toast when the license check fails.
 */
public final class ImageEnhanceAuthFailedTask implements Runnable {
    public final Integer[] statuses;

    /**
     * Constructs the task.
     *
     * @param statuses the statuses
     */
    public ImageEnhanceAuthFailedTask(Integer[] statuses) {
        this.statuses = statuses;
    }

    @Override
    public void run() {
        Integer[] localStatuses = this.statuses;
        String tag = ImageEnhanceFragment.TAG;
        Context context = SportInit.appContext;
        // The array is shared with the code that posts this task, so the toast shows whatever
        // status sits in slot 0 when the task runs.
        RegexUtils.showToast(RegexUtils.builder("checkingAuth failed status = "), localStatuses[0], context, 1);
    }
}
