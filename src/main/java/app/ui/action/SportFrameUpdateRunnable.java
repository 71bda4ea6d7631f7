/*
 * Updates the body-sport screen after a frame: it shows maxTotalNum, folds inference timing into
 * fps figures, refreshes the performance popup while it is visible, and turns the count result's
 * error details into a tip or into starting or stopping the timer. Timer state 2 triggers
 * startTimer and state 1 stopTimer.
 */
package app.ui.action;

import android.view.View;

import com.aliyun.ai.viapi.ui.fragment.BodySportFragment;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.List;

public final class SportFrameUpdateRunnable implements Runnable {
    public final BodySportFragment fragment;

    public SportFrameUpdateRunnable(BodySportFragment bodySportFragment) {
        this.fragment = bodySportFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // In timer mode SportTimerRunnable writes this view, so the count is set only for counting
        // exercises.
        if (!this.fragment.isTimeCounter) {
            this.fragment.detectResultCountView.setText(String.valueOf(this.fragment.maxTotalNum));
        }
        long lastTime = this.fragment.lastRendererTime;
        // A zero lastRendererTime means no frame has been timed; all later steps, tips included,
        // are skipped, which also avoids dividing by zero.
        if (lastTime != 0) {
            this.fragment.processedFrames++;
            this.fragment.totalInferenceMillis += lastTime;
            // Average fps is frames per total milliseconds, e.g. 50 frames over 2,000 ms gives 25;
            // ops uses the last frame alone, so 40 ms gives 25.
            float fps = ((float) this.fragment.processedFrames) * 1000.0f / ((float) this.fragment.totalInferenceMillis);
            float ops = 1000.0f / ((float) lastTime);
            // When the popup is hidden or the fragment detached, the shared CPU sampler is shut
            // down instead of sampled.
            if (this.fragment.isAdded() && this.fragment.performancePopup.isShowing()) {
                ScheduledExecutorServiceHelper helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
                helper.updateCpuUsage();
                this.fragment.cpuUsage = helper.cpuUsage;
                this.fragment.valueMap.put("推理耗时(ms): ", Long.valueOf(this.fragment.lastRendererTime));
                this.fragment.valueMap.put("推理fps: ", String.format("%.0f", Float.valueOf(fps)));
                this.fragment.valueMap.put("推理ops: ", String.format("%.0f", Float.valueOf(ops)));
                this.fragment.valueMap.put("CPU:", String.format("%s", this.fragment.cpuUsage));
                this.fragment.valueMap.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());
                ThreadExecutor.execute(new BodySportResultRunnable(this.fragment));
            } else {
                ScheduledExecutorServiceHelper helper2 = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
                if (!helper2.isShutdown()) {
                    helper2.shutdown();
                }
            }
            if (this.fragment.tipsText != null && this.fragment.countResult.getErrorDetails() != null) {
                if (this.fragment.isTimeCounter) {
                    // In timer mode, with index 0 and index 2 both clear, the timer starts from
                    // state 2 and the method returns without touching the tip.
                    if (this.fragment.countResult.getErrorDetails()[0] == 0 && this.fragment.countResult.getErrorDetails()[2] == 0) {
                        if (this.fragment.timerState == 2) {
                            this.fragment.startTimer();
                            return;
                        }
                        return;
                    } else if (this.fragment.timerState == 1) {
                        this.fragment.stopTimer();
                    }
                }
                // Tips go in priority order: index 0 equal to 1, then index 1 equal to 1, then a
                // nonzero feedback code at index 2; only the first match shows.
                if (this.fragment.countResult.getErrorDetails()[0] == 1) {
                    this.fragment.tipsText.setVisibility(View.VISIBLE);
                    this.fragment.tipsText.setText("关键点缺失严重");
                } else if (this.fragment.countResult.getErrorDetails()[1] == 1) {
                    this.fragment.tipsText.setVisibility(View.VISIBLE);
                    this.fragment.tipsText.setText("动作幅度不够");
                } else if (this.fragment.countResult.getErrorDetails()[2] != 0 && this.fragment.feedbackBean != null) {
                    int errorType = this.fragment.countResult.getErrorDetails()[2];
                    List<String> feedbackInfoZh = this.fragment.feedbackBean.getFeedbackInfoZh();
                    // Feedback codes are 1-based: code 3 shows the third message and needs at
                    // least three entries, otherwise the tip is left unchanged.
                    if (feedbackInfoZh != null && feedbackInfoZh.size() >= errorType) {
                        this.fragment.tipsText.setVisibility(View.VISIBLE);
                        this.fragment.tipsText.setText(feedbackInfoZh.get(errorType - 1));
                    }
                } else if (this.fragment.tipsText.getVisibility() == View.VISIBLE) {
                    this.fragment.tipsText.setText("");
                    this.fragment.tipsText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
