/*
 * Shows a toast reporting that enhancer setup failed, with the status read from the first slot of
 * the shared array.
 */
package app.ui.action;

import android.content.Context;

import com.aliyun.ai.viapi.ui.fragment.ImageEnhanceFragment;

import app.util.RegexUtils;

import meta.uemapp.aisport.aliyun.SportInit;

/**
 * Shows a toast when engine initialization fails.
 */
public final class ImageEnhanceInitFailedTask implements Runnable {
    public final Integer[] statuses;

    /**
     * Constructs the task.
     *
     * @param statuses the statuses
     */
    public ImageEnhanceInitFailedTask(Integer[] statuses) {
        this.statuses = statuses;
    }

    @Override
    public void run() {
        Integer[] localStatuses = this.statuses;
        String tag = ImageEnhanceFragment.TAG;
        Context context = SportInit.appContext;
        // Slot 0 is read when the task runs, so the toast shows the handle-creation status stored
        // just before the task was posted.
        RegexUtils.showToast(RegexUtils.builder("initImageEnhance initProcess failed status = "), localStatuses[0], context, 1);
    }
}
