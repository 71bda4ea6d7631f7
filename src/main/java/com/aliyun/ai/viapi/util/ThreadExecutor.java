package com.aliyun.ai.viapi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class ThreadExecutor {
    /**
     * Bound to the main looper. Posted tasks run there in the order they were posted.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread: every caller updates views or shows toasts.
     */
    public static void execute(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        // The delay counts uptime, so time spent in deep sleep is not included.
        mainHandler.postDelayed(task, delayMillis);
    }
}
