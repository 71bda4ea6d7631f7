/*
 * Reports this process's memory and CPU use as text for display. Memory comes from
 * Debug.MemoryInfo, either read live or taken from a cache that a daemon Timer refreshes between
 * startMonitoring and stopMonitoring. CPU is parsed from one run of the top command. One shared
 * instance comes from getInstance.
 */
package com.aliyun.ai.viapi.util;

import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceInfoManager {
    public static DeviceInfoManager instance;
    public String cachedMemoryInfo;
    public Timer refreshTimer;
    public TimerTask memoryRefreshTask;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized DeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    public final String getMemoryUsage() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        // Adds six Debug.MemoryInfo totals in kilobytes and divides by 1024 in integer math, e.g.
        // 204800 KB gives "200MB" and 1023 KB gives "0MB".
        long total = (info.getTotalPrivateClean() + info.getTotalPrivateDirty() + info.getTotalPss() + info.getTotalSharedClean() + info.getTotalSharedDirty() + info.getTotalSwappablePss());
        return total / 1024 + "MB";
    }

    public String getCachedMemoryUsage() {
        // Falls back to a live reading while the cache is empty, such as before the first timer
        // run or when monitoring was never started.
        if (TextUtils.isEmpty(cachedMemoryInfo)) {
            return getMemoryUsage();
        }
        return cachedMemoryInfo;
    }

    /**
     * Runs top once and remembers the column whose header contains "CPU". It then reads that
     * column from the first line starting with this process id, strips a trailing percent sign and
     * divides by the core count. Example: "24%" on 8 cores gives "3.0%". The result stays "0.0%"
     * when no header or matching line is found or parsing fails.
     */
    public String getCpuUsage() {
        StringBuilder result = new StringBuilder();
        Process process = null;
        float cpu = 0;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String tempString;
            String[] temp;
            int cpuIndex = -1;
            while ((tempString = bufferedReader.readLine()) != null) {
                tempString = tempString.trim();
                // empty line
                if (TextUtils.isEmpty(tempString)) {
                    continue;
                }
                // column of the cpu value in a title line
                int index = -1;
                if (tempString.contains("CPU")) {
                    String[] titles = tempString.split("\\s+");
                    for (int i = 0; i < titles.length; i++) {
                        if (titles[i].contains("CPU")) {
                            index = i;
                            break;
                        }
                    }
                }
                // find title for cpu
                if (index != -1) {
                    cpuIndex = index;
                    continue;
                }

                // head  of the pid
                if (tempString.startsWith(String.valueOf(android.os.Process.myPid()))) {
                    if (cpuIndex == -1) {
                        continue;
                    }

                    temp = tempString.split("\\s+");
                    // empty data for this line
                    if (temp.length <= cpuIndex) {
                        continue;
                    }

                    tempString = temp[cpuIndex];
                    if (tempString.endsWith("%")) {
                        tempString = tempString.substring(0, tempString.lastIndexOf("%"));
                    }
                    cpu = Float.valueOf(tempString);
                    cpu = cpu / Runtime.getRuntime().availableProcessors();
                    break;
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return result.append(cpu).append("%").toString();
    }

    /**
     * The first refresh runs 100 ms after the call, then every refreshInterval ms; calling again
     * while running changes nothing, not even the interval.
     */
    public synchronized void startMonitoring(int refreshInterval) {
        if (memoryRefreshTask == null) {
            memoryRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    cachedMemoryInfo = String.format("%s", getMemoryUsage());
                }
            };
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer(true);
            refreshTimer.schedule(memoryRefreshTask, 100, refreshInterval);
        }
    }

    /**
     * Both fields are nulled so startMonitoring builds a new task and timer, since a cancelled
     * TimerTask cannot be scheduled again.
     */
    public void stopMonitoring() {
        if (memoryRefreshTask != null) {
            memoryRefreshTask.cancel();
            memoryRefreshTask = null;
        }

        if (refreshTimer != null) {
            refreshTimer.purge();
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
