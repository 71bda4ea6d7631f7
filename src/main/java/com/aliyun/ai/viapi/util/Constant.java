package com.aliyun.ai.viapi.util;

import android.os.Environment;

import meta.uemapp.aisport.aliyun.SportInit;

/**
 * 常量
 */
public class Constant {
    /**
     * Directory of the recorded mp4 files: the app's own Movies directory, which
     * getExternalFilesDir creates.
     */
    public static final String VIDEO_DIR = String.valueOf(SportInit.appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
}
