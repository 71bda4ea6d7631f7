package com.aliyun.ai.viapi;

import android.content.Context;

import androidx.multidex.MultiDex;

import meta.uemapp.common.CommonApplication;

/**
 * Application entry point. It installs multidex support before the common setup runs.
 */
public class VIAPISdkApp extends CommonApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
