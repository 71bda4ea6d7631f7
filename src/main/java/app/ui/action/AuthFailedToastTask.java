package app.ui.action;

import android.content.Context;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

import app.util.RegexUtils;

import meta.uemapp.aisport.aliyun.SportInit;

/**
 * Shows a toast when the auth check fails.
 */
public final class AuthFailedToastTask implements Runnable {
    public final Integer[] statuses;

    /**
     * Constructs the task.
     *
     * @param statuses the statuses
     */
    public AuthFailedToastTask(Integer[] statuses) {
        this.statuses = statuses;
    }

    @Override
    public void run() {
        Integer[] localStatuses = this.statuses;
        String tag = VideoEnhanceFragment.TAG;
        Context context = SportInit.appContext;
        // Only the first status is shown, so the array must hold at least one element; a null
        // element would print as "null". The 1 goes to showToast as passed.
        RegexUtils.showToast(RegexUtils.builder("checkingAuth failed status = "), localStatuses[0], context, 1);
    }
}
