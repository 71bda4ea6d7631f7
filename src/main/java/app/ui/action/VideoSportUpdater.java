package app.ui.action;

import com.aliyun.ai.viapi.ui.fragment.VideoSportFragment;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.List;
import java.util.Map;

/**
 * Posts one count update to the sport fragment and, when s is non-zero, refreshes the stats and
 * the feedback text.
 */
public final class VideoSportUpdater implements Runnable {
    public final VideoSportFragment fragment;
    public final int count;

    public VideoSportUpdater(VideoSportFragment fragment, int i) {
        this.fragment = fragment;
        this.count = i;
    }

    @Override
    public final void run() {
        // The count is shown even when s is zero; only the stats and feedback below depend on s.
        this.fragment.q.setText(String.valueOf(this.count));
        // A zero s is skipped, so the divisions below never divide by zero.
        if (this.fragment.s != 0) {
            VideoSportFragment videoSportFragment = this.fragment;
            videoSportFragment.t++;
            videoSportFragment.u += videoSportFragment.s;
            // The first figure is t*1000/u and the second is 1000/s, each rounded with no
            // decimals. For example, t=30 and u=1000 give "30", and s=40 gives "25".
            String fps = String.format("%.0f", new Object[]{Float.valueOf((((float) this.fragment.t) * 1000.0f) / ((float) this.fragment.u))});
            String ops = String.format("%.0f", new Object[]{Float.valueOf(1000.0f / ((float) this.fragment.s))});
            // When the fragment is detached or x is hidden, the helper is stopped through b()
            // unless c() reports it already is.
            if (!this.fragment.isAdded() || !this.fragment.x.isShowing()) {
                ScheduledExecutorServiceHelper scheduledExecutorServiceHelper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
                if (!scheduledExecutorServiceHelper.isShutdown()) {
                    scheduledExecutorServiceHelper.shutdown();
                }
            } else {
                ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.updateCpuUsage();
                VideoSportFragment videoSportFragment2 = this.fragment;
                videoSportFragment2.y = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE.cpuUsage;
                videoSportFragment2.w.put("推理耗时(ms): ", (Object) Long.valueOf(this.fragment.s));
                this.fragment.w.put("推理fps: ", fps);
                this.fragment.w.put("推理ops: ", ops);
                videoSportFragment2 = this.fragment;
                Map map = videoSportFragment2.w;
                String str = "CPU:";
                String str2 = "%s";
                map.put(str, String.format(str2, new Object[]{videoSportFragment2.y}));
                this.fragment.w.put("Memory:", DeviceInfoManager.d().b());
                // The stats are put into map w first, so this task runs after w holds the current
                // values.
                ThreadExecutor.execute(new VideoSportStartTask(this.fragment));
            }
            // Error details: [0] missing key points, [1] insufficient range of motion, [2] 1-based index of a feedback tip
            if (this.fragment.r != null && this.fragment.m.getErrorDetails() != null) {
                // The checks run in order, so a missing-key-point error hides the other messages.
                if (this.fragment.m.getErrorDetails()[0] == 1) {
                    this.fragment.r.setVisibility(0);
                    this.fragment.r.setText("关键点缺失严重");
                } else if (this.fragment.m.getErrorDetails()[1] == 1) {
                    this.fragment.r.setVisibility(0);
                    this.fragment.r.setText("动作幅度不够");
                } else if (this.fragment.m.getErrorDetails()[2] == 0 || this.fragment.v == null) {
                    if (this.fragment.r.getVisibility() == 0) {
                        this.fragment.r.setText("");
                        this.fragment.r.setVisibility(4);
                    }
                } else {
                    int errorId = this.fragment.m.getErrorDetails()[2];
                    List<String> strList = this.fragment.v.a();
                    // The index is 1-based, so a list of size n accepts indexes 1 to n. A larger
                    // index leaves the current text unchanged.
                    if (strList != null && strList.size() >= errorId) {
                        this.fragment.r.setVisibility(0);
                        this.fragment.r.setText(strList.get(errorId - 1));
                    }
                }
            }
        }
    }
}
