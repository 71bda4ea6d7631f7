/*
 * Lazily created, process-wide singleton, built by the holder class on the first getInstance call,
 * that owns one VIAPISdkCore and exposes it as IVIAPISdk.
 */
package com.aliyun.ai.viapi.core;

import com.aliyun.ai.viapi.keep.KeepAll;

public class VIAPICreateApi implements KeepAll {
    private IVIAPISdk mViapiSdk = new VIAPISdkCore();

    public static VIAPICreateApi getInstance() {
        return InstanceHolder.instance;
    }

    private VIAPICreateApi() {}

    public IVIAPISdk getVIAPISdkCore() {
        return mViapiSdk;
    }

    public static class InstanceHolder {
        public static final VIAPICreateApi instance = new VIAPICreateApi();
    }
}
