package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;

/**
 * Shows the collected stats.
 */
public final class HumanSegmentStartTask implements Runnable {
    public final HumanSegmentFragment fragment;

    /**
     * Constructs the task.
     *
     * @param fragment the fragment
     */
    public HumanSegmentStartTask(HumanSegmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment's stats map is shown as it stands at the time the task runs.
        this.fragment.performancePopup.setData(this.fragment.statsMap);
    }
}
