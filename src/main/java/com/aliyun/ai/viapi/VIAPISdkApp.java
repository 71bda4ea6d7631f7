package com.aliyun.ai.viapi;

import androidx.multidex.MultiDex;

import meta.uemapp.common.CommonApplication;

/**
 * Application entry point. It runs the common setup before installing multidex support.
 */
public class VIAPISdkApp extends CommonApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
    }
}
