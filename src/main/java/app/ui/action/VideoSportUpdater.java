package app.ui.action;

import android.view.View;

import com.aliyun.ai.viapi.ui.fragment.VideoSportFragment;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.List;

/**
 * Posts one count update to the sport fragment and, when inferenceTime is non-zero, refreshes the stats and
 * the feedback text.
 */
public final class VideoSportUpdater implements Runnable {
    public final VideoSportFragment fragment;
    public final int count;

    public VideoSportUpdater(VideoSportFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void run() {
        // The count is shown even when inferenceTime is zero; only the stats and feedback below depend on it.
        this.fragment.countText.setText(String.valueOf(this.count));
        // A zero inferenceTime is skipped, so the divisions below never divide by zero.
        if (this.fragment.inferenceTime != 0) {
            this.fragment.processedFrames++;
            this.fragment.totalInferenceMillis += this.fragment.inferenceTime;
            // The first figure is processedFrames*1000/totalInferenceMillis and the second is
            // 1000/inferenceTime, each rounded with no decimals. For example, 30 frames in 1000 ms
            // give "30", and inferenceTime=40 gives "25".
            String fps = String.format("%.0f", new Object[]{Float.valueOf((((float) this.fragment.processedFrames) * 1000.0f) / ((float) this.fragment.totalInferenceMillis))});
            String ops = String.format("%.0f", new Object[]{Float.valueOf(1000.0f / ((float) this.fragment.inferenceTime))});
            // When the fragment is detached or popupWindow is hidden, the helper is shut down unless
            // it already is.
            if (!this.fragment.isAdded() || !this.fragment.popupWindow.isShowing()) {
                ScheduledExecutorServiceHelper scheduledExecutorServiceHelper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
                if (!scheduledExecutorServiceHelper.isShutdown()) {
                    scheduledExecutorServiceHelper.shutdown();
                }
            } else {
                ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.updateCpuUsage();
                this.fragment.cpuUsage = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.cpuUsage;
                this.fragment.extraParams.put("推理耗时(ms): ", Long.valueOf(this.fragment.inferenceTime));
                this.fragment.extraParams.put("推理fps: ", fps);
                this.fragment.extraParams.put("推理ops: ", ops);
                this.fragment.extraParams.put("CPU:", String.format("%s", new Object[]{this.fragment.cpuUsage}));
                this.fragment.extraParams.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());
                // The stats are put into extraParams first, so this task runs after it holds the
                // current values.
                ThreadExecutor.execute(new VideoSportStartTask(this.fragment));
            }
            // Error details: [0] missing key points, [1] insufficient range of motion, [2] 1-based index of a feedback tip
            if (this.fragment.tipsText != null && this.fragment.countResult.getErrorDetails() != null) {
                // The checks run in order, so a missing-key-point error hides the other messages.
                if (this.fragment.countResult.getErrorDetails()[0] == 1) {
                    this.fragment.tipsText.setVisibility(View.VISIBLE);
                    this.fragment.tipsText.setText("关键点缺失严重");
                } else if (this.fragment.countResult.getErrorDetails()[1] == 1) {
                    this.fragment.tipsText.setVisibility(View.VISIBLE);
                    this.fragment.tipsText.setText("动作幅度不够");
                } else if (this.fragment.countResult.getErrorDetails()[2] == 0 || this.fragment.feedbackBean == null) {
                    if (this.fragment.tipsText.getVisibility() == View.VISIBLE) {
                        this.fragment.tipsText.setText("");
                        this.fragment.tipsText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    int errorId = this.fragment.countResult.getErrorDetails()[2];
                    List<String> strList = this.fragment.feedbackBean.getFeedbackInfoZh();
                    // The index is 1-based, so a list of size n accepts indexes 1 to n. A larger
                    // index leaves the current text unchanged.
                    if (strList != null && strList.size() >= errorId) {
                        this.fragment.tipsText.setVisibility(View.VISIBLE);
                        this.fragment.tipsText.setText(strList.get(errorId - 1));
                    }
                }
            }
        }
    }
}
