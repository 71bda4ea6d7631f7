/*
 * show only posts a ToastShowRunnable carrying the text and context to the main-thread handler,
 * then returns.
 */
package com.aliyun.ai.viapi.util;

import android.content.Context;
import android.widget.Toast;

import app.capture.ToastShowRunnable;

/**
 * 共享的Toast，可在任意线程调用
 */
public class ToastUtils {
    public static Toast toast;

    public static void show(Context context, String text) {
        ThreadExecutor.execute(new ToastShowRunnable(text, context));
    }
}
