/*
 * A lazily created singleton that samples DeviceInfoManager's CPU usage once per second on one
 * background thread and keeps the latest value. Synchronized start and shutdown methods guard the
 * executor field.
 */
package com.aliyun.ai.viapi.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 每秒采样一次CPU占用
 */
public class ScheduledExecutorServiceHelper {
    public static class ThreadHelperHolder {
        public static final ScheduledExecutorServiceHelper INSTANCE = new ScheduledExecutorServiceHelper();
    }

    /**
     * The sampler thread writes this and other threads read it, hence volatile; it stays empty
     * until the first sample.
     */
    public volatile String cpuUsage = "";
    private ScheduledExecutorService executor;

    /**
     * Starts the 1 s sampling task unless it already runs; cpuUsage holds the latest sample.
     */
    public synchronized void updateCpuUsage() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleAtFixedRate(() -> cpuUsage = DeviceInfoManager.getInstance().getCpuUsage(), 0, 1, TimeUnit.SECONDS);
        }
    }

    public synchronized boolean isShutdown() {
        return executor == null;
    }

    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            // Clearing the field lets a later updateCpuUsage start a fresh executor.
            executor = null;
        }
    }
}
