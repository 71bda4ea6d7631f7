/*
 * Fills the fragment's options map with the resolution, frame rate, algorithm time, CPU text and
 * cached memory usage, then hands the map to the debug popup.
 */
package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoSegmentFragment;
import com.aliyun.ai.viapi.util.DeviceInfoManager;

/**
 * Refreshes the debug stats popup.
 */
public final class VideoSegmentStatsTask implements Runnable {
    public final VideoSegmentFragment fragment;
    public final long time;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     * @param time the algorithm time in milliseconds
     */
    public VideoSegmentStatsTask(VideoSegmentFragment fragment, long time) {
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void run() {
        VideoSegmentFragment fragment = this.fragment;
        long time = this.time;
        // Each put replaces the previous entry under the same key, so the popup shows the latest
        // values. A 1280x720 video gives 1280X720.
        fragment.optionsMap.put("Resolution:", String.format("%dX%d",
                Integer.valueOf(fragment.videoRenderer.videoWidth), Integer.valueOf(fragment.videoRenderer.videoHeight)));
        // The int cast truncates the frame rate, so 29.7 shows as 29.
        fragment.optionsMap.put("FPS: ", String.format("%d",
                Integer.valueOf((int) fragment.videoRenderer.fps)));
        // A time of 42 shows as 42ms.
        fragment.optionsMap.put("AlgorithmTime:",
                String.format("%dms", Long.valueOf(time)));
        fragment.optionsMap.put("CPU:",
                String.format("%s", fragment.scanResult));
        fragment.optionsMap.put("Memory:",
                DeviceInfoManager.getInstance().getCachedMemoryUsage());
        fragment.debugPopup.setData(fragment.optionsMap);
    }
}
