package com.aliyun.ai.viapi.util;

import android.util.Log;

/**
 * 以调用者类名为标签的日志
 */
public class LogUtils {
    /**
     * The simple name of the class that called the method that calls this one.
     */
    public static String getTag() {
        // Frame 0 is getTag itself and frame 1 is its direct caller.
        String name = new Throwable().getStackTrace()[1].getClassName();
        // A class in the default package has no dot, so lastIndexOf gives -1 and the whole name is
        // kept.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void log(String msg) {
        Log.d(getTag(), msg);
    }
}
